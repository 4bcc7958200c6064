package webview;

import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Watches the cookies a web flow's pages set: before each load the callback hears of it, and after
 * a page loads the cookies for its URL whose names match the pattern are compared with the ones
 * seen before, each new or changed one reported to the callback.
 */
public class CookieWatcher {

    /** What a web flow hears from the watcher. */
    public interface Callback {
        void onCookieChanged(String cookieName, String cookieValue);

        void onLoadStarted(String url);
    }

    public final String name;
    public final Pattern namePattern;
    public final Callback callback;
    /** The cookies seen so far, by name. */
    public final Map<String, String> cookies = new HashMap<>();

    public CookieWatcher(String name, String namePattern, Callback callback) {
        this.name = name;
        this.namePattern = Pattern.compile(namePattern);
        this.callback = callback;
    }

    /** A page is about to load at url (a redirect or the flow's first page). */
    public void recordRedirect(String url) {
        callback.onLoadStarted(url);
    }

    /** Forgets one cookie, so it is reported again when next seen. */
    public void removeCookie(String cookieName) {
        cookies.remove(cookieName);
    }

    /** Reads the cookies the web view holds for url and reports the new and changed ones. */
    public void checkCookies(String url) {
        if (url == null) {
            return;
        }
        String header = CookieManager.getInstance().getCookie(url);
        if (header == null) {
            return;
        }
        for (String pair : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String cookieName = pair.substring(0, eq).trim();
            String cookieValue = pair.substring(eq + 1).trim();
            if (!namePattern.matcher(cookieName).matches()) {
                continue;
            }
            if (!cookieValue.equals(cookies.put(cookieName, cookieValue))) {
                callback.onCookieChanged(cookieName, cookieValue);
            }
        }
    }
}
