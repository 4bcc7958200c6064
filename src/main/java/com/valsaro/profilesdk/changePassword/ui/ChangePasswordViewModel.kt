/*
 * A change-password screen's state holder: it reads an access token, user id, OAuth parameters and
 * an auth-code flag from saved state, checks the three password fields, encrypts the new password
 * and sends it through the profile repository. Every user action (save, forgot password, server
 * action) first fetches a DAT from datAgent and stops with postError if that fails. Results reach
 * the UI through profileResponse and actionResult as state, and through passwordErrors as one-off
 * messages. Callbacks from the forgot-password and actions flows come back through
 * onActionResponse, handleActionsResult, onForgotPasswordError and onException, which map them
 * onto the same flows.
 */
package com.valsaro.profilesdk.changePassword.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthManager
import com.valsaro.actions.ActionsAgent
import com.valsaro.actions.ActionsAgentImpl
import com.valsaro.actions.ActionsCallbackListener
import com.valsaro.actions.domain.model.ActionsResult
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.ValueHolder
import com.valsaro.datsdk.dat.DatAgentImpl
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.profilesdk.ProfileMessages
import com.valsaro.profilesdk.model.ProfileResponse
import com.valsaro.ras.utils.RasPrefs
import exceptions.ExceptionFactory
import forgotpassword.agent.ForgotPasswordAgent
import forgotpassword.agent.ForgotPasswordCallback
import forgotpassword.agent.ForgotPasswordLauncher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.auth3.KeyInfo
import app.auth3.Password
import app.auth3.Data
import app.auth3.UpdatePasswordRequest
import com.valsaro.profilesdk.data.ProfileRepository
import com.valsaro.profilesdk.data.ProfileRepositoryImpl

/**
 * Most dependencies default to shared singletons, but rasPrefs and savedStateHandle have no
 * default. Because the constructor is internal, code outside the module goes through the factory
 * in the companion object, which supplies both.
 */
