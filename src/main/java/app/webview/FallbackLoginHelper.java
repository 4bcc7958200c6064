/*
 * Builds the fallback login page URL and runs JavaScript inside the login WebView. buildLoginUrl
 * combines an environment-configured base URL with the request's OAuth parameters, the runtime
 * display type and the user id. injectJavascript wraps a snippet so it runs only when the named
 * globals exist, and so a thrown error is reported back through FallbackLoginAgent.log.
 */
package app.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;

import exceptions.ExceptionFactory;

import java.util.HashMap;
import java.util.Map;

public class FallbackLoginHelper {

    public String buildLoginUrl(FallbackLoginAPIRequest request,
                                String configName, boolean isLoginToken) throws ASDKException {
        // The config key depends on the flow: API_WEBVIEW_TOKEN for token logins and
        // API_WEBVIEW_CODE for code logins.
        String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(configName,
                isLoginToken ? "API_WEBVIEW_TOKEN" : "API_WEBVIEW_CODE");
        if (url.isEmpty()) {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.MISSING_INPUT, "url for FallbackLogin is missing");
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        HashMap<String, String> oauthParams = request.getOauthParameters();
        if (oauthParams != null) {
            // Any login_hint in the OAuth map is dropped so the only hint sent is the one taken
            // from the request's user id further down.
            if (oauthParams.containsKey("login_hint")) {
                oauthParams.remove("login_hint");
            }

            // The runtime display type is appended after any display value the caller supplied,
            // separated by a space. For example, "touch" plus a runtime type of "popup" becomes
            // "touch popup".
            if (RunTimeVariables.getInstance().getDisplayType() != null && !TextUtils.isEmpty(RunTimeVariables.getInstance().getDisplayType())) {
                String display = oauthParams.get("display");
                display = TextUtils.isEmpty(display) ? RunTimeVariables.getInstance().getDisplayType()
                        : display + " " + RunTimeVariables.getInstance().getDisplayType();
                oauthParams.put("display", display);
            }
            // Parameters whose value is an empty string are left out of the query.
            for (Map.Entry<String, String> param : oauthParams.entrySet()) {
                if (!param.getValue().equals("")) {
                    uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        // login_hint is added only when the user id is non-null and non-empty. The flow=login
        // parameter is appended to every URL.
        String userId = request.getUserId();
        if (userId != null && userId.length() > 0) {
            uriBuilder.appendQueryParameter("login_hint", userId);
        }
        uriBuilder.appendQueryParameter("flow", "login");
        return uriBuilder.toString();
    }

    public void injectJavascript(WebView webView, String javascript, String[] vars) {
        AsdkLog.v("javascript=" + javascript);
        for (String var : vars) {
            AsdkLog.v("var: " + var);
        }
        StringBuilder jsBuilder = new StringBuilder();
        // The result is a javascript: URL. For example, vars {"A","B"} and "f();" give:
        // javascript:if ((typeof(A)!='undefined')&&(typeof(B)!='undefined'))
        // {try{f();}catch(e){FallbackLoginAgent.log(e);FallbackLoginAgent.log('f();');}};
        jsBuilder.append("javascript:");
        // With an empty vars array, no if guard or closing brace is written, so the try block runs
        // unconditionally.
        if (vars.length > 0) {
            jsBuilder.append("if (");
            for (int i=0; i<vars.length; i++) {
                if (i > 0) {
                    jsBuilder.append("&&");
                }
                jsBuilder.append("(").append("typeof(").append(vars[i]).append(")!='undefined'").append(")");
            }
            jsBuilder.append(") {");
        }
        jsBuilder.append("try{");
        jsBuilder.append(javascript);
        // Every double and single quote gets a backslash so the source can sit inside the
        // single-quoted string that is passed to FallbackLoginAgent.log.
        String posterJs = javascript.replaceAll("\"", "\\\\\"").replace("'", "\\'");
        jsBuilder.append("}catch(e){FallbackLoginAgent.log(e);FallbackLoginAgent.log('").append(posterJs).append("');}");

        if (vars.length > 0) {
            jsBuilder.append("};");
        }
        String js = jsBuilder.toString();

        webView.loadUrl(js);
    }
}
