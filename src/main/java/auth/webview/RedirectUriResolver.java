package auth.webview;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RedirectUriResolver {
    public static RedirectUriResolver instance;
    /**
     * Null until the first successful resolution and never cleared here, so later URLs are
     * ignored.
     */
    public String cachedRedirectUri = null;

    public static synchronized RedirectUriResolver getInstance() {
        if (instance == null) instance = new RedirectUriResolver();
        return instance;
    }

    public String resolveRedirectUri(String url) {
        if (cachedRedirectUri != null) return cachedRedirectUri;
        String query = "";
        try {
            query = new URL(url).getQuery();
            // Returns without caching, so the next call tries again.
            if (query == null) return "";
        } catch (MalformedURLException e) {
            AsdkLog.e(e);
        }
        Map<String, String> queryPairs = new LinkedHashMap<>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf('=');
            if (idx != -1) {
                try {
                    queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                            URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    AsdkLog.e(e);
                }
            }
        }
        cachedRedirectUri = "https://localhost";
        if (queryPairs.containsKey("redirect_uri"))
            cachedRedirectUri = queryPairs.get("redirect_uri");

        return cachedRedirectUri;
    }
}
