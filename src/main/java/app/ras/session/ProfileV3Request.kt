/*
 * Body for the V3 profile request: transaction id, access token and user id, serialized by Gson.
 */
package app.ras.session

data class ProfileV3Request(
    val trans_id: String,
    val access_token: String,
    val user_id: String
)
