/*
 * Flushes the WebView cookie store and then sets a cookie for the given domain through
 * LoginStateHandler; the constructor runs both steps in that order. On Lollipop and later, the
 * flush is queued on AsyncTask's shared thread pool, and its errors are only logged verbosely. The
 * constructor therefore does not wait for the flush before setting the cookie. Older versions use
 * CookieSyncManager, which needs createInstance before getInstance. An AndroidRuntimeException
 * raised while starting either path becomes an SDK system exception.
 */
package actions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import exceptions.ExceptionFactory;

public class CookieFlusher {

    public static CookieFlusher instance;
    public LoginStateHandler cookieHelper;

    public Context context;

    public CookieFlusher(Context context, String cookieDomain) throws ASDKException {
        this.context = context;
        this.cookieHelper = new LoginStateHandler(context);

        flushCookies();
        cookieHelper.setCookie(cookieDomain);
    }

    @SuppressWarnings("deprecation")
    public final void flushCookies() throws ASDKException {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    try
                    {
                        CookieManager.getInstance().flush();
                    } catch (Exception exception) {
                        AsdkLog.v(exception.getMessage());
                    }
                });
            } else {
                CookieSyncManager.createInstance(this.context);
                CookieSyncManager.getInstance().sync();
            }
        } catch (AndroidRuntimeException exception) {
            AsdkLog.e(exception);
            throw ExceptionFactory.getInstance().createSdkSystemException(exception, exception.getMessage());
        }
    }
}
