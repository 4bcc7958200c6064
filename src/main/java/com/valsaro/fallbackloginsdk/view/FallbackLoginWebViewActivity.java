/*
 * Hosts the fallback login in a WebView and reports its outcome through the static resultCallback.
 * onCreate reads the parcelled FallbackLoginAPIRequest and a token from the intent, sets up the
 * WebView, cookie watcher and toolbar, and onResume builds the login URL and loads it with signed
 * headers. Page events arrive through the inner WebCallback, which records session actions for
 * reporting, parses the response body and calls onSuccess, onFailure or onError before finishing.
 * The exitFlags bits, set by the back and close controls, decide whether onPause treats leaving
 * the screen as a user cancel.
 */
package com.valsaro.fallbackloginsdk.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import fallbacklistener.FallbackLoginListener;

import app.dialog.DismissClickListener;

import fallbackerror.FallbackLoginError;

import exceptions.ExceptionFactory;

import app.network.callbacks.AuthWebViewClient;

import resources.Ids;
import resources.Layouts;
import resources.Menus;
import resources.Strings;

import webview.CookieWatcher;
import app.webview.FallbackLoginHelper;
import app.webview.FallbackWebViewClient;
import app.webview.LoggingChromeClient;
import app.webview.LoginViewModel;
import app.webview.RedirectUriResolver;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.ActivityUtilsKt;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.fallbackloginsdk.model.FallbackLoginAPIRequest;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import org.json.JSONObject;

public class FallbackLoginWebViewActivity extends AppCompatActivity {

    private static final String TAG = "FallbackLoginActivity";
    public WebView webView;
    public ProgressBar progressBar;
    public RasPrefs prefs;
    public LoginViewModel viewModel;
    public CookieWatcher cookieWatcher;
    public FallbackLoginAPIRequest apiRequest;
    public FallbackWebViewClient webClient;
    public HashMap<String, String> oauthParameters;
    public String datToken;
    public List<SessionAction> sessionActions;
    public SessionAction.Builder sessionBuilder;
    public NetworkTime networkTime;
    /**
     * Static, so the caller sets it before the activity starts. Every result path calls it without
     * a null check.
     */
    public static FallbackLoginListener resultCallback;
    /**
     * Disposed in onDestroy. No code here adds to it.
     */
    public List<Disposable> disposables = new ArrayList<>();
    public Toolbar toolbar;

    /**
     * Bit values for exitFlags, so both can be set at once. After a back press and a home press
     * exitFlags is 0x0003.
     */
    private static final int EXIT_USER_BUTTON = 0x0002;
    private static final int EXIT_USER_NAVIGATION = 0x0001;

    public int exitFlags = 0;
    public AlertDialog dialog;

    /**
     * Tests one bit of exitFlags. With exitFlags 0x0003, hasExitFlag(EXIT_USER_BUTTON) gives
     * 0x0002 & 0x0003 = 2, which is non-zero, so it returns true.
     */
    public boolean hasExitFlag(int flag) {
        return (flag & exitFlags) != 0;
    }

