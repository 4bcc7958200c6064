/*
 * Stands in for the actions repository by returning a cold Flow from each method, so no work or
 * delay happens until a collector subscribes, and each new collector replays the whole sequence.
 * Callers get one shared instance from getInstance, which builds it lazily from
 * ActionsSingleton.holder and ExceptionFactory.
 */
package com.valsaro.actions.data

import actions.ActionsDataSource
import actions.ActionsRepository
import actions.ActionsSingleton
import actions.ConfirmationCodeRequest
import actions.ConfirmationCodeResponse
import com.valsaro.actions.domain.model.ActionsResult
import com.valsaro.actions.domain.model.SecurityQuestionRequest
import com.valsaro.actions.domain.model.SecurityQuestionResponse
import com.valsaro.actions.domain.model.VerificationCodeRequest
import com.valsaro.actions.domain.model.VerificationCodeResponse
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.models.AuthCode
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import exceptions.ExceptionFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Stub repository: every call emits Loading, waits two seconds and then emits canned test data.
class ActionsRepositoryImpl(
    actionsDataSource: ActionsDataSource,
    exceptionHandler: ExceptionFactory
) : ActionsRepository{

    companion object {
        @Volatile private var instance: ActionsRepository? = null

        /**
         * Double-checked locking: the fast path returns an existing instance without locking, and
         * the second null check inside synchronized stops two threads that both saw null from
         * creating two instances.
         */
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: ActionsRepositoryImpl(ActionsSingleton.holder.get(),ExceptionFactory.getInstance()).also { instance = it }
            }
    }

    /**
     * The request's contents are not read; every collection emits Loading and then, after two
     * seconds, a success with isSuccess true.
     */
    override fun requestVerificationCode(verificationCodeRequest: VerificationCodeRequest): Flow<Result<VerificationCodeResponse>> {
        return flow{
            emit(Result.Loading)
            delay(2000)
            emit(Result.Success(VerificationCodeResponse(isSuccess = true)))
        }
    }

    override fun submitAuthentication(confirmationCodeRequest: ConfirmationCodeRequest): Flow<Result<ConfirmationCodeResponse>> {
        return flow{
            emit(Result.Loading)
            delay(2000)
            // Only the exact string "123456" yields the test auth code. Any other code still
            // arrives as Result.Success but with isSuccess false and an ASDKException inside
            // ActionsResult, so callers must check isSuccess rather than the Result type.
            when(confirmationCodeRequest.code){
                "123456" -> {
                    val authCode = AuthCode(code= "test auth code")
                    val authCodeResponse = AuthCodeResponse(authCode = authCode)
                    emit(Result.Success(ConfirmationCodeResponse(isSuccess = true, actionsResult = ActionsResult(authCodeResponse = authCodeResponse))))
                }
                else -> {
                    emit(Result.Success(ConfirmationCodeResponse(isSuccess = false, actionsResult = ActionsResult(
                        errorException = ASDKException(ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, "This is test exception"))
                    )))
                }
            }
        }
    }

    /**
     * The request is not read; the result carries the same test auth code as a correct
     * confirmation code.
     */
    override fun getSecurityQuestion(securityQuestionRequest: SecurityQuestionRequest): Flow<Result<SecurityQuestionResponse>> {
        return flow{
            emit(Result.Loading)
            delay(2000)
            val authCode = AuthCode(code= "test auth code")
            val authCodeResponse = AuthCodeResponse(authCode = authCode)
            emit(Result.Success(SecurityQuestionResponse(isSuccess = true, actionsResult = ActionsResult(authCodeResponse = authCodeResponse))))
        }
    }

}
