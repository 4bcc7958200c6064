/*
 * Accepts a user ID only when it is non-blank and, once trimmed, no longer than maxLength; an ID
 * that is too long is also logged.
 */
package user

import app.device.SdkLogger

internal class UserIdValidator(
    private val maxLength: Int = 32,
) : IdValidator {
    private fun isLengthValid(id: String): Boolean {
        // With the default limit, 32 characters after trimming pass and 33 fail; surrounding
        // spaces never count.
        val exceedsLimit = id.trim().length > maxLength
        if (exceedsLimit) {
            SdkLogger.log(
                "IBG-Core",
                "User ID Max character counts reached. Please note that you can add User ID with characters count up to 32 characters count Otherwise we will drop.",
            )
        }
        return !exceedsLimit
    }

    override fun isValid(id: String?): Boolean {
        if (id.isNullOrBlank()) return false

        if (!isLengthValid(id)) return false

        return true
    }
}
