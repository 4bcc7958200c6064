package webflow;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import app.webview.FallbackLoginHelper;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.popsigning.PopImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The forgot-password flow's shared state: runs scripts in its pages and builds the headers each
 * page load sends.
 */
public class AgentStateHolder {
    public static AgentStateHolder instance;
    public Context context;

    public AgentStateHolder(Context context) {
        this.context = context;
    }

    /** Runs javascript in the page once each of vars is defined there. */
    public void runJavascript(WebView webView, String javascript, String[] vars) {
        new FallbackLoginHelper().injectJavascript(webView, javascript, vars);
    }

    /** The device, language and authorization headers of a load of url, signed for it. */
    public Map<String, String> buildHeaders(String url, String datToken) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Device-Agent", "IAM_Device_Agent/2.0 Android/" + Build.VERSION.RELEASE);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        if (datToken != null) {
            headers.put("authorization", datToken);
        }
        headers.put("x-device-id", DeviceInfo.getDeviceId(context));
        headers.put("x-authorization", new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL()).signGetWithPop(url, headers));
        return headers;
    }
}
