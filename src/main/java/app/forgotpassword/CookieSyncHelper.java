package app.forgotpassword;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import actions.LoginStateHandler;

public class CookieSyncHelper {

    public static CookieSyncHelper instance;
    public Context context;
    public LoginStateHandler cookieStore;

    /**
     * Syncs the WebView cookies and hands the given value to a new LoginStateHandler.
     */
    public CookieSyncHelper(Context context, String cookieValue) {
        this.context = context;
        this.cookieStore = new LoginStateHandler(context);
        // The flush runs before the new value is stored; on API 21 and up it is asynchronous and
        // may finish later.
        syncCookies();
        cookieStore.setCookie(cookieValue);
    }

    /**
     * Flushes the cookies held by the Android CookieManager to persistent storage.
     */
    public final void syncCookies() {
        try {
            // forces the Android CookieManager cookie stored to be flushed to permanent storage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // flush may block on disk I/O, so it runs off the calling thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CookieManager.getInstance().flush();
                        } catch (Exception e) {
                            AsdkLog.v(e.getMessage());
                        }
                    }
                });
            } else {
                // Before API 21, createInstance must come first, or getInstance throws.
                CookieSyncManager.createInstance(context);
                CookieSyncManager.getInstance().sync();
            }
        } catch (AndroidRuntimeException e) {
            // Only AndroidRuntimeException from scheduling or syncing is caught here.
            AsdkLog.e(e);
        }
    }
}
