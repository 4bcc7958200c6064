/*
 * Process-wide singleton that pulls the redirect_uri query parameter from a URL and caches it.
 * Once a value is cached, later calls return it whatever URL they pass. A URL with a query that
 * lacks the parameter caches the built-in default, while a parseable URL with no query returns an
 * empty string and caches nothing.
 */
package actions;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

public class RedirectUriResolver {
    public static RedirectUriResolver instance = null;
    public String redirectUri = null;

    /**
     * Synchronization keeps concurrent first callers from creating separate instances.
     */
    public static synchronized RedirectUriResolver getInstance() {
        if (instance == null) {
            instance = new RedirectUriResolver();
        }
        return instance;
    }

    public String getRedirectUri(String url) {
        String query = "";
        // The resolved value is cached after the first successful lookup
        if (redirectUri != null) {
            return redirectUri;
        }
        try {
            query = new URL(url).getQuery();
            if (query == null) {
                return "";
            }
        } catch (MalformedURLException e) {
            // A malformed URL leaves query empty, so no pairs are found and the default is cached.
            AsdkLog.e(e);
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (String str : query.split("&")) {
            int indexOf = str.indexOf("=");
            if (indexOf != -1) {
                try {
                    // Pairs without '=' are skipped, and a repeated key keeps its last value. E.g.
                    // a=1&redirect_uri=x%2Fy maps redirect_uri to x/y.
                    linkedHashMap.put(URLDecoder.decode(str.substring(0, indexOf), "UTF-8"), URLDecoder.decode(str.substring(indexOf + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e2) {
                    AsdkLog.e(e2);
                }
            }
        }
        String value = "https://localhost";
        this.redirectUri = value;
        if (linkedHashMap.containsKey("redirect_uri")) {
            value = (String) linkedHashMap.get("redirect_uri");
            this.redirectUri = value;
        }
        return value;
    }

}
