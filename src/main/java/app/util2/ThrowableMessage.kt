package app.util2

/**
 * Returns the [severity] followed by the message of [e], the message of [e] alone when no severity
 * is given, or an empty string.
 * Just a tiny DRY for short and direct access.
 */
fun combineMessage(severity: String?, e: Throwable): String =
    (if (severity != null) severity + (e.message ?: "") else null) ?: e.message ?: ""
