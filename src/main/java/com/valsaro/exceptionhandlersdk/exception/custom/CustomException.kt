package com.valsaro.exceptionhandlersdk.exception.custom

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode

/**
 * Groups the SDK's own (non-HTTP, non-system) failures; each defaults to its [ExceptionCode].
 */
object CustomException
{
    class NoNetworkException(code: String = ExceptionCode.NO_NETWORK.errorCode, message: String = ExceptionCode.NO_NETWORK.errorDescription) : ASDKException(code, message)

    class RequestCanceledException(code: String = ExceptionCode.USER_CLOSED_UI.errorCode, message: String = ExceptionCode.USER_CLOSED_UI.errorDescription) : ASDKException(code, message)

    class DorroTroException(code: String = ExceptionCode.NOK_NOK_SERVER_DOWN.errorCode, message: String = ExceptionCode.NOK_NOK_SERVER_DOWN.errorDescription) : ASDKException(code, message)

    class BadDeviceException(code: String = ExceptionCode.BAD_DEVICE.errorCode, message: String = ExceptionCode.BAD_DEVICE.errorDescription) : ASDKException(code, message)

    class NoSessionException(code: String = ExceptionCode.NO_SESSION.errorCode, message: String = ExceptionCode.NO_SESSION.errorDescription) : ASDKException(code, message)

    class BioNotEnabledException(code: String = ExceptionCode.BIO_NOT_ENABLED.errorCode, message: String = ExceptionCode.BIO_NOT_ENABLED.errorDescription) : ASDKException(code, message)

    class BioAlreadyRegisteredException(code: String = ExceptionCode.BIO_ALREADY_REGISTERED.errorCode, message: String = ExceptionCode.BIO_ALREADY_REGISTERED.errorDescription) : ASDKException(code, message)

    class BioNotEnrolledException(code: String = ExceptionCode.BIO_NOT_ENROLLED.errorCode, message: String = ExceptionCode.BIO_NOT_ENROLLED.errorDescription) : ASDKException(code, message)

    class BioNotRegisteredException(code: String = ExceptionCode.BIO_NOT_REGISTERED.errorCode, message: String = ExceptionCode.BIO_NOT_REGISTERED.errorDescription) : ASDKException(code, message)

    class NoFcmException(code: String = ExceptionCode.NO_FCM_ID.errorCode, message: String = ExceptionCode.NO_FCM_ID.errorDescription) : ASDKException(code, message)

    class FcmTimeoutException(code: String = ExceptionCode.FCM_TIME_OUT.errorCode, message: String = ExceptionCode.FCM_TIME_OUT.errorDescription) : ASDKException(code, message)

    class NoDeviceAuthTokenException(code: String = ExceptionCode.NO_DEVICE_AUTH_TOKEN.errorCode, message: String = ExceptionCode.NO_DEVICE_AUTH_TOKEN.errorDescription) : ASDKException(code, message)

    class SitMobileDataConnectionException(code: String = ExceptionCode.NO_SIT_MOBILE_CONNECTION.errorCode, message: String = ExceptionCode.NO_SIT_MOBILE_CONNECTION.errorDescription) : ASDKException(code, message)

    class CommunicationException(code: String = ExceptionCode.NO_REMOTE_COMMUNICATION.errorCode, message: String = ExceptionCode.NO_REMOTE_COMMUNICATION.errorDescription) : ASDKException(code, message)

    class InvalidArgumentException(code: String = ExceptionCode.INVALID_ARGUMENTS.errorCode, message: String = ExceptionCode.INVALID_ARGUMENTS.errorDescription) : ASDKException(code, message)

    class NotMeUserBioException(code: String = ExceptionCode.NOT_ME_USER_BIO_REGISTER.errorCode, message: String = ExceptionCode.NOT_ME_USER_BIO_REGISTER.errorDescription) : ASDKException(code, message)

    class MissingInputException(code: String = ExceptionCode.MISSING_INPUT.errorCode, message: String = ExceptionCode.MISSING_INPUT.errorDescription) : ASDKException(code, message)

    class MissingAppContextException(code: String = ExceptionCode.MISSING_APPLICATION_CONTEXT.errorCode, message: String = ExceptionCode.MISSING_APPLICATION_CONTEXT.errorDescription) : ASDKException(code, message)

    class TooManyDatRequestException(code: String = ExceptionCode.TOO_MAY_DAT_CALLS.errorCode, message: String = ExceptionCode.TOO_MAY_DAT_CALLS.errorDescription) : ASDKException(code, message)

    class AlreadyHaveDatException(code: String = ExceptionCode.DAT_ALREADY_EXISTS.errorCode, message: String = ExceptionCode.DAT_ALREADY_EXISTS.errorDescription) : ASDKException(code, message)

    class UnSupportedUserException(code: String = ExceptionCode.UNSUPPORTED_USER.errorCode, message: String = ExceptionCode.UNSUPPORTED_USER.errorDescription) : ASDKException(code, message)

    class LoginInProgressException(code: String = ExceptionCode.LOGIN_PROGRESS.errorCode, message: String = ExceptionCode.LOGIN_PROGRESS.errorDescription) : ASDKException(code, message)

    class NoCarrierPrivilegesException(code: String = ExceptionCode.NO_CARRIER_PRIVILEGES.errorCode, message: String = ExceptionCode.NO_CARRIER_PRIVILEGES.errorDescription) : ASDKException(code, message)

    class NoAkaTokenException(code: String = ExceptionCode.NO_AKA_TOKEN.errorCode, message: String = ExceptionCode.NO_AKA_TOKEN.errorDescription) : ASDKException(code, message)

    class NoWebViewException(code: String = ExceptionCode.NO_WEB_VIEW.errorCode, message: String = ExceptionCode.NO_WEB_VIEW.errorDescription) : ASDKException(code, message)

