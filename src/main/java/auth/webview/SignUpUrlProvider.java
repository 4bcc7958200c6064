package auth.webview;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.signupsdk.model.SignUpAPIRequest;

import exceptions.ExceptionFactory;

import java.util.Map;
import java.util.Set;

/**
 * Return a URL that can be loaded to start a signup request.
 */
public class SignUpUrlProvider extends ViewModel
{
    public SignUpUrlProvider()
    {
    }

    /**
     * Return the name of the parameter 'access_token' or 'auth_code' depending on the mode.
     */
    public String getAuthParamName()
    {
        // This mode also picks the signup endpoint in buildSignUpUrl, so both stay in step.
        if( RunTimeVariables.getInstance().isAccessToken())
            return "access_token";
        else
            return "auth_code";
    }


    /**
     * Build a URL from the parameters specified in the SignUp request.
     *
     * @param signUpRequest the request containing the url parameters.
     * @return the URL that can be loaded in the WebView to start the signup flow.
     */
    public String buildSignUpUrl(SignUpAPIRequest signUpRequest ) throws ASDKException
    {
        try {

            String environment = RunTimeVariables.getInstance().getEnvironment();
            boolean isAccessToken = RunTimeVariables.getInstance().isAccessToken();
            // The config key follows the token mode and must match what getAuthParamName reports.
            String signUpUrl = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(environment,
                    isAccessToken ? "API_WEBVIEW_TOKEN" : "API_WEBVIEW_CODE");

            if (signUpUrl == null || signUpUrl.isEmpty()) {
                throw ExceptionFactory.getInstance().createSystemException(
                        ExceptionCode.MISSING_INPUT, "url for signup is missing");
            }

            Uri.Builder uri = Uri.parse(signUpUrl).buildUpon();

            // Every value must be non-null, because the loop below calls equals on it.
            Map<String,String> additionalParams = signUpRequest.getOauthParameters();
            final String userId = signUpRequest.getUserId();

            // A non-empty user ID becomes login_hint and overrides any login_hint already in the
            // parameters.
            if ( userId != null && userId.length() > 0 ) {
                additionalParams.put("login_hint", userId);
            }

            // empty values are left out of the query
            Set<Map.Entry<String, String>> entrySet = additionalParams.entrySet();
            // Parameters appear in the map's iteration order, for example
            // base?client_id=abc&login_hint=u&flow=signup.
            for (Map.Entry<String, String> entry : entrySet) {
                final String value = entry.getValue();
                if (!value.equals("")) {
                    uri.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // Appended last without checking the parameters, so a flow parameter there appears
            // twice.
            uri.appendQueryParameter("flow", "signup");

            return uri.toString();

        }
        catch (ASDKException ex) {
            AsdkLog.e(ex);
            // Any ASDKException here, including a config lookup failure, is logged and rethrown
            // with the same missing-URL message.
            throw ExceptionFactory.getInstance().createCustomException(
                    ExceptionCode.MISSING_INPUT, "url for signup is missing");
        }
    }


    /**
     * Dump the URL and any additional headers to the log.
     */
    public void logRequest(String fullUrl, Map<String,String> headers)
    {
        // The markers bracket one dump, and headers must be non-null; with none, only the URL
        // appears between them.
        AsdkLog.v("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
        AsdkLog.v("URL:" + fullUrl);

        if (headers.size() > 0) {
            AsdkLog.v("Additional headers");
            Set<Map.Entry<String, String>> entrySet = headers.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                AsdkLog.v(entry.getKey() + "=" + entry.getValue());
            }
        }
        AsdkLog.v("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
    }
}
