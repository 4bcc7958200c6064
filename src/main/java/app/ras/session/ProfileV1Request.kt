/*
 * Holds the transaction id and id token sent as the V1 profile request body.
 */
package app.ras.session

data class ProfileV1Request(
    val trans_id: String,
    val id_token: String
)