    class NoKeyFoundException(code: String = ExceptionCode.NO_KEY_FOUND.errorCode, message: String = ExceptionCode.NO_KEY_FOUND.errorDescription) : ASDKException(code, message)

    class TimeNotAvailableException(code: String = ExceptionCode.TIME_NOT_AVAILABLE.errorCode, message: String = ExceptionCode.TIME_NOT_AVAILABLE.errorDescription) : ASDKException(code, message)

    class NoLteNetworkException(code: String = ExceptionCode.NO_LTE_NETWORK.errorCode, message: String = ExceptionCode.NO_LTE_NETWORK.errorDescription) : ASDKException(code, message)

    class WriterException(code: String = ExceptionCode.QR_CODE_GENERATOR.errorCode, message: String = ExceptionCode.QR_CODE_GENERATOR.errorDescription) : ASDKException(code, message)

    class UnSupportedSprintUserException(code: String = ExceptionCode.UN_SUPPORTED_SPRINT_USER.errorCode, message: String = ExceptionCode.UN_SUPPORTED_SPRINT_USER.errorDescription) : ASDKException(code, message)

    class DuplicateNetworkOperationException(code: String = ExceptionCode.DUPLICATE_NETWORK_OPERATION.errorCode, message: String = ExceptionCode.DUPLICATE_NETWORK_OPERATION.errorDescription) : ASDKException(code, message)

    class UnauthenticatedPaymentFlowException(code: String = ExceptionCode.UNAUTHENTICATED_PAYMENT_FLOW.errorCode, message: String = ExceptionCode.UNAUTHENTICATED_PAYMENT_FLOW.errorDescription) : ASDKException(code, message)

    class DatTokenMisMatchException(code: String = ExceptionCode.DAT_TOKEN_MISMATCH.errorCode, message: String = ExceptionCode.DAT_TOKEN_MISMATCH.errorDescription) : ASDKException(code, message)

    class EncryptionException(code: String = ExceptionCode.ENCRYPTION_FAILURE.errorCode, message: String = ExceptionCode.ENCRYPTION_FAILURE.errorDescription) : ASDKException(code, message)

    class RetryFailedException(code: String = ExceptionCode.RETRY_COUNT_FAILURE.errorCode, message: String = ExceptionCode.RETRY_COUNT_FAILURE.errorDescription) : ASDKException(code, message)

    class TMOErrorAgentNotInitialized(code: String = ExceptionCode.TMO_ERROR_AGENT_NOT_INITIALIZED.errorCode, message: String = ExceptionCode.TMO_ERROR_AGENT_NOT_INITIALIZED.errorDescription) : ASDKException(code, message)

    class TMOErrorNoInternetConnection(code: String = ExceptionCode.TMO_ERROR_NO_INTERNET_CONNECTION.errorCode, message: String = ExceptionCode.TMO_ERROR_NO_INTERNET_CONNECTION.errorDescription) : ASDKException(code, message)

    class TMOErrorNetworkTimeOut(code: String = ExceptionCode.TMO_ERROR_NETWORK_TIMEOUT.errorCode, message: String = ExceptionCode.TMO_ERROR_NETWORK_TIMEOUT.errorDescription) : ASDKException(code, message)

    class TMOErrorServerDown(code: String = ExceptionCode.TMO_ERROR_SERVER_DOWN.errorCode, message: String = ExceptionCode.TMO_ERROR_SERVER_DOWN.errorDescription) : ASDKException(code, message)

    class TMOErrorNoClientIdFound(code: String = ExceptionCode.TMO_ERROR_NO_CLIENT_ID_FOUND.errorCode, message: String = ExceptionCode.TMO_ERROR_NO_CLIENT_ID_FOUND.errorDescription) : ASDKException(code, message)

    class TMOErrorNoTransactionIdFound(code: String = ExceptionCode.TMO_ERROR_NO_TRANSACTION_ID_FOUND.errorCode, message: String = ExceptionCode.TMO_ERROR_NO_TRANSACTION_ID_FOUND.errorDescription) : ASDKException(code, message)

    class TMOErrorNoEnvironmentSet(code: String = ExceptionCode.TMO_ERROR_NO_ENVIRONMENT_SET.errorCode, message: String = ExceptionCode.TMO_ERROR_NO_ENVIRONMENT_SET.errorDescription) : ASDKException(code, message)

    class TMOErrorServerError(code: String = ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode, message: String = ExceptionCode.TMO_ERROR_SERVER_ERROR.errorDescription) : ASDKException(code, message)

    class TMOIDErrorUserClosedUI(code: String = ExceptionCode.TMO_ERROR_USER_CLOSED_UI.errorCode, message: String = ExceptionCode.TMO_ERROR_USER_CLOSED_UI.errorDescription) : ASDKException(code, message)

    class TMOIDErrorSystemClosedUI(code: String = ExceptionCode.TMO_ERROR_SYSTEM_CLOSED_UI.errorCode, message: String = ExceptionCode.TMO_ERROR_SYSTEM_CLOSED_UI.errorDescription) : ASDKException(code, message)

    class TMOIDErrorDuplicateRequest(code: String = ExceptionCode.TMO_ERROR_DUPLICATE_REQUEST.errorCode, message: String = ExceptionCode.TMO_ERROR_DUPLICATE_REQUEST.errorDescription) : ASDKException(code, message)

    class TMOUnknownError(code: String = ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, message: String = ExceptionCode.TMO_UNKNOWN_ERROR.errorDescription) : ASDKException(code, message)

    class UnknownCustomException(code: String = ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, message: String = ExceptionCode.TMO_UNKNOWN_ERROR.errorDescription) : ASDKException(code, message)
}
