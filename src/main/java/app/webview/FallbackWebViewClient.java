/*
 * Drives the fallback login WebView, reporting each page load, redirect, result and failure to the
 * AuthEventListener. The first page start fixes the login origin and the redirect prefix. A
 * navigation to that prefix ends the flow by reading code, access_token or response from the
 * query. Other navigations on the login origin are reloaded with signed device headers. Each
 * finished page receives helper scripts through FallbackLoginHelper, plus the queued
 * pendingScripts.
 */
package app.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;

import app.network.callbacks.AuthWebViewClient;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;
import fallbacklistener.FallbackLoginListener;
import webview.CookieWatcher;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.PopImpl;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This WebViewClient will return the authorization code or
 * access token to the main processing.
 */
public class FallbackWebViewClient extends AuthWebViewClient {

    /**
     * Matches any URL with an error query parameter; group 1 is the raw, still-encoded value up to
     * the next ampersand.
     */
    public final static Pattern ERROR_PATTERN = Pattern.compile(".*[\\?&]error=([^&]+).*");
    public List<String> urls = new ArrayList<>();
    public CookieWatcher session;
    /** Scripts to run once the next page has loaded (the screen's orientation, for one). */
    public List<String> pendingScripts = new ArrayList<>();
    public AuthEventListener listener;
    public boolean accountChooserSeen = false;
    /**
     * An empty string means not resolved yet. Both onPageStarted and shouldOverrideUrlLoading fill
     * it from RedirectUriResolver, which caches its answer for every client in the process.
     */
    public String redirectPrefix = "";
    public Context context;
    public String authHeader = "";
    /**
     * Scheme, host and port of the first page loaded. Only navigations with this same origin get
     * the signed headers.
     */
    private String loginOrigin = "";

    public FallbackWebViewClient(CookieWatcher session, HashMap<String, String> additionalHeaders, AuthEventListener listener, Context context, String authHeader) {
        super(context, additionalHeaders, authHeader);
        this.session = session;
        this.listener = listener;
        this.context = context;
        this.authHeader = authHeader;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AsdkLog.d("onPageFinished");
        AsdkLog.v("URL: " + url);
        // A null URL skips all listener calls and script injection.
        if( url == null ) {
            super.onPageFinished(view, url);
            return;
        }
        listener.onEmail(url);

        // An IAM_SESSION_ID cookie in the watched session counts as a logged-in user, and the page
        // is told so before the page-loaded report.
        boolean isLoggedIn = session.cookies.get("IAM_SESSION_ID") != null;
        if (isLoggedIn) {
            new FallbackLoginHelper().injectJavascript(view, "FallbackLoginAgent.userLoggedIn('UNKNOWN');", new String[]{"FallbackLoginAgent"});
        }

        new FallbackLoginHelper().injectJavascript(view, "FallbackLoginAgent.pageWasLoaded(document.title, document.URL, document.getElementsByTagName('h1')[0].innerHTML);", new String[]{"FallbackLoginAgent"});

        // On token-flow pages, a jQuery handler reports the msisdn field when the sign-in form is
        // submitted. The guard on $ keeps pages without jQuery from failing.
        if (url.contains("API_WEBVIEW_TOKEN")) {
            new FallbackLoginHelper().injectJavascript(view, "$(document).ready(function(){if (typeof($)!='undefined'){$('form[name=\"signinform\"] input[type=\"submit\"]').click(function() {if (typeof(FallbackLoginAgent)!='undefined') FallbackLoginAgent.userIdentifierSubmitted($('#msisdn').val());});}});", new String[]{"$"});
        }

        // Queued scripts run only on the next finished page: the list is cleared once they have
        // been loaded.
        for (String script : pendingScripts) {
            view.loadUrl(script);
        }
        pendingScripts.clear();

        listener.onStatusCode(100);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only the first non-null URL sets the origin; later page starts leave it unchanged.
        if (loginOrigin.isEmpty() && url != null) {
            loginOrigin = originOf(url);
        }
        if (redirectPrefix.isEmpty()) {
            redirectPrefix = RedirectUriResolver.getInstance().resolveRedirectUri(url);
        }
    }

