/*
 * Pulls the redirect_uri query parameter out of a URL and keeps it in a process-wide singleton, so
 * later calls return the first value found, whatever URL they pass.
 */
package app.forgotpassword;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

public class RedirectUriCache {
    public String redirectUri = null;
    public static RedirectUriCache instance;

    public synchronized static RedirectUriCache getInstance() {
        if (instance == null) {
            instance = new RedirectUriCache();
        }
        return instance;
    }

    public String extractRedirectUri(String url) {
        String queryString = "";
        if (redirectUri != null) {
            return redirectUri;
        }
        try {
            queryString = new URL(url).getQuery();
            // A URL without a query returns an empty string and caches nothing, so the next call
            // parses again.
            if (queryString == null) {
                return "";
            }
        } catch (MalformedURLException e) {
            AsdkLog.e(e);
        }

        LinkedHashMap<String, String> query = new LinkedHashMap<>();
        // Each pair splits at its first '=', so "a=b=c" gives name a and value b=c. Parts without
        // '=' are dropped, and a repeated name keeps its last value.
        for (String param : queryString.split("&")) {
            int pos = param.indexOf('=');
            if (pos == -1) {
                continue;
            }
            String name;
            String value;
            try {
                name = URLDecoder.decode(param.substring(0, pos), "UTF-8");
                value = URLDecoder.decode(param.substring(pos + 1), "UTF-8");
                query.put(name, value);
            } catch (UnsupportedEncodingException e) {
                AsdkLog.e(e);
            }
        }
        redirectUri = "https://localhost";
        if (query.containsKey("redirect_uri")) {
            redirectUri = query.get("redirect_uri");
        }
        return redirectUri;
    }
}
