package app.network2

/**
 * Open so subclasses can extend it. The defaults describe a successful status.
 */
internal open class StatusResponse(
    val success: Boolean = true,
    code: Int = 200,
    message: String = "Ok"
)
