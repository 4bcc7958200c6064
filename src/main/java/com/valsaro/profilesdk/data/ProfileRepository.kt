/*
 * Exposes the password update as a cold Flow of Result holding a ProfileResponse, for callers to
 * collect.
 */
package com.valsaro.profilesdk.data

import app.auth3.UpdatePasswordRequest
import com.valsaro.commonssdk.Result
import com.valsaro.profilesdk.model.ProfileResponse
import kotlinx.coroutines.flow.Flow

internal interface ProfileRepository {
    fun updatePassword(updatePasswordRequest: UpdatePasswordRequest): Flow<Result<ProfileResponse>>
}