    public static String originOf(String url) {
        try {
            URL u = new URL(url);
            int port = u.getPort() == -1 ? u.getDefaultPort() : u.getPort();
            return u.getProtocol().toLowerCase(Locale.ROOT) + "://" + u.getHost().toLowerCase(Locale.ROOT) + ":" + port;
        } catch (MalformedURLException e) {
            return "";
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.redirectPrefix.isEmpty()) {
            redirectPrefix = RedirectUriResolver.getInstance().resolveRedirectUri(url);
        }
        listener.onRedirect(url);

        boolean override = false;

        // The flag persists, so a later contact-us link is intercepted only once an account
        // chooser page has been passed through.
        if (url.contains("accountchooser")) {
            accountChooserSeen = true;
        }

        // Returning true keeps the WebView from loading the redirect target; the result goes to
        // the listener instead.
        if (url.startsWith(redirectPrefix)) {
            override = true;

            listener.onStatusCode(50);

            String value = null;

            try {
                Map<String, String> params = parseQueryParams(new URL(url));

                // Checked in order: code wins over access_token, which wins over response. Only
                // the first two set the runtime access-token flag that LoginViewModel.getTokenType
                // reads.
                if (params.containsKey("code")) {
                    RunTimeVariables.getInstance().setAccessToken(false);
                    value = params.get("code");
                } else if (params.containsKey("access_token")) {
                    RunTimeVariables.getInstance().setAccessToken(true);
                    value = params.get("access_token");
                } else if (params.containsKey("response")) {
                    value = params.get("response");
                }
            } catch (UnsupportedEncodingException | MalformedURLException e) {
                AsdkLog.e(e);
            }

            if (value != null) {
                AsdkLog.i("got authorization code");
                listener.onMsisdn(value);
            } else {
                AsdkLog.d("code url doesn't match, check for server error");
                // With no usable value, the URL-decoded server error is passed as the failure
                // message, or an empty message if the URL has no error parameter. Every failure
                // uses code -1.
                Matcher errorMatch = ERROR_PATTERN.matcher(url);
                if (errorMatch.matches()) {
                    String error = errorMatch.group(1);
                    try {
                        String s = URLDecoder.decode(error, "UTF-8");
                        AsdkLog.e("Got error from server: %s", s);
                        error = s;
                    } catch (UnsupportedEncodingException e) {
                        error = "unable to decode: " + error;
                    }

                    listener.onFailure(-1, error, url);
                } else {
                    listener.onFailure(-1, "", url);
                }
            }

            return override;
        }

        // Consumed here whether or not onSessionId throws; its exception is only logged.
        if (url.contains("contact-us") && accountChooserSeen) {
            try {
                listener.onSessionId(url);
            } catch (ASDKException e) {
                AsdkLog.e(e);
            }
            return true;
        }

        // Falls back to the view's current URL in case onPageStarted has not yet fixed the origin.
        if (loginOrigin.isEmpty() && view.getUrl() != null) {
            loginOrigin = originOf(view.getUrl());
        }
        String origin = originOf(url);
        // Other origins, and URLs that cannot be parsed, return false so the WebView loads them
        // itself without the extra headers.
        if (origin.isEmpty() || !origin.equals(loginOrigin)) {
            return false;
        }

        // If any header step throws, headers stays null, and the page is still loaded by hand
        // below.
        HashMap<String, String> headers = null;
        try {
            Context context = this.context;
            String authorization = this.authHeader;
            HashMap<String, String> additionalHeaders = new HashMap<>();
            String deviceAgent = "IAM_Device_Agent/2.0 Android/" + Build.VERSION.RELEASE;
            AsdkLog.v("result DEVICE_AGENT: " + deviceAgent);
            additionalHeaders.put("Device-Agent", deviceAgent);
            additionalHeaders.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
            additionalHeaders.put("authorization", authorization);
            additionalHeaders.put("x-device-id", DeviceInfo.getDeviceId(context));
            // Computed last, so the header map given to the signer already holds the four entries
            // put before it.
            additionalHeaders.put("x-authorization", new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL()).signGetWithPop(url, additionalHeaders));
            headers = additionalHeaders;
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        // The page is loaded here with the headers, so true tells the WebView not to load it
        // again.
        view.loadUrl(url, headers);
        return true;
    }

    /**
     * A 303 reply (the account belongs to the other network): parsed as a token reply, which keeps
     * its user callback data and forgets the stored user id, and handed to the listener.
     */
    public void handleRedirectResponse(String response, String userId, List<SessionAction> sessionActions,
                                       FallbackLoginListener resultCallback) {
        // An exception thrown by onSuccess is caught too and reaches onError.
        try {
            AccessTokenResponse parsed = RasAuthUtils.parseAccessTokenResponseDefault(userId, response, sessionActions,
                    RasPrefs.getInstance(), authHeader);
            resultCallback.onSuccess(new ValueHolder<>(parsed));
        } catch (Exception e) {
            resultCallback.onError(e);
        }
    }
}
