/*
 * Turns error codes into typed ASDKException objects. The companion holds a lazily created shared
 * mapper and a lookup that turns an Int code into a plain ASDKException by scanning ExceptionCode
 * values. The three instance methods each switch on an ExceptionCode's errorCode string and pick a
 * subclass from the custom, service or system family. Each falls back to that family's unknown
 * variant. Codes are compared as exact strings, so a code only matches if its text is identical.
 * The only shared state is the singleton instance.
 */
package exceptionhandler.mapping

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException

/**
 * Has no fields, so every mapping result depends only on the arguments and any instance behaves
 * the same as the shared one.
 */
class ExceptionMapper {
  companion object {

    /**
     * Lazy thread safe instance of ExceptionMapper.
     */
    fun getInstance(): ExceptionMapper =
      instance ?: synchronized(this) {
        // Checks again inside the lock on the companion, so two threads that both saw null outside
        // the lock still create only one mapper.
        instance ?: ExceptionMapper().also { instance = it }
      }

    /**
     * Volatile makes the assignment done inside the lock visible to threads that read instance on
     * the unlocked first check.
     */
    @Volatile
    private var instance: ExceptionMapper? = null

    /**
     * Returns an ASDKException for the ExceptionCode matching the given code,
     * or an UnknownSystemException if none matches.
     */
    fun getExceptionForCode(errorCode: Int): ASDKException {
      // The Int is rendered in decimal because ExceptionCode stores codes as strings. For example,
      // 105 becomes "105" and can match, while a stored form such as "0105" never would.
      val code = errorCode.toString()
      // Scans the values in declaration order, so if two constants share a code, the first one
      // declared wins.
      for (mType in ExceptionCode.values()) {
        if (mType.errorCode == code) {
          // Builds the base ASDKException from the constant's own code and description rather than
          // a specific subclass. The map methods below give typed results.
          return ASDKException(mType.errorCode, mType.errorDescription)
        }
      }
      // Uses the no-argument form, so the unmatched code is not carried into the returned
      // exception.
      return SystemException.UnknownSystemException()
    }
  }


  /**
   * The description comes from the caller, not from exceptionCode.errorDescription, while the code
   * is passed through unchanged. For example, a constant with code "105" yields a
   * NoSessionException carrying "105" and the given text.
   */
  fun mapCustomException(exceptionCode: ExceptionCode, errorDescription: String): ASDKException {
    // Each branch is a distinct literal, so branch order does not affect the result. Any unlisted
    // code, such as "101" or "3008", reaches the else branch and keeps its original code in
    // UnknownCustomException.
    when (exceptionCode.errorCode) {
      "100" -> return CustomException.NoNetworkException(exceptionCode.errorCode, errorDescription)
      "102" -> return CustomException.RequestCanceledException(exceptionCode.errorCode, errorDescription)
      "103" -> return CustomException.DorroTroException(exceptionCode.errorCode, errorDescription)
      "104" -> return CustomException.BadDeviceException(exceptionCode.errorCode, errorDescription)
      "105" -> return CustomException.NoSessionException(exceptionCode.errorCode, errorDescription)
      "106" -> return CustomException.BioNotEnabledException(exceptionCode.errorCode, errorDescription)
      "107" -> return CustomException.BioAlreadyRegisteredException(exceptionCode.errorCode, errorDescription)
      "108" -> return CustomException.BioNotEnrolledException(exceptionCode.errorCode, errorDescription)
      "109" -> return CustomException.BioNotRegisteredException(exceptionCode.errorCode, errorDescription)
      "110" -> return CustomException.NoFcmException(exceptionCode.errorCode, errorDescription)
      "111" -> return CustomException.FcmTimeoutException(exceptionCode.errorCode, errorDescription)
      "112" -> return CustomException.NoDeviceAuthTokenException(exceptionCode.errorCode, errorDescription)
      "113" -> return CustomException.SitMobileDataConnectionException(exceptionCode.errorCode, errorDescription)
      "114" -> return CustomException.CommunicationException(exceptionCode.errorCode, errorDescription)
      "115" -> return CustomException.InvalidArgumentException(exceptionCode.errorCode, errorDescription)
      "116" -> return CustomException.NotMeUserBioException(exceptionCode.errorCode, errorDescription)
      "1001" -> return CustomException.MissingInputException(exceptionCode.errorCode, errorDescription)
      "1002" -> return CustomException.MissingAppContextException(exceptionCode.errorCode, errorDescription)
      "117" -> return CustomException.TooManyDatRequestException(exceptionCode.errorCode, errorDescription)
      "118" -> return CustomException.AlreadyHaveDatException(exceptionCode.errorCode, errorDescription)
      "119" -> return CustomException.UnSupportedUserException(exceptionCode.errorCode, errorDescription)
      "120" -> return CustomException.LoginInProgressException(exceptionCode.errorCode, errorDescription)
      "121" -> return CustomException.NoCarrierPrivilegesException(exceptionCode.errorCode, errorDescription)
      "122" -> return CustomException.NoAkaTokenException(exceptionCode.errorCode, errorDescription)
      "123" -> return CustomException.NoWebViewException(exceptionCode.errorCode, errorDescription)
      "124" -> return CustomException.NoKeyFoundException(exceptionCode.errorCode, errorDescription)
      "125" -> return CustomException.TimeNotAvailableException(exceptionCode.errorCode, errorDescription)
      "126" -> return CustomException.NoLteNetworkException(exceptionCode.errorCode, errorDescription)
      "127" -> return CustomException.WriterException(exceptionCode.errorCode, errorDescription)
      "128" -> return CustomException.UnSupportedSprintUserException(exceptionCode.errorCode, errorDescription)
      "129" -> return CustomException.DuplicateNetworkOperationException(exceptionCode.errorCode, errorDescription)
      "130" -> return CustomException.UnauthenticatedPaymentFlowException(exceptionCode.errorCode, errorDescription)
      "131" -> return CustomException.DatTokenMisMatchException(exceptionCode.errorCode, errorDescription)

      "3001" -> return CustomException.TMOErrorAgentNotInitialized(exceptionCode.errorCode, errorDescription)
      "3002" -> return CustomException.TMOErrorNoInternetConnection(exceptionCode.errorCode, errorDescription)
      "3003" -> return CustomException.TMOErrorNetworkTimeOut(exceptionCode.errorCode, errorDescription)
      "3004" -> return CustomException.TMOErrorServerDown(exceptionCode.errorCode, errorDescription)
      "3005" -> return CustomException.TMOErrorNoClientIdFound(exceptionCode.errorCode, errorDescription)
      "3006" -> return CustomException.TMOErrorNoTransactionIdFound(exceptionCode.errorCode, errorDescription)
      "3007" -> return CustomException.TMOErrorNoEnvironmentSet(exceptionCode.errorCode, errorDescription)
      "3009" -> return CustomException.TMOErrorServerError(exceptionCode.errorCode, errorDescription)
      "3011" -> return CustomException.TMOIDErrorUserClosedUI(exceptionCode.errorCode, errorDescription)
      "3013" -> return CustomException.TMOIDErrorSystemClosedUI(exceptionCode.errorCode, errorDescription)
      "4000" -> return CustomException.TMOIDErrorDuplicateRequest(exceptionCode.errorCode, errorDescription)
      "4001" -> return CustomException.TMOUnknownError(exceptionCode.errorCode, errorDescription)

      else -> return CustomException.UnknownCustomException(exceptionCode.errorCode, errorDescription)
    }

  }

