package actions;

import android.content.Context;
import android.webkit.WebView;

import app.network.callbacks.AuthWebViewClient;
import app.network.callbacks.ResultCallback;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import kotlin.Unit;
import webflow.CookieWatcher;

/**
 * The account-actions screen's web view client: reports each page event to the screen's
 * listener, runs the waiting scripts once a page loads and turns the flow's reply into a token.
 */
public class IamWebViewClient extends AuthWebViewClient {

    public final CookieWatcher cookieWatcher;
    public final AuthEventListener listener;
    /** Scripts to run once the next page has loaded (the screen's orientation, for one). */
    public final List<String> webViewActions = new ArrayList<>();

    public IamWebViewClient(Context context, HashMap<String, String> oauthParams, CookieWatcher cookieWatcher,
                            AuthEventListener listener, String datToken) {
        super(context, oauthParams == null ? new HashMap<>() : oauthParams, datToken == null ? "" : datToken);
        this.cookieWatcher = cookieWatcher;
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url == null) {
            return;
        }
        listener.onEmail(url);
        for (String script : webViewActions) {
            view.loadUrl(script);
        }
        webViewActions.clear();
        listener.onStatusCode(100);
    }

    /** A load of the redirect URI ends the flow: its code, token or response goes to the screen. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        listener.onRedirect(url);
        String redirectUri = RedirectUriResolver.getInstance().redirectUri;
        if (redirectUri == null || redirectUri.isEmpty() || !url.startsWith(redirectUri)) {
            return false;
        }
        listener.onStatusCode(50);
        String value = null;
        String error = "";
        try {
            Map<String, String> params = parseQueryParams(new URL(url));
            if (params.containsKey("code")) {
                RunTimeVariables.getInstance().setAccessToken(false);
                value = params.get("code");
            } else if (params.containsKey("access_token")) {
                RunTimeVariables.getInstance().setAccessToken(true);
                value = params.get("access_token");
            } else if (params.containsKey("response")) {
                value = params.get("response");
            } else if (params.containsKey("error")) {
                error = params.get("error");
            }
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        if (value != null) {
            listener.onMsisdn(value);
        } else {
            listener.onFailure(-1, error, url);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onFailure(errorCode, description, failingUrl);
    }

    /** A 303 reply: parsed as a token reply for loginHint and handed to the callback. */
    public void handleRedirect(String data, String loginHint, List<SessionAction> sessionActions, ResultCallback callback) {
        parseAccessToken(data, loginHint, sessionActions, callback);
    }

    /** Requests the access token for the flow's reply once subscribed. */
    public Observable<Unit> requestAccessToken(String data, ResultCallback callback) {
        return createAccessTokenObservable(data, callback);
    }
}
