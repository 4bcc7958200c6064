/*
 * Android view model that adds OAuth query parameters and a login hint to a URL builder and picks
 * the OAuth response type. Both members read the shared RunTimeVariables singleton, and the
 * response type also reads RemReportManager, so results depend on their state at call time.
 */
package app.network.callbacks

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.remmodule.RemReportManager
import com.valsaro.remmodule.RemTransactionInfo
import exceptions.ExceptionFactory

open class AuthViewModel  constructor(application: Application, webviewClient: AuthWebViewClient)
    : AndroidViewModel(application){

    @Throws(ASDKException::class)
    open fun appendOAuthParams(urlBuilder: Uri.Builder?, oauthParams: HashMap<String, String>?, including: Boolean) {
        // A null builder or a null params map throws a NULL_VALUE system exception before anything
        // is appended.
        if (urlBuilder == null) {
            throw ExceptionFactory.getInstance().createSystemException(
                ExceptionCode.NULL_VALUE,
                "Url builder is missing"
            )
        } else if (oauthParams == null) {
            throw ExceptionFactory.getInstance().createSystemException(
                ExceptionCode.NULL_VALUE,
                "oauth params are missing"
            )
        } else {
            // When including is false no OAuth params are added; empty values are skipped, so
            // {scope=openid, state=} appends only scope.
            if (including) {
                for ((key, value) in oauthParams) {
                    if (value != "") {
                        urlBuilder.appendQueryParameter(key, value)
                    }
                }
            }

            // Append the user ID as login hint
            val sessionValue = RunTimeVariables.getInstance().userId
            // The login hint is appended whenever the user ID is non-empty, whatever the value of
            // including.
            if (sessionValue != null && !sessionValue.isEmpty()) {
                urlBuilder.appendQueryParameter(
                    "login_hint",
                    sessionValue
                )
            }
        }
    }

    open val responseType: String
        get() {
            // Default response type is access token
            var responseType = "access_token"
            // Precedence runs from access_token, to auth_code when isAuthCode is set, to a
            // non-null transaction flow, which wins even when isAuthCode is set.
            if (RunTimeVariables.getInstance().isAuthCode) {
                responseType = "auth_code"
            }
            // Attempt to override the response type using the transaction info
            val transactionInfo: RemTransactionInfo? = RemReportManager.getCurrentFlow()
            if (transactionInfo != null) {
                if (transactionInfo.flow != null) {
                    responseType = transactionInfo.flow
                }
            }
            return responseType
        }

    companion object ViewModelCompanion
}
