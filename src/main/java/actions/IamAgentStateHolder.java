package actions;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.popsigning.PopImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * What the identity web screens share while one is open: the signed headers each page load carries,
 * and the scripts run in the page's IAM callbacks.
 */
public class IamAgentStateHolder {

    /** The holder of the web screen that is open; the screen clears it when it closes. */
    public static IamAgentStateHolder instance;

    public Context context;

    public IamAgentStateHolder(Context context) {
        this.context = context;
    }

    /**
     * The headers a page load at url carries: device agent, language, the DAT as authorization,
     * the device id, and a PoP signature over those.
     */
    public Map<String, String> buildHeaders(String url, String datToken) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Device-Agent", "IAM_Device_Agent/2.0 Android/" + Build.VERSION.RELEASE);
        headers.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        headers.put("authorization", datToken);
        headers.put("x-device-id", DeviceInfo.getDeviceId(context));
        headers.put("x-authorization", new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL()).signGetWithPop(url, headers));
        return headers;
    }

    /** Runs script in the page once each of the named objects exists there. */
    public void runJavascript(WebView webView, String script, String[] requiredObjects) {
        StringBuilder js = new StringBuilder("javascript:");
        if (requiredObjects.length > 0) {
            js.append("if (");
            for (int i = 0; i < requiredObjects.length; i++) {
                if (i > 0) {
                    js.append("&&");
                }
                js.append("typeof(").append(requiredObjects[i]).append(")!='undefined'");
            }
            js.append(") {").append(script).append("}");
        } else {
            js.append(script);
        }
        webView.loadUrl(js.toString());
    }
}
