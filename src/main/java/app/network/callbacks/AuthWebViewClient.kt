package app.network.callbacks

import android.content.Context
import android.text.TextUtils
import android.webkit.WebViewClient
import auth.AuthManager
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.commonssdk.utils.ValueHolder
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.ras.utils.RasAuthUtils
import com.valsaro.ras.utils.RasPrefs
import exceptions.ExceptionFactory
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Web view client used for the auth request. Parses the session response from the web view
 * and requests an access token.
 */
open class AuthWebViewClient(
    private val context: Context,
    private val oauthParams: Map<String, String>,
    private val datToken: String
) : WebViewClient() {

    // Preferences used in the method requests
    private var prefs = RasPrefs.getInstance()

    /**
     * Parses the JSON payload from the web view, saves the session ID and user input,
     * and requests an access token.
     * @param jsonString
     */
    fun requestToken(
        jsonString: String,
        responseListener: ResultCallback,
        emitter: ObservableEmitter<Unit>
    ) {
        // Copy, so the ac_id added below never changes the shared oauthParams.
        val params = oauthParams.toMutableMap()
        // Assigned inside the try. Any failure there returns, so it is always set once the token
        // request runs.
        val sessionId: String?
        try {
            // Remove escapes and the quotes around nested JSON objects and arrays
            val newUrl = jsonString.replace("\\", "")
                .replace("\"{", "{")
                .replace("}\"", "}")
                .replace("\"[", "[")
                .replace("]\"", "]")

            // Mark the session as a web session
            RunTimeVariables.getInstance().isWebSession = true

            // Save session ID
            sessionId = extractAndSaveSessionId(newUrl)

            // Add ac_id parameter if present in response
            val acIdValue = extractJsonValue("\"ac_id\":\"", newUrl)
            if (acIdValue != null) {
                params["ac_id"] = acIdValue
            }

            // Extract and save user_input parameters if present in response
            extractAndSaveUserInput(newUrl)

        } catch (e: Exception) {
            // Any parse failure is reported and the emitter completed, and no token request is
            // sent.
            AsdkLog.e(e)
            responseListener.onError(e)
            emitter.onComplete()
            return
        }

        // Both outcomes go through the companion handlers below.
        AuthManager.getInstance()
            .requestAccessToken(
                context,
                params.toMap(),
                sessionId,
                datToken
            )
        .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onTokenResponse(responseListener, emitter, response)
            }, { error ->
                onTokenError(responseListener, emitter, error)
            })
    }

    private fun decodeUrlComponent(urlComponent: String): String {
        try {
            return URLDecoder.decode(urlComponent, "UTF-8")
        } catch (e: IllegalArgumentException) {
            // Retries without a trailing incomplete escape: "ab%2" decodes as "ab". If the input
            // has no '%', substring throws. A second decode failure propagates.
            val trimmed = urlComponent.substring(0, urlComponent.lastIndexOf("%"))
            return URLDecoder.decode(trimmed, "UTF-8")
        }
    }

    /**
     * Extract session ID from the JSON response and save it
     */
    @Throws(ASDKException::class)
    private fun extractAndSaveSessionId(url: String): String? {
        val sessionId = extractJsonValue("\"sso_session_id\":\"", url)

        // A missing or empty ID aborts with a PARSE exception, which requestToken catches.
        if (TextUtils.isEmpty(sessionId)) {
            AsdkLog.e("sso_session_id not found in response")
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, "sso_session_id not found in response $url")
        }

        val runTimeVar = RunTimeVariables.getInstance()
        // A not-me session ID is kept only on RunTimeVariables and never written to preferences.
        if (runTimeVar.isNotMeUser){
            runTimeVar.notMeSessionId = sessionId
        } else if (sessionId != null) {
            prefs.writeString("com.valsaro.rassdk_session_id", sessionId)
        }

        AsdkLog.d("sessionId saved")
        return sessionId
    }

    /**
     * Extract user input parameters (email/msisdn) from the JSON response
     */
    @Throws(ASDKException::class)
    private fun extractAndSaveUserInput(url: String) {
        // Extract the user_input JSON string first
        val userInputJson = extractUserInputJson(url)
        // Without a user_input key nothing is saved, and any stored identifier stays as it was.
        if (userInputJson != null) {
            // Extract email and msisdn from the user_input JSON string only
            val email = extractJsonValue("\"email\":\"", userInputJson)
            val msisdn = extractJsonValue("\"msisdn\":\"", userInputJson)

            // Absent fields are left out, so an empty "{}" may be saved.
            val userInputInfo = JSONObject()

            // Add email if present
            if (email != null) {
                userInputInfo.put("email", email)
            }

            // Add msisdn if present
            if (msisdn != null) {
                userInputInfo.put("msisdn", msisdn)
            }

            RasAuthUtils.saveUserIdentifier(userInputInfo.toString(), prefs)
            AsdkLog.d("userInput = %s saved", userInputInfo.toString())
        }
    }

    /**
     * Parses the access token response with the given session actions and reports it to the listener
     * @param response  access token response
     * @param sessionId ID of the user session
     */
    fun parseAccessToken(
        response: String, sessionId : String?,
        sessionActions: List<SessionAction>,
        responseListener: ResultCallback
    ) {
        try {
            val accessTokenResponse = RasAuthUtils.parseAccessTokenResponseDefault(
                sessionId, response, sessionActions, prefs, datToken
            )
            responseListener.onSuccess(ValueHolder(accessTokenResponse))
        } catch (e: Exception) {
            AsdkLog.e(e)
            responseListener.onError(e)
        }

    }

    /**
     * Plain text scan, not a JSON parse. key must end with the opening quote of the value. Returns
     * the first match up to the next quote. For {"ac_id":"x1"} with key "ac_id":" this gives x1. A
     * value containing a quote is cut at that quote.
     */
    fun extractJsonValue(key: String, json: String): String? {
        val keyIndex = json.indexOf(key)
        if (keyIndex == -1) return null
        val valueStart = keyIndex + key.length
        val valueEnd = json.indexOf('"', valueStart)
        if (valueEnd == -1) return null
        return json.substring(valueStart, valueEnd)
    }

    fun extractUserInputJson(json: String): String? {
        val keyIndex = json.indexOf("\"user_input\":")
        if (keyIndex == -1) return null
        // 13 is the length of "user_input": including its quotes and colon.
        val valueStart = keyIndex + 13
        // Ends at the first '}', so `"user_input":{"email":"a"}` gives {"email":"a"}. A nested
        // object would be cut short.
        var valueEnd = json.indexOf("}", valueStart)
        if (valueEnd == -1) return null
        valueEnd += 1
        return json.substring(valueStart, valueEnd)
    }

    fun createAccessTokenObservable(
        jsonString: String,
        responseListener: ResultCallback
    ): Observable<Unit> {
        return Observable.create {
                emitter -> requestToken(jsonString, responseListener, emitter)
        }
    }

    @Throws(UnsupportedEncodingException::class)
    open fun parseQueryParams(url: URL): Map<String, String> {
        val params = mutableMapOf<String, String>()

        val query = url.query
        if (query != null) {
            val pairs = query.split("&")
            for (pair in pairs) {
                // A pair without '=' (including an empty one) is skipped. A repeated key keeps
                // its last value.
                val idx = pair.indexOf('=')
                if (idx == -1) continue
                val key = decodeUrlComponent(pair.substring(0, idx))
                val value = decodeUrlComponent(pair.substring(idx + 1))
                // Only the value passes through encodeEmailField; the key is stored decoded as is.
                params[key] = JsonUtils.encodeEmailField(value)
            }
        }
        return params
    }

    interface AuthEventListener{
        fun onStatusCode(statusCode: Int);
        fun onRedirect(url: String);
        fun onFailure(errorCode: Int, errorDesc: String, failingUrl: String);
        @Throws(ASDKException::class)
        fun onSessionId(id: String);
        fun onEmail(email: String);
        fun onMsisdn(msisdn: String);
    }


    companion object WebViewCompanion {
        fun onTokenResponse(
            responseListener: ResultCallback,
            emitter: ObservableEmitter<Unit>,
            response: AccessTokenResponse
        ) {
            // A code of 0 counts as success like 200. Any other code is reported as server down.
            // The emitter completes either way.
            if (response.responseCode == 200 || response.responseCode == 0) {
                responseListener.onSuccess(ValueHolder(response))
            } else {
                responseListener.onError(
                    ExceptionFactory.getInstance().createCustomException(
                        ExceptionCode.TMO_ERROR_SERVER_DOWN,
                        ExceptionCode.TMO_ERROR_SERVER_DOWN.errorDescription
                    )
                )
            }
            emitter.onComplete()
        }

        fun onTokenError(
            responseListener: ResultCallback,
            emitter: ObservableEmitter<Unit>,
            throwable: Throwable
        ) {
            // A non-Exception Throwable is only logged. The listener is not called and the emitter
            // is not completed.
            if (throwable is Exception) {
                responseListener.onError(throwable)
                emitter.onComplete()
            }
            AsdkLog.e(throwable)
        }
    }
}
