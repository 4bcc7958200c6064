/*
 * Sends a password update through the data source and turns each outcome into a ProfileResponse
 * wrapped in Result.Success. Each collection first fetches a dat, and without one no request is
 * made. A 401 reply clears the stored dats and retries once. Non-200 replies map to an
 * ExceptionCode, and caught exceptions are logged and folded into a failed response.
 */
package com.valsaro.profilesdk.data

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.datsdk.dat.DatAgentImpl
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.NoNetworkException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.profilesdk.model.ProfileResponse
import app.auth3.UpdatePasswordRequest
import exceptions.ExceptionFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Defaults read RunTimeVariables.instance at construction, so it must be populated before the
 * first default instance is built.
 */
internal class ProfileRepositoryImpl(
    private val datAgent: DatAgentImpl = DatAgentImpl(
        RunTimeVariables.instance.clientId,
        RunTimeVariables.instance.environment
    ),
    private val profileDataSource: ProfileDataSource = ProfileDataSourceImpl.getOrCreateInstance(),
    private val exceptionHandler: ExceptionFactory = ExceptionFactory.getInstance()
) :
    ProfileRepository {

    companion object {
        @Volatile
        private var INSTANCE: ProfileRepository? = null
        /**
         * The volatile read skips the lock once set; the second check under synchronized stops
         * racing threads from building two instances.
         */
        fun getInstance(): ProfileRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: ProfileRepositoryImpl().also {
                    INSTANCE = it
                }
            }
    }

    override fun updatePassword(updatePasswordRequest: UpdatePasswordRequest): Flow<Result<ProfileResponse>> =
        flow {
            val updatePasswordServiceResponse =
                try {
                    val dat = datAgent.getDat().datToken
                    // The failed response carries the DAT_FAILURE system exception's message and
                    // the exception itself.
                    if (dat == null) {
                        val asdkException = exceptionHandler.createSystemException(
                            code = ExceptionCode.DAT_FAILURE,
                            message = ExceptionCode.DAT_FAILURE.errorDescription
                        )
                        ProfileResponse(false, asdkException.message, asdkException)
                    } else {
                        var updatePasswordResponse =
                            profileDataSource.updatePassword(updatePasswordRequest, dat)
                        // Only one retry is made; if the second response is still 401, it maps to
                        // AUTHORIZATION_REQUEST_EXCEPTION below.
                        if (updatePasswordResponse.status.code == 401) { // If the token is invalid
                            datAgent.clearAllDats()
                            // If no token is available after clearing, the old dat is reused.
                            updatePasswordResponse =
                                profileDataSource.updatePassword(updatePasswordRequest, datAgent.getDat().datToken ?: dat)
                        }
                        if (updatePasswordResponse.status.code == 200)
                            ProfileResponse(true)
                        else {
                            // Only the first error entry is used; a null list gives a null code
                            // and description, while an empty list throws and ends in the catch as
                            // UNKNOWN_OPERATION_FAILURE.
                            val error = updatePasswordResponse.status.error?.get(0)
                            // For example, 500 gives SERVER_ERROR_EXCEPTION, while 404 is looked
                            // up as "404" and falls back to UNKNOWN_OPERATION_FAILURE when there
                            // is no match.
                            val codeId: ExceptionCode =
                                when (updatePasswordResponse.status.code) {
                                    401 -> {
                                        ExceptionCode.AUTHORIZATION_REQUEST_EXCEPTION
                                    }

                                    500 -> {
                                        ExceptionCode.SERVER_ERROR_EXCEPTION
                                    }

                                    else -> {
                                        ExceptionCode.findByCode(updatePasswordResponse.status.code.toString())
                                            ?: ExceptionCode.UNKNOWN_OPERATION_FAILURE
                                    }
                                }
                            val asdkException =
                                exceptionHandler.createServiceException(
                                    codeId,
                                    error?.description
                                )
                            // Here the second argument is the server's error code, not an
                            // exception message.
                            ProfileResponse(
                                false,
                                error?.code,
                                asdkException
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Network-related ASDKException codes become one NoNetworkException; other
                    // ASDKExceptions pass through, and any other Exception becomes an
                    // UNKNOWN_OPERATION_FAILURE system exception.
                    val exception = if (e is ASDKException)
                        if (e.code == ExceptionCode.NO_NETWORK.errorCode ||
                            e.code == ExceptionCode.TMO_ERROR_NETWORK_TIMEOUT.errorCode ||
                            e.code == ExceptionCode.DNS_LOOKUP_EXCEPTION.errorCode
                        )
                            NoNetworkException(
                                "100",
                                "No Network Connections! Try again later."
                            )
                        else
                            e
                    else
                        exceptionHandler.createSystemException(
                            ExceptionCode.UNKNOWN_OPERATION_FAILURE,
                            exceptionHandler.describeThrowable(e)
                        )
                    // Only this catch path logs; status-code failures are not logged.
                    AsdkLog.e(exception)
                    ProfileResponse(
                        false,
                        exception.message,
                        exception
                    )
                }
            // Failures travel inside the ProfileResponse, so collectors get Result.Success either
            // way and must check its contents.
            emit(Result.Success(updatePasswordServiceResponse))
        }
}