    /**
     * On configuration changed.
     *
     * @param conf the conf
     */
    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        AsdkLog.d(TAG + ": %s", conf);
    }

    /**
     * On create.
     *
     * @param savedInstance the saved instance
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        // Android needs window features to be requested before any content is added, so this comes
        // before super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstance);
        ActivityUtilsKt.preventScreenshots(this);
        setContentView(Layouts.activityFallbackLogin);
        new AppLifeCycle().initialize();
        TmoAnalytics.activityLaunch("FallbackLoginWebViewActivity")
                .componentId(getClass().getName())
                .build();

        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // If the prefs singleton cannot be obtained, the error is only logged and prefs stays
        // null. onMsisdn reads it later.
        try {
             prefs = RasPrefs.getInstance();
        } catch (Exception e) {
            AsdkLog.e(e);
        }
        webView = (WebView) findViewById(Ids.webView);
        progressBar = (ProgressBar) findViewById(Ids.progressBar);
        toolbar = findViewById(Ids.toolbar);
        // The toolbar appears only when the runtime flag asks for it. Otherwise it keeps its
        // layout visibility and gets no menu listener.
        if (RunTimeVariables.getInstance().isWebFlowToolbarVisibility()) {
            setSupportActionBar(toolbar);

            if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
                toolbar.setBackgroundColor(RunTimeVariables.getInstance().getWebFlowToolbarColor());
            }
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setVisibility(View.VISIBLE);
            // Menu clicks are routed to onToolbarItemClicked. The lambda returns true whatever
            // that method returns.
            toolbar.setOnMenuItemClickListener(item -> {
               onToolbarItemClicked(item);
                return true;
            });
        }

        // Without extras, apiRequest, oauthParameters and datToken stay null. They are still
        // passed to the web client and to the URL builder in onResume.
        Bundle extras = getIntent().getExtras();
        sessionActions = new ArrayList<>();

        if (extras != null) {
            apiRequest = extras.getParcelable("apiRequest");
            if (apiRequest != null) {
                oauthParameters = apiRequest.getOauthParameters();
            }
            datToken = extras.getString("datToken");
        }
        final LoggingChromeClient loggingChromeClient = new LoggingChromeClient(new LoggingChromeClient.ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                updateProgress(progress);
            }
        });
        // The pattern ".*" watches every cookie. At the start of each page load all recorded
        // cookies are removed and the map is emptied, so each load begins without the cookies of
        // the last one.
        cookieWatcher = new CookieWatcher("FallbackLogin WebView", ".*", new CookieWatcher.Callback() {
            @Override public void onCookieChanged(final String cookieName, final String cookieValue) {
                // don't care at this point
            }
            @Override public void onLoadStarted(final String url) {
                // clear all cookies
                for (final String cookie : cookieWatcher.cookies.keySet()) {
                    cookieWatcher.removeCookie(cookie);
                }
                cookieWatcher.cookies.clear();
            }
        });
        // oauthParameters and datToken must already be read from the extras here, because the
        // client takes them at construction time.
        webClient = new FallbackWebViewClient(cookieWatcher, oauthParameters, new WebCallback(), FallbackLoginWebViewActivity.this, datToken);
        int currentOrientation = getResources().getConfiguration().orientation;
        CookieSyncManager.getInstance().sync();
        // JavaScript and DOM storage are on so the login page can run. File access, password
        // saving and automatic popup windows are off.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(loggingChromeClient);
        webView.setWebViewClient(webClient);
        // Builds a call that tells the page its orientation, guarded by whether SignUpCallbacks
        // exists. For a landscape device it passes 'LANDSCAPE', and for any value other than
        // landscape or portrait it passes 'UNDEFINED'.
        String script = "javascript:if (SignUpCallbacks) SignUpCallbacks.orientationChanged('" + (currentOrientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : currentOrientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "UNDEFINED") + "')";
        // Portrait is treated as the page's default, so the script is queued on the web client
        // only for the other orientations.
        if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
            webClient.pendingScripts.add(script);
        }
    }

    /**
     * Loads the fallback login URL with signed request headers, or shows a dialog when there is no network.
     */
    public final void loadFallbackUrl(final String url) throws ASDKException {
        // With no network the page is not loaded. A non-cancelable dialog is shown instead, and
        // any dialog still on screen is dismissed first so two are never stacked.
        if (!NetworkUtils.isNetworkAvailable()) {
            Resources res = getResources();
            String titleVal = res.getString(Strings.noNetworkTitle);
            String noWifiMessage = res.getString(Strings.noNetworkMessage);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(titleVal);
            builder.setMessage(noWifiMessage);
            builder.setPositiveButton(getString(Strings.okButton), new DismissClickListener(this));
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = builder.create();
            dialog.show();
            return;
        }
        try {
            final String authToken = datToken;
            final HashMap<String, String> headers = new HashMap<String, String>();
            // With a release string of "13" the header value is "IAM_Device_Agent/2.0 Android/13".
            final String DEVICE_AGENT = "IAM_Device_Agent/2.0 Android/" + Build.VERSION.RELEASE;
            AsdkLog.v("result DEVICE_AGENT: " + DEVICE_AGENT);
            headers.put("Device-Agent", DEVICE_AGENT);
            final int language = RunTimeVariables.getInstance().getLanguage();
            headers.put("accept-language", AppLocale.getValue(language));
            headers.put("authorization", authToken);
            headers.put("x-device-id", DeviceInfo.getDeviceId(FallbackLoginWebViewActivity.this));
            long ttl = RunTimeVariables.getInstance().getPopTokenTTL();
            // The PoP signature covers the URL and the four headers put so far. x-authorization is
            // added only after signing, so it is not part of the signed set.
            final String xAuthHeader = new PopImpl(ttl).signGetWithPop(url, headers);
            headers.put("x-authorization", xAuthHeader);

            cookieWatcher.recordRedirect(url);

            // Starts the session action for this API call and stamps its start time. handleError,
            // onMsisdn or onFailure adds the outcome to it and builds it. networkTime must be set
            // first, which onResume does.
            sessionBuilder = new SessionAction.Builder();
            sessionBuilder.addExtraAction(new Pair<>("actionName", "FallBackLogin"),
                            new Pair<>("apiRoute", url),
                            new Pair<>("apiProvider", "eui"))
                    .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime());
            webView.loadUrl(url, headers);

            viewModel.logRequest(url, headers);
            // The cached redirect URI is cleared before a new one is resolved for this URL.
            RedirectUriResolver.getInstance().cachedRedirectUri = null;
            RedirectUriResolver.getInstance().resolveRedirectUri(url);
        } catch (Exception e) {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.NO_WEB_VIEW, "webview not installed");
        }
    }

    /**
     * Record session close.
     */
    public void recordSessionClose(boolean clearSessionActions) {
        // Always records a web_close action. When clearSessionActions is true the collected list
        // is emptied and the close is not added to it, so later results carry no actions.
        try {
            final SessionAction sessionClose = new SessionAction.Builder()
                    .addExtraAction(new Pair<>("actionName", "web_close"))
                    .addTimestamp("actionStartTime", networkTime.getSystemOrCachedTime())
                    .build();
            if (clearSessionActions) {
                sessionActions.clear();
            } else {
                sessionActions.add(sessionClose);
            }
            RemReportManager.recordAction(this, sessionClose, viewModel.getTokenType());
        } catch (ASDKException e) {
            AsdkLog.i(e.getMessage());
        }
    }

    /**
     * Update progress.
     *
     * @param progress the progress percent.
     */
    public void updateProgress(int progress) {
        // 0 shows the bar and 100 hides it.
        if (progress == 0)
            progressBar.setVisibility(View.VISIBLE);
        else if (progress == 100)
            progressBar.setVisibility(View.INVISIBLE);
        // Also receives status codes from WebCallback.onStatusCode, so a value such as 200 is
        // passed straight to the bar without changing its visibility.
        progressBar.setProgress(progress);
    }

    /**
     * Adds the throwable to the open session builder and records the result. Failures while
     * reporting are only logged, so the close record and resultCallback.onError still run.
     */
    public void handleError(Exception e) {
        if (e.getMessage() != null) {
            AsdkLog.d(e.getMessage());
        }
        try {
           RemReportManager.addThrowableInfo(sessionBuilder, e, networkTime.getSystemOrCachedTime(), viewModel.getTokenType());
            SessionAction sessionAction = sessionBuilder.build();
            sessionActions.add(sessionAction);
            RemReportManager.recordAction(FallbackLoginWebViewActivity.this, sessionAction, viewModel.getTokenType());
        } catch (Exception ex) {
           if (ex.getMessage() != null) {
                AsdkLog.e(ex.getMessage());
            } else {
                AsdkLog.e("Fallback Login: Error occurred with no error message.");
            }
        }

        recordSessionClose(false);
        resultCallback.onError(e);
    }

    /**
     * On back pressed.
     */
    @Override
    public void onBackPressed() {
        // Marks a user exit before the default back handling finishes the activity. onPause then
        // reports it as a user cancel. The actions are cleared so no earlier steps go with that
        // error.
        exitFlags |= EXIT_USER_BUTTON;
        AsdkLog.d("onBackPressed");
        sessionActions.clear();
        super.onBackPressed();
    }

    /**
     * On key down boolean.
     *
     * @param keyCode the key code
     * @param event   the event
     * @return the boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, the back key steps back inside the WebView. The event is
        // consumed so the default back handling, which would call onBackPressed, does not run. The
        // button bit is cleared so an earlier close attempt does not cancel the flow.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && webView.canGoBack()) {
            AsdkLog.d("onBackPressed");
            if (apiRequest != null) {
                webView.goBack();
                exitFlags &= ~EXIT_USER_BUTTON;
                return true;
            }
            else {
                // With no apiRequest loaded, it is read again from the intent and the key falls
                // through to the default handling.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    apiRequest = extras.getParcelable("apiRequest");
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * on pause of activity event.
     */
    @Override
    public void onPause() {
        AsdkLog.d("Agent activity paused: " + hasExitFlag(EXIT_USER_BUTTON) + "/" + hasExitFlag(EXIT_USER_NAVIGATION));
        // Only the button bit leads to a cancel. Leaving through navigation alone, which sets
        // EXIT_USER_NAVIGATION, does nothing here.
        if (hasExitFlag(EXIT_USER_BUTTON)) {
            AsdkLog.d("Cancelling ongoing API call");
            if (webView != null) {
                webView.stopLoading();
            }
            try {
                // The USER_CLOSED_UI exception is raised through the factory so the catch below
                // can report it. Only when this call throws does the flow record the failure
                // reason, call handleError and finish.
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.USER_CLOSED_UI, ExceptionCode.USER_CLOSED_UI.getErrorDescription());
            } catch (Exception e) {
                AsdkLog.d("onPause Current fallback page, finish()");
                RemReportManager.getFlowDetails(viewModel.getTokenType()).setFailureReason("User terminated app");
                handleError(e);
                finish();
            }
        }
        super.onPause();
        TmoAnalytics.pageViewStop("True Native", "FALLBACK")
                .componentId(getClass().getName())
                .build();
        AsdkLog.d("onPause");
    }


    /**
     * on resume of activity event.
     */
    @Override
    public void onResume() {
         super.onResume();
        try {
            // Set before loadFallbackUrl, which uses it to timestamp the session builder, and
            // before any handleError call that follows.
            networkTime = NetworkTime.getInstance();
            String url = "";
            try {
                // The login URL is rebuilt and reloaded on every resume. A build failure becomes a
                // MISSING_INPUT exception, which the outer catch reports before finishing.
                url = new FallbackLoginHelper().buildLoginUrl(apiRequest, RunTimeVariables.getInstance().getEnvironment(),
                        RunTimeVariables.getInstance().isAccessToken());
            } catch (ASDKException e) {
                AsdkLog.e(e);
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.MISSING_INPUT, "url for fallback is missing");
            }
            loadFallbackUrl(url);
        } catch (ASDKException e) {
            handleError(e);
            finish();
        }

        TmoAnalytics.pageViewStart("True Native", "FALLBACK")
                .componentId(getClass().getName())
                .build();
        TmoAnalytics.pageViewAdobe("True Native", "FALLBACK")
                .componentId(getClass().getName())
                .build();
    }

    /**
     * on Stop of activity event.
     */
    @Override
    public void onStop() {
        super.onStop();
        AsdkLog.d(TAG + ": onStop");
    }

    /**
     * On user leave hint.
     */
    @Override
    public void onUserLeaveHint() {
        AsdkLog.d("onUserLeaveHint");
        // Home or app-switch departures set only the navigation bit. onPause ignores it, so the
        // flow survives a trip to the background.
        exitFlags |= EXIT_USER_NAVIGATION;
        super.onUserLeaveHint();
    }


    /**
     * On destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed first, so its window
        // is not left attached.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        for(Disposable disposable : disposables) {
            disposable.dispose();
        }
        TmoAnalytics.activityDestroy("FallbackLoginWebViewActivity")
                .componentId(getClass().getName())
                .build();
    }

    /**
     * Only the close item acts: it sets the button bit and finishes, so onPause reports
     * USER_CLOSED_UI. The runtime flag records that the close icon was used.
     */
    private boolean onToolbarItemClicked(MenuItem item) {
        if (Ids.closeButton == item.getItemId()) {
            exitFlags |= EXIT_USER_BUTTON;
            AsdkLog.d("FallbackLogin Close Button Pressed");
            RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(true);
            TmoAnalytics.iconClickEvent("Close", "page", "FALLBACK")
                    .action("Close")
                    .controlName("Close")
                    .build();
            finish();
        }
        return true;
    }

    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(Menus.toolbarMenu, menu);

        if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
            // Menu item 0 is given the custom close icon, so the close item must stay first in the
            // inflated menu.
            menu.getItem(0).setIcon(RunTimeVariables.getInstance().getWebFlowToolbarCloseIcon());
        }
        return true;
    }

    /**
     * Receives the web client's events and turns them into progress updates, cookie checks and the
     * final result.
     */
    public class WebCallback implements AuthWebViewClient.AuthEventListener {
        @Override
        public void onStatusCode(int code) {
            // The status code is passed on as a progress value.
            updateProgress(code);
        }

        @Override
        public void onRedirect(String url) {
            cookieWatcher.recordRedirect(url);
        }

        @Override
        public void onSessionId(String sessionId) {
            try {
                // The value is parsed as a URI and opened in an outside viewer. If no activity can
                // handle it, the error is only logged.
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(sessionId));
                startActivity(launchBrowser);
            }
            catch (Exception e) {
                AsdkLog.e("ActivityNotFoundException: " + e.getMessage());
            }
        }

        @Override public void onEmail(final String email) {
            AsdkLog.v("CookieWatcher: afterLoad");
            AsdkLog.v("<<<<<<<<<<<< RESPONSE");
            // Checks the cookies of the page now shown in the WebView.
            cookieWatcher.checkCookies(webView.getUrl());
            AsdkLog.v("<<<<<<<<<<<<");
        }

        @Override
        public void onMsisdn(String responseBody) {
        // An empty body is ignored entirely, and the activity stays open with no callback made.
        if (!responseBody.isEmpty()) {
             try {
                RemReportManager.getFlowDetails(viewModel.getTokenType()).setStatus("success");
                // Success is recorded as HTTP 200 whatever status actually came back. The
                // request's OAuth parameters are serialized to JSON for the report.
                sessionBuilder.addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(200)));

                SessionAction apiResponseSessionAction = RemReportManager.addLoginResponse(sessionBuilder, responseBody, new JSONObject(apiRequest.getOauthParameters()).toString(), networkTime.getSystemOrCachedTime(), "", viewModel.getTokenType());
                sessionActions.add(apiResponseSessionAction);
                RemReportManager.recordAction(FallbackLoginWebViewActivity.this, apiResponseSessionAction, viewModel.getTokenType());
                recordSessionClose(false);
            } catch (Exception e) {
                AsdkLog.d(e.getMessage());
            }
            final String userId;
            try {
                RunTimeVariables runtime = RunTimeVariables.getInstance();
                // The user id comes from the not-me user when that mode is on, and otherwise from
                // prefs. A missing stored id ends the flow through handleError with NULL_VALUE,
                // skipping the parsing below.
                if (runtime.isNotMeUser()) {
                    userId = runtime.getNotMeUserId();
                } else {
                    userId = prefs.readString("com.valsaro.userId", null);
                    if (userId == null) {
                        throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "User id is null");
                    }
                }
            } catch (ASDKException e) {
                handleError(e);
                finish();
                return;
            }

            // Auth-code mode parses any response. Access-token mode needs "access_token" or a 303
            // status in the body, and any other body is passed to resultCallback as a failure.
            if (!RunTimeVariables.getInstance().isAccessToken()) {
                try {
                    final AuthCodeResponse response = RasAuthUtils.parseAuthCodeResponseDefault(userId, responseBody, sessionActions, prefs);
                    final ValueHolder<AuthCodeResponse> successResponse = new ValueHolder<>(response);
                    resultCallback.onSuccess(successResponse);
                }catch (Exception e) {
                    handleError(e);
                }
            } else {
                // Checks for a plain substring match, not parsed JSON. A body holding
                // "access_token" anywhere takes the token path, and "\"statusCode\":303" must
                // match exactly with no spaces.
                if(responseBody.contains("access_token")) {
                    try {
                        final AccessTokenResponse response = RasAuthUtils.parseAccessTokenResponseDefault(userId, responseBody, sessionActions, prefs, datToken);
                        final ValueHolder<AccessTokenResponse> successResponse = new ValueHolder<>(response);
                        resultCallback.onSuccess(successResponse);
                    } catch (Exception e) {
                        handleError(e);
                    }
                } else if (responseBody.contains("\"statusCode\":303")) {
                    // The web client handles the 303 body, including the result callback. The
                    // activity still finishes below.
                    webClient.handleRedirectResponse(responseBody, userId, sessionActions, resultCallback);
                } else {
                    // Any other access-token body is made into an error marked as the access-token
                    // flow and sent to onFailure with the collected actions.
                    final FallbackLoginError error = FallbackLoginError.create(responseBody);
                    error.setAccessTokenFlow(true);
                    error.setSessionActions(sessionActions);
                    resultCallback.onFailure(error);
                }
            }
            // Reached after every non-empty body except the early return for a missing user id.
            finish();
        }
        }

        @Override
        public void onFailure(int errorCode, String message, String errorDevInfo) {
            // The message builds the error, and the developer info becomes its error message. The
            // flow type follows the runtime access-token setting.
            final FallbackLoginError error = FallbackLoginError.create(message);
            error.setErrorMessage(errorDevInfo);
            error.setAccessTokenFlow(RunTimeVariables.getInstance().isAccessToken());
            try {
                RemReportManager.getFlowDetails(viewModel.getTokenType()).setStatus("failed");
                // An errorCode of -1 is reported as "500". Any other code is reported as given, so
                // 404 becomes "404".
                sessionBuilder.addExtraAction(new Pair<>("apiHttpStatus", (errorCode == -1) ? "500" : String.valueOf(errorCode)));

                SessionAction apiResponseSessionAction = RemReportManager.addLoginResponse(sessionBuilder, message, new JSONObject(apiRequest.getOauthParameters()).toString(), networkTime.getSystemOrCachedTime(), errorDevInfo, viewModel.getTokenType());
                sessionActions.add(apiResponseSessionAction);
                // The error gets the session actions before the close is recorded. If reporting
                // throws, it is logged and the failure is still delivered before the activity
                // finishes.
                error.setSessionActions(sessionActions);
                RemReportManager.recordAction(FallbackLoginWebViewActivity.this, apiResponseSessionAction, viewModel.getTokenType());
                recordSessionClose(false);
            } catch (Exception e) {
                AsdkLog.d(e);
            }
            resultCallback.onFailure(error);
            finish();
        }
    }
}
