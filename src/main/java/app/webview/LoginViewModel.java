/*
 * ViewModel helpers for the login screen. getTokenType reads the runtime access-token flag set by
 * FallbackWebViewClient, and logRequest dumps a URL and its headers between marker lines.
 */
package app.webview;

import androidx.lifecycle.ViewModel;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.Map;

public class LoginViewModel extends ViewModel {

    public String getTokenType() {
        return RunTimeVariables.getInstance().isAccessToken() ? "access_token" : "auth_code";
    }

    /**
     * headers must be non-null; an empty map logs only the URL between the markers.
     */
    public void logRequest(String url, Map<String,String> headers) {
        AsdkLog.v("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
        AsdkLog.v("URL:" + url);
        if (headers.size() > 0) {
            AsdkLog.v("Additional headers");
            for(Map.Entry<String, String> e : headers.entrySet()) {
                AsdkLog.v(e.getKey() + "=" + e.getValue());
            }
        }
        AsdkLog.v("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
    }
}