  /**
   * Keeps the constant's code in most branches, but "4004" and "4005" are replaced as noted below.
   * Both "401" and "500" produce FallBackLoginException with their own codes. A "4004" input
   * produces AuthorizationException whose code also reads "401", so those cases differ by type
   * rather than by code.
   */
  fun mapServiceException(exceptionCode: ExceptionCode, errorDescription: String): ASDKException {
    when (exceptionCode.errorCode) {
      "400" -> return ServiceException.BadRequestException(exceptionCode.errorCode, errorDescription)
      "403" -> return ServiceException.ForbiddenException(exceptionCode.errorCode, errorDescription)
      // 4004 and 4005 are reported with the HTTP status codes 401 and 500
      "4004" -> return ServiceException.AuthorizationException("401", errorDescription)
      "404" -> return ServiceException.IamAccountNotFoundException(exceptionCode.errorCode, errorDescription)
      "4005" -> return ServiceException.ServerErrorException("500", errorDescription)
      "401" -> return ServiceException.FallBackLoginException(exceptionCode.errorCode, errorDescription)
      "500" -> return ServiceException.FallBackLoginException(exceptionCode.errorCode, errorDescription)
      "4003" -> return ServiceException.NetworkAuthNoProfileFoundException(exceptionCode.errorCode, errorDescription)
      "200" -> return ServiceException.ServerActionsException(exceptionCode.errorCode, errorDescription)
      else -> return ServiceException.UnknownServiceException(exceptionCode.errorCode, errorDescription)
    }
  }

  /**
   * Codes "2001" through "2010" each select one subclass. Anything else becomes
   * UnknownSystemException built with the code and description, which, unlike the companion
   * lookup's fallback, keeps the original code.
   */
  fun mapSystemException(exceptionCode: ExceptionCode, errorDescription: String): ASDKException {
    when (exceptionCode.errorCode) {
      "2001" -> return SystemException.NullPointer(exceptionCode.errorCode, errorDescription)
      "2002" -> return SystemException.ArrayIndexOutOfBoundException(exceptionCode.errorCode, errorDescription)
      "2003" -> return SystemException.SecurityException(exceptionCode.errorCode, errorDescription)
      "2004" -> return SystemException.ParseException(exceptionCode.errorCode, errorDescription)
      "2005" -> return SystemException.IllegalStateException(exceptionCode.errorCode, errorDescription)
      "2006" -> return SystemException.UnsupportedOperationException(exceptionCode.errorCode, errorDescription)
      "2007" -> return SystemException.NoSuchAlgorithmExistException(exceptionCode.errorCode, errorDescription)
      "2008" -> return SystemException.DorroTroLibraryException(exceptionCode.errorCode, errorDescription)
      "2009" -> return SystemException.DNSLookupFailure(exceptionCode.errorCode, errorDescription)
      "2010" -> return SystemException.UnknownOperationFailure(exceptionCode.errorCode, errorDescription)
      else -> return SystemException.UnknownSystemException(exceptionCode.errorCode, errorDescription)
    }
  }

}
