/*
 * Drives a sign-in and sign-up flow inside a WebView and reports its outcome through a callback
 * that must also be a SignUpWebViewActivity.WebViewCallback. onPageStarted records the origin of
 * the first page and, like shouldOverrideUrlLoading, resolves the redirect URI once through the
 * shared RedirectUriResolver. shouldOverrideUrlLoading turns a redirect-URI hit into success or
 * failure, hands contact-us or privacy-policy links to another app, and reloads same-origin pages
 * with signed headers. onPageFinished checks cookies, injects page scripts, flushes pendingUrls
 * and sets progress to 100.
 */
package auth.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;


import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.signupsdk.view.SignUpWebViewActivity;

import webview.CookieWatcher;
import app.webview.FallbackWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthWebViewClient extends app.network.callbacks.AuthWebViewClient {
    public static final Pattern errorPattern = Pattern.compile(".*[\\?&]error=([^&]+).*");
    public CookieWatcher cookieWatcher;
    public AuthCallback callback;
    /**
     * Stays empty until resolved, and resolution is retried on every page start and every override
     * while it is still empty.
     */
    public String redirectUri = "";
    /**
     * Loaded in insertion order at the end of onPageFinished and then cleared, so each queued URL
     * runs once.
     */
    public List<String> pendingUrls = new ArrayList<String>();
    /**
     * Cookie name whose presence in cookieWatcher makes onPageFinished report a logged-in user.
     */
    public String sessionIdKey = "IAM_SESSION_ID";
    /**
     * Set once any overridden URL contains "accountchooser" and never reset here; it gates opening
     * contact-us links outside the WebView.
     */
    public boolean accButtonClicked = false;
    public Context context;
    public String authorization = "";
    /**
     * Origin of the first non-null page started; only same-origin navigations get the signed
     * headers.
     */
    private String loginOrigin = "";

    public interface AuthCallback {
        void onSuccess(String data);

        void onFailure(int errorStatus, String url, String errorDescription);
    }

    /**
     * Passes context, map and authorization to the parent and keeps its own copies of context and
     * authorization for header signing.
     */
    public AuthWebViewClient(CookieWatcher cookieWatcher, AuthCallback callback, Context context, Map<String, String> map, String authorization) {
        super(context, map, authorization);
        this.cookieWatcher = cookieWatcher;
        this.callback = callback;
        this.context = context;
        this.authorization = authorization;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AsdkLog.d("onPageFinished");
        AsdkLog.v("URL: " + url);
        if (url == null) {
            super.onPageFinished(view, url);
            return;
        }
        // Throws ClassCastException if the callback does not also implement
        // SignUpWebViewActivity.WebViewCallback.
        SignUpWebViewActivity activity = ((SignUpWebViewActivity.WebViewCallback) callback).getActivity();
        CookieWatcher activityCookieWatcher = activity.callbackRegistry;
        WebView activityWebView = activity.webView;
        AsdkLog.v("CookieWatcher: afterLoad");
        AsdkLog.v("<<<<<<<<<<<< RESPONSE");
        // Checks cookies for the activity WebView's current URL, not for the url argument.
        activityCookieWatcher.checkCookies(activityWebView.getUrl());
        AsdkLog.v("<<<<<<<<<<<<");
        // Reads this client's own cookieWatcher, which is a separate reference from the activity's
        // callbackRegistry checked above.
        boolean sessionHeader = cookieWatcher.cookies.get(sessionIdKey) != null;
        if (sessionHeader) {
            new JavascriptLoader()
                    .injectScript(view, "SignUpAgent.userLoggedIn('UNKNOWN');",
                            new String[]{
                                    "SignUpAgent"
                            });
        }
        // Reports the page title, URL and the first h1's inner HTML to the page-side SignUpAgent.
        new JavascriptLoader()
                .injectScript(view, "SignUpAgent.pageWasLoaded(document.title, document.URL, document.getElementsByTagName('h1')[0].innerHTML);",
                        new String[]{
                                "SignUpAgent"
                        });
        if (url.contains("")) {
            // Hooks the sign-in form's submit button so the value of the #msisdn field is reported
            // to SignUpAgent when clicked.
            new JavascriptLoader()
                    .injectScript(view, "$(document).ready(function(){" +
                                    "if (typeof($)!='undefined'){" +
                                    "$('form[name=\"signinform\"] input[type=\"submit\"]').click(function() {" +
                                    "if (typeof(SignUpAgent)!='undefined') SignUpAgent.userIdentifierSubmitted($('#msisdn').val());});" +
                                    "}});",
                            new String[]{"$"});
        }
        for (String script : pendingUrls) {
            view.loadUrl(script);
        }
        pendingUrls.clear();
        ((SignUpWebViewActivity.WebViewCallback) callback).getActivity().updateProgress(100);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only the first started page sets the origin; later pages, including redirects elsewhere,
        // do not change it.
        if (loginOrigin.isEmpty() && url != null) {
            loginOrigin = FallbackWebViewClient.originOf(url);
        }
        if (redirectUri.isEmpty()) {
            RedirectUriResolver resolver = RedirectUriResolver.getInstance();
            redirectUri = resolver.resolveRedirectUri(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        AsdkLog.v("Override URL: %s", url);
        if (redirectUri.isEmpty()) {
            RedirectUriResolver resolver = RedirectUriResolver.getInstance();
            redirectUri = resolver.resolveRedirectUri(url);
        }
        ((SignUpWebViewActivity.WebViewCallback) callback).getActivity().callbackRegistry.recordRedirect(url);
        if (url.contains("accountchooser"))
            accButtonClicked = true;

        String code;
        // Redirect branch; returning true keeps the WebView from loading the redirect target
        // itself.
        if (url.startsWith(redirectUri)) { //got code
            ((SignUpWebViewActivity.WebViewCallback) callback).getActivity().updateProgress(50);

            code = null;
            try {
                // Precedence is code, then access_token, then response; for
                // "?code=abc&access_token=xyz" the result is "abc" with the access-token flag
                // false, and the flag is set true only when access_token is used.
                Map<String, String> parsed = parseQueryParams(new URL(url));
                if (parsed.containsKey("code")) {
                    RunTimeVariables.getInstance().setAccessToken(false);
                    code = parsed.get("code");
                } else if (parsed.containsKey("access_token")) {
                    RunTimeVariables.getInstance().setAccessToken(true);
                    code = parsed.get("access_token");
                } else if (parsed.containsKey("response")) {
                    code = parsed.get("response");
                }
            } catch (UnsupportedEncodingException e) {
                AsdkLog.e(e);
            } catch (MalformedURLException e) {
                AsdkLog.e(e);
            }

            if (code != null) {
                AsdkLog.i("got authorization code");
                AsdkLog.v("code value: [redacted]");
                ((SignUpWebViewActivity.WebViewCallback) callback).onSuccess(code);
            } else {
                AsdkLog.d("code url doesn't match, check for server error");
                Matcher matcher = errorPattern.matcher(url);
                if (matcher.matches()) {
                    String errorText = matcher.group(1);
                    String error;
                    try {
                        error = URLDecoder.decode(errorText, "UTF-8");
                        AsdkLog.e("Got error from server: %s", error);
                    } catch (UnsupportedEncodingException e) {
                        error = "unable to decode: " + errorText;
                    }
                    ((SignUpWebViewActivity.WebViewCallback) callback).onFailure(-1, url, error);
                } else {
                    ((SignUpWebViewActivity.WebViewCallback) callback).onFailure(-1, url, "");
                }
            }
            return true;
        } else if ((url.contains("contact-us") && accButtonClicked) || url.contains("privacy-policy")) {
            SignUpWebViewActivity.WebViewCallback webViewCallback = (SignUpWebViewActivity.WebViewCallback) callback;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                webViewCallback.getActivity().startActivity(intent);
            } catch (Exception e) {
                // A failed launch is only logged, and the page is still not loaded in the WebView.
                AsdkLog.e("ActivityNotFoundException" + e.getMessage());
            }
        } else {
            // The token, signed header and device id go only to the login service's own origin, the
            // one the flow started on; any other page loads as a plain page.
            if (loginOrigin.isEmpty() && view.getUrl() != null) {
                // Covers an override that arrives before onPageStarted has set the origin.
                loginOrigin = FallbackWebViewClient.originOf(view.getUrl());
            }
            String origin = FallbackWebViewClient.originOf(url);
            // Returning false lets the WebView load a foreign-origin or origin-less URL normally,
            // without headers.
            if (origin.isEmpty() || !origin.equals(loginOrigin)) {
                return false;
            }
            // Stays null if header building throws, and the URL is then still loaded, just without
            // extra headers.
            Map<String, String> header = null;
            try {
                Context context = this.context;
                String authorization = this.authorization;
                HashMap<String, String> popHeader = new HashMap<>();
                String userAgent = "IAM_Device_Agent/2.0 Android/" + android.os.Build.VERSION.RELEASE;
                String DEVICE_AGENT = userAgent;
                AsdkLog.v("result DEVICE_AGENT: " + DEVICE_AGENT);
                popHeader.put("Device-Agent", DEVICE_AGENT);
                popHeader.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
                popHeader.put("authorization", authorization);
                // The signature is computed over the URL plus the Device-Agent, accept-language
                // and authorization headers present at this point; x-authorization and x-device-id
                // are added afterwards and are not part of the signed set.
                String pop = new PopImpl(RunTimeVariables.getInstance().getPopTokenTTL()).signGetWithPop(url, popHeader);
                popHeader.put("x-authorization", pop);
                popHeader.put("x-device-id", DeviceInfo.getDeviceId(context));
                header = popHeader;
            } catch (Exception e) {
                AsdkLog.e(e);
            }
            view.loadUrl(url, header);
        }
        return true;
    }
}
