/*
 * Starts the forgot-password WebView flow and relays its outcome to the callers who started it.
 * launchWebView checks the inputs, sets shared runtime flags, starts WebViewActivity in a new task
 * with the token, user id and OAuth parameters as extras, and then queues the caller's callback.
 * Each of the three result methods takes the queued callbacks, empties the queue and gives the
 * same result to each one, so a callback hears at most one outcome. start and startWithAuthCode
 * differ only in the isAuthCode flag they pass through.
 */
package forgotpassword.agent;

import android.content.Context;
import android.content.Intent;

import app.forgotpassword.ForgotPasswordListener;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.forgotpassword.webview.WebViewActivity;
import exceptions.ExceptionFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordAgent implements ForgotPasswordLauncher, ForgotPasswordListener {
    /**
     * Created lazily by getInstance and then reused, so every launch made through it shares one
     * listener queue.
     */
    public static ForgotPasswordLauncher instance;
    /**
     * Callbacks wait here until the next result; the list is then emptied and the result goes to
     * all of them.
     */
    public ArrayList<ForgotPasswordCallback> listeners = new ArrayList<>();

    public static ForgotPasswordLauncher getInstance() {
        if (instance == null) {
            instance = new ForgotPasswordAgent();
        }
        return instance;
    }

    @Override
    public void start(final Context context, final String datToken, final String userId,
                      final Map<String, String> oAuthParams,
                      ForgotPasswordCallback listener)
            throws ASDKException {
        launchWebView(context, datToken, userId, oAuthParams, listener, false);
    }

    @Override
    public void startWithAuthCode(final Context context, final String datToken, final String userId,
                                  final Map<String, String> oAuthParams,
                                  ForgotPasswordCallback listener) throws ASDKException {
        launchWebView(context, datToken, userId, oAuthParams, listener, true);
    }

    public final void launchWebView(final Context context, final String datToken, final String userId,
                                    final Map<String, String> oAuthParams,
                                    final ForgotPasswordCallback listener, boolean isAuthCode)
            throws ASDKException {
        // Context, oAuthParams and listener must be non-null. datToken and userId are not checked
        // and go into the Intent as given.
        if (context == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE,
                    "Context is missing");
        }
        if (oAuthParams == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE,
                    "oAuthParams are missing");
        }
        if (listener == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE,
                    "Callback listener is missing");
        }
        AsdkLog.d("Hold forgot password callback listener");
        // Queued only once the WebView has been launched, so a failed launch leaves no callback
        // waiting for the next result.
        AsdkLog.d("Make an attempt to get DAT token");
        // Copied into a HashMap so it can travel in the Intent as Serializable.
        HashMap<String, String> oAuthParams1 = new HashMap<>(oAuthParams);
        // Without a WebView the flow cannot run, so NO_WEB_VIEW is thrown before any flag is set
        // or any callback is queued.
        if (DeviceInfo.hasWebView(context)) {
            // These shared flags are set before the activity starts, and the clear-cache flag is
            // set to true on every launch.
            RunTimeVariables.getInstance().setAuthCode(isAuthCode);
            RunTimeVariables.getInstance().setClearCache(true);

            Intent singleActivityIntent = new Intent(context, WebViewActivity.class);
            // The extra keys are how the started activity finds these values, so renaming one here
            // needs the same change where the values are read.
            singleActivityIntent.putExtra("isAuthCode", isAuthCode);
            singleActivityIntent.putExtra("dat_token", datToken);
            singleActivityIntent.putExtra("oAuthParams", oAuthParams1);
            singleActivityIntent.putExtra("user_id", userId);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an
            // Activity, such as the application context.
            singleActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(singleActivityIntent);
            // If two launches happen before a result arrives, both callbacks are queued and both
            // receive that one result.
            listeners.add(listener);
        } else {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_WEB_VIEW,
                    "webview not installed");
        }
    }

    @Override
    public void onError(int responseCode, String errorMessage, String data) {
        AsdkLog.d("Forgot password agent updated with error message: " + errorMessage);
        AsdkLog.d("Callback listeners are updated with error response");
        // Each outcome reaches every queued callback once; the queue is cleared first so later
        // results skip them.
        if (listeners != null) {
            // Copying before clearing means a callback that starts a new launch while it is being
            // notified is queued for the next result, not this one.
            ArrayList<ForgotPasswordCallback> pending = new ArrayList<>(listeners);
            listeners.clear();
            for (ForgotPasswordCallback listener : pending) {
                listener.onError(responseCode, errorMessage, data);
            }
        }
    }

    @Override
    public void onSuccess(ValueHolder valueHolder) {
        // valueHolder must be non-null here, because its value is read for the log.
        AsdkLog.d("Forgot password agent updated with success: " + valueHolder.getValue());
        AsdkLog.d("Callback listeners are updated with success response");
        if (listeners != null) {
            ArrayList<ForgotPasswordCallback> pending = new ArrayList<>(listeners);
            listeners.clear();
            for (ForgotPasswordCallback listener : pending) {
                listener.onSuccess(valueHolder);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        AsdkLog.e(e, "Forgot password agent updated with exception");
        AsdkLog.e("Callback listeners are updated with exception");
        // Uses the same copy, clear and notify order as the other result methods.
        if (listeners != null) {
            ArrayList<ForgotPasswordCallback> pending = new ArrayList<>(listeners);
            listeners.clear();
            for (ForgotPasswordCallback listener : pending) {
                listener.onError(e);
            }
        }
    }
}