class ChangePasswordViewModel internal constructor(
    private val changePasswordUseCase: ProfileRepository = ProfileRepositoryImpl.getInstance(),
    private val runTimeVariables: RunTimeVariables = RunTimeVariables.getInstance(),
    private val forgotPasswordAgent: ForgotPasswordLauncher = ForgotPasswordAgent.getInstance(),
    private val actionsAgent: ActionsAgent = ActionsAgentImpl.getInstance(),
    private val exceptionHandler: ExceptionFactory = ExceptionFactory.getInstance(),
    private val rasAgent: AuthManager = AuthManager.getInstance(),
    private val rasPrefs: RasPrefs,
    private val datAgent: DatAgentImpl = DatAgentImpl(
        RunTimeVariables.getInstance().clientId,
        RunTimeVariables.getInstance().environment
    ),
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * All four keys must be present in the saved state. Each `!!` throws NullPointerException
     * while the ViewModel is being constructed if its value is missing.
     */
    private val accessToken: String = savedStateHandle.get<String>("TOKEN")!!
    private val userUuid: String = savedStateHandle.get<String>("USER_UUID")!!
    private val oauthParams: HashMap<String, String> = savedStateHandle.get<HashMap<String, String>>("OAUTH_PARAMS")!!
    private val isAuthCode: Boolean = savedStateHandle.get<Boolean>("ISAUTHCODE")!!

    /**
     * Only validateForm sets this, and true only means all three fields are non-empty. The
     * same-password and mismatch checks happen later, in saveButtonClicked.
     */
    private val _formValid: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val formValid: StateFlow<Boolean> = _formValid.asStateFlow()
    /**
     * updatePassword sets this to true only when the update fails with error code "400" and
     * errorMessage "invalid_iam_session". Nothing in this class resets it or reads it.
     */
    var termsAccepted: Boolean = false

    private val _profileResponse: MutableStateFlow<ProfileResponse?> = MutableStateFlow(null)
    val profileResponse = _profileResponse.asStateFlow()

    /**
     * A plain MutableSharedFlow has no replay and no buffer. An emit with no active collector is
     * dropped, and with collectors it suspends until each of them has received the value.
     */
    private val _passwordErrors: MutableSharedFlow<String> = MutableSharedFlow()
    val passwordErrors = _passwordErrors.asSharedFlow()

    private val _actionResult: MutableStateFlow<String?> = MutableStateFlow(null)
    val actionResult = _actionResult.asStateFlow()

    /**
     * Holds the last update result, with its errorMessage replaced by the error object's message.
     * restoreProfileResponse republishes it.
     */
    private var currentProfileResponse = ProfileResponse()

    /**
     * Builds an UpdatePasswordRequest from the stored OAuth params, a KeyInfo of access token plus
     * session id, and a "profile" Data payload. It then handles every result the repository flow
     * emits.
     */
    private suspend fun updatePassword(password: Password) {
        // A not-me user takes its session id from runtime variables; anyone else takes it from
        // RasPrefs. If the chosen source has none, the null branch below posts NoSessionException
        // and no request is sent.
        val sessionId =
            if (runTimeVariables.isNotMeUser) {
                runTimeVariables.notMeSessionId
            } else {
                rasPrefs.readString("com.valsaro.rassdk_session_id")
            }

        sessionId?.let {
            val keyInfo = KeyInfo(accessToken = accessToken, sessionId = it)
            val data = Data(
                transId = runTimeVariables.transId,
                userId = userUuid,
                flowIndicator = "profile",
                password = password
            )
            val updatePasswordRequest = UpdatePasswordRequest(
                oauthParams,
                keyInfo,
                data
            )
            changePasswordUseCase.updatePassword(updatePasswordRequest).collect { result ->
                val updatedResponse = (result as? Result.Success<ProfileResponse>)?.data
                currentProfileResponse = updatedResponse!!
                if (currentProfileResponse.isSuccess.not()) {
                    val errorObject = currentProfileResponse.errorObject!!
                    if (errorObject.code == "400" && currentProfileResponse.errorMessage == "invalid_iam_session") {
                        termsAccepted = true
                    }
                    // The error object's message overrides the response's own errorMessage. This
                    // happens after the "invalid_iam_session" check above, which still sees the
                    // original errorMessage.
                    currentProfileResponse = currentProfileResponse.copy(errorMessage = errorObject.message)

                    // Code "400" and code "100" become inline messages on passwordErrors and leave
                    // profileResponse untouched. Every other code is published on profileResponse.
                    when (errorObject.code) {
                        "400" -> {
                            _passwordErrors.emit(errorObject.message!!)
                        }

                        "100" -> {
                            _passwordErrors.emit(ExceptionCode.NO_NETWORK.errorCode)
                        }

                        else -> {
                            _profileResponse.value = currentProfileResponse
                        }
                    }
                } else {
                    // Success is also reported through passwordErrors, as the updated-password
                    // message. The auth session is then invalidated.
                    _passwordErrors.emit(ProfileMessages.passwordUpdatedMessage.toString())
                    AuthManager.invalidateSession()
                }
            }
        } ?: run {
            AsdkLog.e("SessionId is null")
            postError(CustomException.NoSessionException())
        }
    }

    /**
     * A null exception, such as a DAT response without one, is replaced by a DAT_FAILURE system
     * exception, so profileResponse always receives an error object.
     */
    private fun postError(e: ASDKException?) {
        val response = if (e == null) {
            val exception =
                exceptionHandler.createSystemException(ExceptionCode.DAT_FAILURE, ExceptionCode.DAT_FAILURE.errorDescription)
            ProfileResponse(errorMessage = exception.message, errorObject = exception)
        } else {
            ProfileResponse(errorMessage = e.message, errorObject = e)
        }
        _profileResponse.value = response
    }

    /**
     * Dispatches on the runtime type of the held value. Any other type, including null, is only
     * logged.
     */
    fun onActionResponse(response: ValueHolder<*>) {
        when (response.value) {
            is AccessTokenResponse -> handleAccessTokenResponse(response.value as AccessTokenResponse)
            is AuthCodeResponse -> handleAuthCodeResponse(response.value as AuthCodeResponse)
            else -> AsdkLog.d("Forgot password or Action response is null:")
        }
    }

    /**
     * The steps run in a fixed order: DAT fetch, then old equals new, then new equals confirm,
     * then encryption. For example, old "a", new "a", confirm "b" yields only the same-password
     * message, because the first matching branch wins.
     */
    fun saveButtonClicked(oldPassword: String, newPassword: String, confirmPassword: String) {
        viewModelScope.launch {
            val response = datAgent.getDat()
            if (!response.isSuccess()) {
                postError(response.asdkException)
                return@launch
            }

            when {
                oldPassword == newPassword -> {
                    _passwordErrors.emit(ProfileMessages.samePasswordMessage.toString())
                }

                newPassword != confirmPassword -> {
                    _passwordErrors.emit(ProfileMessages.mismatchMessage.toString())
                }

                else -> {
                    try {
                        // The encryption key comes from the same DAT response, so a missing key
                        // ends the save with a NULL_VALUE error before any request is built.
                        if (response.getStrippedPublicKey() == null) {
                            postError(
                                SystemException.NullPointer(
                                    ExceptionCode.NULL_VALUE.errorCode,
                                    "public key used for encoding password is null."
                                )
                            )
                            return@launch
                        }
                        val encryptedPassword =
                            Password.encrypt(newPassword, oldPassword, response.getStrippedPublicKey()!!)
                        updatePassword(encryptedPassword)
                    } catch (e: Exception) {
                        when (e) {
                            is ASDKException -> postError(e)
                            else -> postError(CustomException.UnknownCustomException())
                        }
                    }
                }
            }
        }
    }

    /**
     * Republishes the last update result, for example after the UI has consumed or changed what
     * profileResponse showed.
     */
    fun restoreProfileResponse() {
        _profileResponse.value = currentProfileResponse
    }

    /**
     * Opens the server action page using the fresh DAT token, the stored OAuth params and the
     * requested action name. The outcome arrives later through the listener, not through this
     * method.
     */
    fun startServerActionFlow(
        context: Context,
        responseCallbackListener: ActionsCallbackListener,
        action: String
    ) {
        viewModelScope.launch {
            val response = datAgent.getDat()
            AsdkLog.d("DAT Token = $response")
            if (response.isSuccess()) {
                AsdkLog.i("Dat Response", response.datToken)
                // This is null when the OAuth params have no "login_hint" entry, and it is passed
                // on as null.
                val loginHint = oauthParams["login_hint"]
                actionsAgent.showServerActionPage(
                    context,
                    response.datToken!!,
                    oauthParams,
                    action,
                    loginHint,
                    responseCallbackListener
                )
            } else {
                postError(response.asdkException)
            }
        }
    }

    /**
     * Whitespace counts as content, so ("x", "", "y") gives false while (" ", " ", " ") gives
     * true.
     */
    fun validateForm(oldPassword: String, newPassword: String, confirmNewPassword: String) {
        _formValid.value = oldPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmNewPassword.isNotEmpty()
    }

    /**
     * The three parts are handled independently and in this order. If a result carries both a
     * response and an exception, the exception's write to profileResponse comes last and replaces
     * the earlier value.
     */
    fun handleActionsResult(actionsResult: ActionsResult) {
        actionsResult.accessTokenResponse?.let {
            handleAccessTokenResponse(it)
        }
        actionsResult.authCodeResponse?.let {
            handleAuthCodeResponse(it)
        }
        actionsResult.exception?.let { exception ->
            if (exception.code == ExceptionCode.BAD_REQUEST.errorCode) {
                _profileResponse.value = ProfileResponse(
                    errorMessage = exception.message,
                    errorObject = exception
                )
            } else {
                _profileResponse.value = ProfileResponse(
                    errorMessage = exception.message
                )
            }
            AsdkLog.e("Actions error response : ${exception.getException()}")
        }
    }

    fun forgotPassword(
        context: Context,
        forgotPasswordResponseCallbackListener: ForgotPasswordCallback
    ) {
        viewModelScope.launch {
            val response = datAgent.getDat()
            AsdkLog.d("DAT Token = $response")
            if (response.isSuccess()) {
                AsdkLog.i("Dat Response", response.datToken)
                val loginHint = oauthParams["login_hint"]
                // The saved ISAUTHCODE flag selects the auth-code variant of the forgot-password
                // launch. Both variants receive the same token, hint, params and callback.
                if (isAuthCode) {
                    forgotPasswordAgent.startWithAuthCode(
                        context,
                        response.datToken,
                        loginHint,
                        oauthParams,
                        forgotPasswordResponseCallbackListener
                    )
                } else {
                    forgotPasswordAgent.start(
                        context,
                        response.datToken,
                        loginHint,
                        oauthParams,
                        forgotPasswordResponseCallbackListener
                    )
                }
            } else {
                postError(response.asdkException)
            }
        }
    }

    fun onForgotPasswordError(
        code: Int,
        message: String,
        failUrl: String
    ) {
        AsdkLog.d("Forgot Password or Action error response : $message")

        // The Int code is compared with the BAD_REQUEST code as a string. Only that case attaches
        // an ASDKException built from the code and message.
        if (code.toString() == ExceptionCode.BAD_REQUEST.errorCode) {
            _profileResponse.value = ProfileResponse(
                errorMessage = message,
                errorObject = ASDKException("$code", message)
            )
        } else {
            _profileResponse.value = ProfileResponse(
                errorMessage = message
            )
            // The close-icon flag is cleared only on the non-BAD_REQUEST path.
            if (runTimeVariables.isWebFlowToolbarCloseIconClicked) {
                runTimeVariables.isWebFlowToolbarCloseIconClicked = false
            }
        }
    }

    fun onException(ex: Exception) {
        AsdkLog.d("Forgot Password or Action error response : ${ex.message}")
        // Non-ASDK exceptions are wrapped through the exception factory, so profileResponse always
        // gets an ASDKException as its error object.
        val exception =
            when (ex) {
                is ASDKException -> ex
                else -> exceptionHandler.createSdkSystemException(ex, ex.message)
            }

        _profileResponse.value = ProfileResponse(
            errorMessage = exception.message,
            errorObject = exception
        )
    }

    private fun handleAccessTokenResponse(response: AccessTokenResponse) {
        // The 303 check comes first, so a response that has both a 303 callback and an access
        // token is treated as unsupported. A response with neither is only logged.
        when {
            response.sprintUserCallBackData?.statusCode == 303 -> {
                rasAgent.setUserCallBackData(response.sprintUserCallBackData!!)
                _profileResponse.value = ProfileResponse(
                    errorMessage = ExceptionCode.UN_SUPPORTED_SPRINT_USER.errorDescription,
                    errorObject = exceptionHandler.createCustomException(
                        ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                        ExceptionCode.UN_SUPPORTED_SPRINT_USER.errorDescription
                    )
                )
            }

            response.accessToken != null -> {
                handleAccessTokenResult(response)
            }
        }

        AsdkLog.d("Forgot Password or Action success response : ${response}")
    }

    private fun handleAccessTokenResult(response: AccessTokenResponse) {
        // A non-empty errorDescription always wins. Without one, only responseCode 200 changes
        // state: a non-empty action goes to actionResult, otherwise success goes to
        // profileResponse. Any other code changes nothing.
        if (response.errorDescription.isNullOrEmpty().not()) {
            _profileResponse.value = ProfileResponse(
                errorMessage = response.errorDescription,
                errorObject = ASDKException(
                    response.responseCode.toString(),
                    response.errorDescription
                )
            )
        } else {
            val action = response.action
            if (response.responseCode == 200) {
                if (!action.isNullOrEmpty()) {
                    _actionResult.value = response.action
                } else {
                    _profileResponse.value = ProfileResponse(
                        isSuccess = true
                    )
                }
            }
        }
    }

    private fun handleAuthCodeResponse(response: AuthCodeResponse) {
        // This mirrors handleAccessTokenResponse, except that any non-null auth code counts as
        // success without checking a response code.
        when {
            response.sprintUserCallBackData?.statusCode == 303 -> {
                rasAgent.setUserCallBackData(response.sprintUserCallBackData!!)

                _profileResponse.value = ProfileResponse(
                    errorMessage = ExceptionCode.UN_SUPPORTED_SPRINT_USER.errorDescription,
                    errorObject = exceptionHandler.createCustomException(
                        ExceptionCode.UN_SUPPORTED_SPRINT_USER,
                        ExceptionCode.UN_SUPPORTED_SPRINT_USER.errorDescription
                    )
                )
            }

            response.authCode != null -> {
                _profileResponse.value = ProfileResponse(
                    isSuccess = true
                )
            }
        }

        AsdkLog.d("Forgot Password or Action success response : ${response}")
    }

    companion object {

        /**
         * Each factory holds one DatAgentImpl and shares it with every ViewModel it creates.
         */
        fun create(activity: AppCompatActivity, bundle: Bundle?): AbstractSavedStateViewModelFactory =
            object : AbstractSavedStateViewModelFactory(activity, bundle) {
                private val datAgent: DatAgentImpl = DatAgentImpl(
                    RunTimeVariables.getInstance().clientId,
                    RunTimeVariables.getInstance().environment
                )

                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    savedStateHandle: SavedStateHandle
                ): T {
                    // modelClass is not consulted: every call builds a ChangePasswordViewModel and
                    // casts it to T.
                    return ChangePasswordViewModel(
                        rasPrefs = RasPrefs.getInstance(),
                        datAgent = datAgent,
                        savedStateHandle = savedStateHandle
                    ) as T
                }
            }
    }
}
