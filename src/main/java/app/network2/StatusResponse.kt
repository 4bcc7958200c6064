/*
 * An open base response whose defaults describe a successful 200 "Ok" status.
 */
package app.network2

internal open class StatusResponse(
    val success: Boolean = true,
    val code: Int = 200,
    val message: String = "Ok"
)
