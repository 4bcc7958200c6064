package webflow;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The forgot-password flow's cookie watcher: the web flows' watcher (webview.CookieWatcher), its
 * listener hearing of each cookie added or changed and of each one gone since the last check.
 */
public class CookieWatcher extends webview.CookieWatcher {

    /** What the forgot-password screen hears from the watcher. */
    public interface Listener {
        void onCookieRemoved(String key);

        void onCookieAdded(String key, String value);
    }

    public final Listener listener;

    public CookieWatcher(String name, String namePattern, Listener listener) {
        super(name, namePattern, new webview.CookieWatcher.Callback() {
            @Override
            public void onCookieChanged(String cookieName, String cookieValue) {
                listener.onCookieAdded(cookieName, cookieValue);
            }

            @Override
            public void onLoadStarted(String url) {
            }
        });
        this.listener = listener;
    }

    /** A page is about to load at url. */
    public void beforeLoadUrl(String url) {
        recordRedirect(url);
    }

    @Override
    public void checkCookies(String url) {
        if (url == null) {
            return;
        }
        String header = CookieManager.getInstance().getCookie(url);
        List<String> gone = new ArrayList<>(cookies.keySet());
        if (header != null) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    gone.remove(pair.substring(0, eq).trim());
                }
            }
        }
        for (String cookieName : gone) {
            removeCookie(cookieName);
            listener.onCookieRemoved(cookieName);
        }
        super.checkCookies(url);
    }
}
