/*
 * Declares the suspending network call that sends a password update request together with a dat
 * string.
 */
package com.valsaro.profilesdk.data

import app.auth3.UpdatePasswordRequest
import app.auth3.UpdatePasswordResponse
import java.io.IOException

internal interface ProfileDataSource {
    @Throws(IOException::class)
    suspend fun updatePassword(
        updatePasswordRequest: UpdatePasswordRequest,
        dat: String
    ): UpdatePasswordResponse
}
