package app.forgotpassword;

import android.content.Context;
import android.webkit.WebView;

import app.network.callbacks.AuthWebViewClient;
import app.network.callbacks.ResultCallback;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import kotlin.Unit;
import webflow.AgentStateHolder;
import webflow.CookieWatcher;

/**
 * The forgot-password screen's web view client: checks the page's cookies and runs the pending
 * scripts once a page loads, hands load errors to the screen and turns the flow's reply into a
 * token.
 */
public class ForgotPasswordConfig extends AuthWebViewClient {

    /** What the screen hears of a failed load. */
    public interface Listener {
        void onReceivedError(int errorCode, String description, String failingUrl);
    }

    public final CookieWatcher cookieWatcher;
    public final Listener listener;
    /** Scripts to run once the next page has loaded (the screen's orientation, for one). */
    public final List<String> pendingScripts = new ArrayList<>();
    public AgentStateHolder agentStateHolder;
    /** Hears of the flow's end at the redirect URI (the view model of the screen sets itself). */
    public ForgotPasswordViewModel viewModel;

    public ForgotPasswordConfig(Context context, CookieWatcher cookieWatcher, Listener listener,
                                HashMap<String, String> oAuthParams, String datToken) {
        super(context, oAuthParams == null ? new HashMap<>() : oAuthParams, datToken == null ? "" : datToken);
        this.cookieWatcher = cookieWatcher;
        this.listener = listener;
        this.agentStateHolder = AgentStateHolder.instance;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        cookieWatcher.checkCookies(url);
        for (String script : pendingScripts) {
            view.loadUrl(script);
        }
        pendingScripts.clear();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String redirectUri = RedirectUriCache.getInstance().redirectUri;
        if (viewModel != null && redirectUri != null && !redirectUri.isEmpty() && url.startsWith(redirectUri)) {
            viewModel.onWebViewSuccess(replyOf(url));
            return true;
        }
        return false;
    }

    /** The flow's reply that the redirect URI carries (its code, token or response), or the URI when it carries none. */
    private String replyOf(String url) {
        try {
            Map<String, String> params = parseQueryParams(new URL(url));
            for (String key : new String[]{"code", "access_token", "response"}) {
                if (params.containsKey(key)) {
                    return params.get(key);
                }
            }
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        return url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(errorCode, description, failingUrl);
    }

    /** A 303 reply: parsed as a token reply for loginHint and handed to the callback. */
    public void handleRedirect(String url, String loginHint, List<SessionAction> sessionActions, ResultCallback callback) {
        parseAccessToken(url, loginHint, sessionActions, callback);
    }

    /** Requests the access token for the flow's reply once subscribed. */
    public Observable<Unit> requestAccessToken(String url, ResultCallback callback) {
        return createAccessTokenObservable(url, callback);
    }
}
