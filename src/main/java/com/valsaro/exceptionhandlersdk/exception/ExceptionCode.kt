/*
 * Each entry pairs a string error code with a short description, and the companion object indexes
 * every entry by that code so a code string can be turned back into its entry. ASDKException falls
 * back to TMO_UNKNOWN_ERROR's code "4001" whenever no code is given, and ServiceException's
 * classes take their default code and message from entries here. The lookup map is filled once,
 * when the enum class is first initialized, so lookups need no setup call from callers.
 */
package com.valsaro.exceptionhandlersdk.exception

import java.util.HashMap

/**
 * Defines all the exception codes of the application
 *
 * @property errorCode          the numeric error code.
 * @property errorDescription   Description of the error.
 */
enum class ExceptionCode(val errorCode: String, val errorDescription: String)
{

    //http codes
    BAD_REQUEST("400","bad request"),
    /**
     * These http-style codes are stored as strings, so lookups must pass "401", not the number
     * 401.
     */
    FALLBACK_LOGIN("401","fall back login"),
    /**
     * ServiceException.AuthorizationException defaults to this code "4004" and this description
     * when built without arguments.
     */
    AUTHORIZATION_REQUEST_EXCEPTION("4004","Invalid Authorization header"),
    FORBIDDEN_REQUEST("403","forbidden request"),
    IAM_ACCOUNT_NOT_FOUND("404","IAM Account is not found for the given userId"),
    NO_LOCK("500","no lock"),
    SERVER_ERROR_EXCEPTION("4005","Internal Server Error."),
    SERVER_ACTIONS("200","server actions"),
    NETWORK_AUTH_NO_PROFILE_FOUND("4003","No Profile found for this user"),
    MISSING_INPUT("1001","Missing USER_ID"),
    MISSING_APPLICATION_CONTEXT("1002","Requires Application Context"),
    NO_NETWORK("100","No Network Connections! Try again later."),
    USER_CLOSED_UI("102","User closed UI"),
    NOK_NOK_SERVER_DOWN("103","server down"),
    BAD_DEVICE("104","bad device"),
    NO_SESSION("105","no session"),
    BIO_NOT_ENABLED("106","bio not enabled"),
    BIO_ALREADY_REGISTERED("107","bio already registered"),
    BIO_NOT_ENROLLED("108","bio not enrolled"),
    BIO_NOT_REGISTERED("109","bio not registered"),
    NO_FCM_ID("110","no fcm push"),
    FCM_TIME_OUT("111","fcm timeout"),
    NO_DEVICE_AUTH_TOKEN("112","no device auth token"),
    NO_SIT_MOBILE_CONNECTION("113","sit mobile connection"),
    NO_REMOTE_COMMUNICATION("114","remote agent"),
    INVALID_ARGUMENTS("115","invalid arguments"),
    NOT_ME_USER_BIO_REGISTER("116","bio not me registered"),
    TOO_MAY_DAT_CALLS("117","too may dat calls"),
    DAT_ALREADY_EXISTS("118","already have dat"),
    UNSUPPORTED_USER("119","unsupported user"),
    LOGIN_PROGRESS("120","wait for task to finish"),
    NO_CARRIER_PRIVILEGES("121","no carrier privileges"),
    NO_AKA_TOKEN("122","no carrier token"),
    NO_WEB_VIEW("123","webview not installed"),
    NO_KEY_FOUND("124","No Key Found"),
    TIME_NOT_AVAILABLE("125","Time not available"),
    NO_LTE_NETWORK("126","LTE network unavailable"),
    QR_CODE_GENERATOR("127","QR Code Writer Exception"),
    UN_SUPPORTED_SPRINT_USER("128","Sprint user login"),
    DUPLICATE_NETWORK_OPERATION("129","Duplicate Network Operation"),
    UNAUTHENTICATED_PAYMENT_FLOW("130","Unauthenticated payment low"),
    DAT_TOKEN_MISMATCH("131","dat token is not match"),

    //ASDK errors
    TMO_ERROR_AGENT_NOT_INITIALIZED("3001","Agent is not initialized"),
    TMO_ERROR_NO_INTERNET_CONNECTION("3002","No internet connection"),
    TMO_ERROR_NETWORK_TIMEOUT("3003","Request timed out"),
    TMO_ERROR_SERVER_DOWN("3004","Server down"),
    TMO_ERROR_NO_CLIENT_ID_FOUND("3005","Client ID not found"),
    TMO_ERROR_NO_TRANSACTION_ID_FOUND("3006","Transaction ID not found"),
    TMO_ERROR_NO_ENVIRONMENT_SET("3007","Environment not set or is invalid."),
    /**
     * Codes here skip "3008", "3010" and "3012", so looking up those strings finds no entry and
     * returns null.
     */
    TMO_ERROR_SERVER_ERROR("3009","Invalid response from server"),
    TMO_ERROR_USER_CLOSED_UI("3011","User closed the SDK UI"),
    TMO_ERROR_SYSTEM_CLOSED_UI("3013","System closed the SDK UI"),

    /**
     * Codes must stay unique across all entries: the map keeps only the last entry for a repeated
     * code, so a duplicate would hide the earlier entry from every lookup.
     */
    TMO_ERROR_DUPLICATE_REQUEST("4000","Request is already in progress"),

    //Exception Scenario
    TMO_UNKNOWN_ERROR("4001","ASDK detected unexpected error."),
    NULL_VALUE("2001","Null value Exception"),
    INDEX_OUT_BOUND("2002","Array Index Out Of Bound Exception"),
    SECURITY("2003","Security Exception"),
    PARSE("2004","Parse Exception"),
    ILLEGAL_STATE("2005","Illegal State Exception"),
    UN_SUPPORTED_OPERATION("2006","Unsupported operation Exception"),
    NO_SUCH_ALGORITHM("2007","No such algorithm exist"),
    NOK_NOK_LIBRARY_EXCEPTION("2008","Nok Nok library exception"),
    DNS_LOOKUP_EXCEPTION("2009","DNS Lookup error exception"),
    UNKNOWN_OPERATION_FAILURE("2010","An error occured while perform an operation"),
    DAT_FAILURE("2011","DAT either expired or not provided."),
    ENCRYPTION_FAILURE("2012","Error during encryption."),
    MISSING_PUBLIC_FAILURE("2013","Missing Public Key from DAT."),
    RETRY_COUNT_FAILURE("2014","Retries failed.");

    /**
     * Companion Object to store all the error codes
     */
    companion object
    {
        // Keyed by errorCode, with one entry per enum constant; it is never cleared by the code
        // shown.
        private val codeMap: MutableMap<String, ExceptionCode> = HashMap()

        //All enums added to map on startup
        init
        { values().forEach { codeMap[it.errorCode] = it } }

        /**
         * Get enum code based on errorcode
         */

        fun findByCode(code: String): ExceptionCode?
        {
            // An exact string match is required, so "4001" finds TMO_UNKNOWN_ERROR while " 4001"
            // or an unlisted code yields null.
            return getCodeMap()[code]
        }

        // Hands out the same mutable map the lookups read, so any entry added or removed through
        // it changes what findByCode and get return.
        fun getCodeMap(): MutableMap<String, ExceptionCode> {
            return codeMap
        }

        // JvmStatic lets Java callers write ExceptionCode.get("400") without going through the
        // Companion instance.
        @JvmStatic
        fun get(errorCode: String): ExceptionCode? {
            // Delegates to findByCode, so both methods share the same null result for an unknown
            // code.
            return ExceptionCode.findByCode(errorCode)
        }
    }
}
