/*
 * Hosts a WebView that loads an actions page built from intent extras (OAuth parameters, dat
 * token, action ids) and reports the outcome through ActionsViewModel. onCreate runs initWebView
 * to set up the shared holders, cookie watcher, client and view model, then buildActionsUrl, which
 * validates the inputs, builds the URL and hands it to startLoading to configure the WebView and
 * load it with headers. ActionsCallbacks receives events from IamWebViewClient and drives
 * progress, cookie checks, success and failure, each of which can close the activity. The
 * exitFlags bit field records how the user left, and onPause reads it to report a user-closed
 * error. The AgentStateHolder and CookieFlusher shared instances are created on first use and
 * cleared in onDestroy.
 */
package com.valsaro.actions.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.actions.ActionsIds;
import com.valsaro.actions.ActionsMenu;
import com.valsaro.actions.ActionsStrings;
import com.valsaro.actions.LayoutIds;
import com.valsaro.commonssdk.models.LoginState;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.ActivityUtilsKt;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.remmodule.RemReportManager;

import actions.ActionsViewModel;
import actions.ActionsViewModelFactory;
import actions.CookieFlusher;
import webflow.CookieWatcher;
import webflow.AgentStateHolder;
import actions.IamWebViewClient;
import actions.LoginStateHandler;
import actions.RedirectUriResolver;
import actions.WebViewChromeClient;

import app.network.callbacks.AuthWebViewClient;

import exceptions.ExceptionFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    public WebViewChromeClient webChromeClient;
    public IamWebViewClient webViewClient;
    public AgentStateHolder iamAgentStateHolder;
    public CookieFlusher loginStateHolder;
    public CookieWatcher cookieWatcher;
    public ActionsViewModel viewModel;
    /**
     * Merged over the headers built in startLoading, so an entry here replaces a built header with
     * the same name; it is cleared after each load, so entries apply to one load only.
     */
    public Map<String, String> extraHeaders;
    public String datToken;
    public HashMap<String, String> oauthParams;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public ContentLoadingProgressBar loadingBar;
    public String actionsUrl;
    /**
     * Last known Configuration orientation, 0 until setupWebView reads it; onConfigurationChanged
     * compares against it so the page is only told about a real change.
     */
    public int orientation = 0;
    public AlertDialog alertDialog;
    /**
     * Bit 1 is set by onUserLeaveHint, bit 2 by the back key or the close button; onResume resets
     * it to 0 when no page has loaded yet.
     */
    public int exitFlags = 0;
    public boolean beforeLoadEventSent = false;
    /**
     * Gates onBackPressed; set on URL build failure, on no network and on the first onEmail
     * callback, and cleared in onDestroy.
     */
    public boolean finishAllowed = false;
    public boolean stopEventSent = false;
    public String userId;
    /**
     * Chooses buildServerUrl over buildUrl in buildActionsUrl.
     */
    public boolean isBioFlow;

    public WebViewActivity() {
        // Built in the constructor so the chrome client already exists when setupWebView attaches
        // it; its progress values reach updateProgressBar through handleProgress.
        webChromeClient = new WebViewChromeClient(this::handleProgress);
    }

    private void handleProgress(int value) {
        updateProgressBar(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise the
        // platform throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        ActivityUtilsKt.preventScreenshots(this);
        AsdkLog.d("Actions Activity Xml attached");
        setContentView(LayoutIds.activityWebView);
        // getSerializableExtra gives null when the extra is absent; buildActionsUrl reports that
        // case.
        oauthParams = (HashMap<String, String>) getIntent().getSerializableExtra("oAuthParams");
        datToken = getIntent().getStringExtra("dat_token");
        AppLifeCycle appLifeCycle = new AppLifeCycle();
        appLifeCycle.initialize();
        WebViewActivity activity = this;
        TmoAnalytics.activityLaunch("WebViewActivity").componentId(activity.getClass().getName()).build();
        // initWebView must run first because buildActionsUrl uses viewModel and startLoading uses
        // cookieWatcher and webViewClient; any ASDKException from either is only logged and the
        // activity stays open.
        try {
            initWebView();
            buildActionsUrl();
        } catch (ASDKException e) {
            AsdkLog.e(e.getMessage());
        }
    }

    /**
     * Observer of viewModel.loading: true shows the loading bar, false hides it and closes the
     * activity.
     */
    private void updateLoadingState(Boolean isLoading) {
        loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        WebViewActivity activity = this;
        if (!isLoading) {
            // finishAndRemoveTask exists from API 21; older devices fall back to finish, which
            // leaves the task in recents.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.finishAndRemoveTask();
            } else {
                activity.finish();
            }
        }
    }

    public final void initWebView() throws ASDKException {
        AsdkLog.d("Actions Activity Found webview UI element");
        webView = findViewById(ActionsIds.webView);
        extraHeaders = new HashMap<>();
        Context context = getApplicationContext();
        // Reuses the shared AgentStateHolder, creating it with the application context on first
        // use so the shared instance holds no reference to this activity.
        if (AgentStateHolder.instance == null) {
            AgentStateHolder.instance = new AgentStateHolder(context);
        }
        iamAgentStateHolder = AgentStateHolder.instance;
        AsdkLog.d("Actions Activity Created IAMAgentStateHolder & CookieWatcher instances");
        Context appContext = getApplicationContext();
        // Host looked up under the WEBVIEW_HOST key for the current runtime environment.
        String webViewHost = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "WEBVIEW_HOST");
        CookieFlusher flusher;
        // The class lock makes concurrent callers agree on a single CookieFlusher instance.
        synchronized (CookieFlusher.class) {
            if (CookieFlusher.instance == null) {
                CookieFlusher.instance = new CookieFlusher(appContext, webViewHost);
            }
            flusher = CookieFlusher.instance;
        }
        loginStateHolder = flusher;
        // The ".*" pattern watches every cookie name on the WebView host; the listener mirrors
        // each change into loginStateHolder.cookieHelper.cookies.
        cookieWatcher = new CookieWatcher(EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "WEBVIEW_HOST"), ".*", new CookieWatcher.Listener() {
            @Override
            public void onCookieRemoved(String key) {
                AsdkLog.v("cookie removed: " + key);
                loginStateHolder.cookieHelper.cookies.remove(key);
                // Losing the IAM_SESSION_ID cookie means the session ended: a login_state_change
                // broadcast goes out with a null user id and the stored login state becomes
                // LOGGED_OUT.
                if ("IAM_SESSION_ID".equals(key)) {
                    LoginStateHandler cookieHelper = loginStateHolder.cookieHelper;
                    LoginState currentState = LoginState.LOGGED_OUT;
                    LoginState previousState = cookieHelper.loginStore.getLogin();
                    AsdkLog.i("changing login state from " + previousState + " to " + currentState);
                    Intent intent = new Intent("login_state_change");
                    // current_state carries the state before the change and new_state the state
                    // after it, e.g. LOGGED_IN then LOGGED_OUT.
                    intent.putExtra("current_state", previousState.name());
                    intent.putExtra("new_state", currentState.name());
                    intent.putExtra("user_id", (String) null);
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(cookieHelper.context).sendBroadcast(intent);
                    if (currentState == LoginState.LOGGED_IN) {
                        cookieHelper.loginStore.setLogin(LoginState.LOGGED_IN);
                    } else {
                        cookieHelper.loginStore.setLogin(currentState);
                    }
                    AsdkLog.i("login state is now:" + cookieHelper.loginStore.getLogin());
                    // Only cookie names are logged, never their values.
                    AsdkLog.v("[LoginStateHandler cookie store] {\n");
                    for (Map.Entry<String, String> nextEntry : cookieHelper.cookies.entrySet()) {
                        AsdkLog.v("\t" + nextEntry.getKey());
                    }
                    AsdkLog.v("} [LoginStateHandler cookie store]");
                }
            }

            @Override
            public void onCookieAdded(String name, String value) {
                AsdkLog.v("cookie added: " + name);
                // put replaces any earlier value stored under the same name.
                loginStateHolder.cookieHelper.cookies.put(name, value);
            }
        });
        AsdkLog.d("Actions Activity Created IAMWebViewClient instance");
        // The client receives ActionsCallbacks as its listener, so page events come back into the
        // inner class below.
        webViewClient = new IamWebViewClient(this, oauthParams, cookieWatcher, new ActionsCallbacks(), datToken);
        // The factory passes this client into the view model; ViewModelProvider scopes the model
        // to this activity.
        viewModel = new ViewModelProvider(this, new ActionsViewModelFactory(getApplication(), webViewClient)).get(ActionsViewModel.class);
        AsdkLog.d("Actions Activity Created WebViewModel instance");
        // Bound to this activity's lifecycle, so loading changes are delivered only while it is
        // started.
        viewModel.loading.observe(this, this::updateLoadingState);
    }

    /**
     * Reads the flow extras, checks that OAuth params, dat token and action ids are all present,
     * builds the URL and starts the load.
     */
    public final void buildActionsUrl() throws ASDKException {
        String actionsIds;
        isBioFlow = getIntent().getBooleanExtra("isBioFlow", false);
        AsdkLog.d("Actions Activity Is Bio server action flow: " + isBioFlow);
        userId = getIntent().getStringExtra("user_id");
        actionsIds = getIntent().getStringExtra("actions");
        try {
            if (oauthParams == null) {
                // Each missing input goes through ExceptionFactory; an ASDKException raised there
                // ends in the catch below, skipping the URL build.
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.NULL_VALUE, "OauthParams are missing");
            }
            String str = this.datToken;
            if (str == null || TextUtils.isEmpty(str)) {
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.NULL_VALUE, "Dat token is missing");
            }
            if (actionsIds == null || TextUtils.isEmpty(actionsIds)) {
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.NULL_VALUE, "Actions are missing");
            }
            AsdkLog.d("Actions Activity  Attempt to find actions url");
            if (isBioFlow) {
                actionsUrl = viewModel.buildServerUrl(actionsIds, oauthParams, userId);
            } else {
                actionsUrl = viewModel.buildUrl(actionsIds, oauthParams, userId);
            }
            AsdkLog.d("Actions Activity  Actions url: " + actionsUrl);
            // An ASDKException from startLoading is handled by the same catch.
            startLoading(actionsUrl);
        } catch (ASDKException e) {
            AsdkLog.e("Actions Activity  Unable to build actions url " + e);
            // Lets the back key close the activity even though no page ever loaded.
            finishAllowed = true;
            // returnException can itself throw ASDKException, which propagates to onCreate and is
            // only logged there.
            returnException(e);
        }
    }


    /**
     * Runs on every startLoading call, so toolbar, cache and settings are applied again for each
     * load.
     */
    public final void setupWebView() throws ASDKException {
        AsdkLog.d("Setup webview method started");
        CookieSyncManager.getInstance().sync();
        RunTimeVariables global = RunTimeVariables.getInstance();
        webView = findViewById(ActionsIds.webView);
        progressBar = findViewById(ActionsIds.progressBar);
        loadingBar = findViewById(ActionsIds.loadingProgressBar);
        toolbar = findViewById(ActionsIds.toolbar);
        // The toolbar is shown and wired up only when the runtime flag asks for it; otherwise it
        // keeps its layout visibility and has no listener.
        if (global.isWebFlowToolbarVisibility()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setVisibility(View.VISIBLE);
            if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
                toolbar.setBackgroundColor(global.getWebFlowToolbarColor());
            }
            toolbar.setOnMenuItemClickListener(item -> handleToolbarClick(global, item));
        }
        if (global.isClearCache()) {
            // The flag is reset before clearing, so the cache is cleared once per request, not on
            // every setup.
            global.setClearCache(false);
            webView.clearCache(true);
            try {
                // Cookies are removed only when both the clear-cache flag and the delete-cookies
                // flag are set.
                if (RunTimeVariables.getInstance().isShouldDeleteCookies()) {
                    CookieManager.getInstance().removeAllCookie();
                }
            } catch (Exception e) {
                AsdkLog.v(e.getMessage());
                // Any failure is logged and handed to throwSdkSystemException with its message.
                ExceptionFactory.getInstance().throwSdkSystemException(e, e.getMessage());
            }

        }
        // File access and saved passwords are off and scripts may not open windows; JavaScript and
        // DOM storage are on for the page, with pinch zoom but no on-screen zoom controls.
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
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        orientation = getResources().getConfiguration().orientation;
        // Portrait is treated as the default the page expects, so only another orientation is
        // announced.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            String orientationStr;
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    orientationStr = "PORTRAIT";
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientationStr = "LANDSCAPE";
                    break;
                default:
                    orientationStr = "UNDEFINED";
            }
            // The script is added to webViewClient.webViewActions instead of being run on the
            // WebView here, and it checks that IAMCallbacks exists before calling it; landscape
            // gives orientationChanged('LANDSCAPE').
            webViewClient.webViewActions.add("javascript:if (IAMCallbacks) IAMCallbacks.orientationChanged('" + orientationStr + "')");
        }
    }

    @Override
    public void onBackPressed() {
        // The close bit is set even when the press is ignored, so onPause still sees it.
        exitFlags |= 2;
        AsdkLog.d("%s %s", "Actions Activity ", "onBackPressed");
        if (!finishAllowed) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // While the WebView has history, back navigates inside the page and the key is consumed;
        // otherwise default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            AsdkLog.d("Actions Activity onBackPressed");
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Dismissing a showing dialog avoids leaking its window when the activity goes away.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        stopEventSent = false;
        finishAllowed = false;
        beforeLoadEventSent = false;
        // Clearing the context and the shared instances lets the next activity build fresh holders
        // with its own setup.
        if (loginStateHolder != null) {
            loginStateHolder.context = null;
            // reset singleton
            CookieFlusher.instance = null;
        }
        iamAgentStateHolder.context = null;
        // reset singleton
        AgentStateHolder.instance = null;
        AsdkLog.d("Actions Activity onDestroy");
        super.onDestroy();
        WebViewActivity activity = this;
        TmoAnalytics.activityDestroy("WebViewActivity").componentId(activity.getClass().getName()).build();
    }

    @Override
    public void onUserLeaveHint() {
        AsdkLog.d("Actions Activity onUserLeaveHint");
        // Bit 1 records that the user left, e.g. via the home button; onPause does not act on it
        // alone.
        exitFlags |= 1;
        super.onUserLeaveHint();
    }

    @Override
    public void onPause() {
        AsdkLog.d("Actions Activity Agent activity paused: " + hasExitFlag(2) + "/" + hasExitFlag(1));
        // Only bit 2 cancels the flow: after a back press exitFlags is 2 and (2 & 2) != 0 is true,
        // while after home it is 1 and (2 & 1) is 0, so the flow stays alive.
        if (this.hasExitFlag(2)) {
            AsdkLog.d("Actions Activity Cancelling ongoing API call");
            if (webView != null) {
                webView.stopLoading();
            }
            try {
                // The USER_CLOSED_UI exception raised by the factory is caught below and becomes
                // the error returned through the view model, with a REM failure reason, before the
                // activity finishes.
                ExceptionFactory.getInstance().throwCustomException(ExceptionCode.USER_CLOSED_UI, ExceptionCode.USER_CLOSED_UI.getErrorDescription());
            } catch (Exception e) {
                RemReportManager.getFlowDetails(viewModel.sessionId).setFailureReason("User terminated app");
                viewModel.returnError(e);
                AsdkLog.d("onReceivedError, finish()");
                finish();
            }
        }
        super.onPause();
        WebViewActivity activity = this;
        TmoAnalytics.pageViewStop("True Native", "ACTIONS").componentId(activity.getClass().getName()).build();
        AsdkLog.d("Actions Activity onPause");
    }

    @Override
    public void onResume() {
        RunTimeVariables.getInstance().setFromNal(true);
        // A non-null URL means a page was already loaded, so the flags recorded before the pause
        // are kept; otherwise they are reset.
        if (webView != null && webView.getUrl() != null) {
            AsdkLog.d("Actions Activity resuming from lock screen");
        } else {
            exitFlags = 0;
        }
        super.onResume();
        WebViewActivity activity = this;
        TmoAnalytics.pageViewStart("True Native", "ACTIONS").componentId(activity.getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native", "ACTIONS").componentId(activity.getClass().getName()).build();
        AsdkLog.d("Actions Activity onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        AsdkLog.d("Actions Activity onStop");
        // stopEventSent keeps this log to the first stop of the activity; onDestroy resets it.
        if (!stopEventSent) {
            AsdkLog.e("Actions Activity Analytics Event Triggered for view stop");
            stopEventSent = true;
        }
    }

    // Flag 1: user left the app, flag 2: user closed the page or went back
    public final boolean hasExitFlag(int flag) {
        // Tests one bit, e.g. with exitFlags 3 both hasExitFlag(1) and hasExitFlag(2) are true.
        return (flag & exitFlags) != 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AsdkLog.d("Actions Activity configuration changed");
        String orientationStr;
        // The stored orientation is updated before the script runs, so repeated callbacks with the
        // same value send nothing.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    orientationStr = "PORTRAIT";
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientationStr = "LANDSCAPE";
                    break;
                default:
                    orientationStr = "UNDEFINED";
            }
            // The page is called directly here, with IAMCallbacks passed in the name array given
            // to runJavascript.
            iamAgentStateHolder.runJavascript(webView, "IAMCallbacks.orientationChanged('" + orientationStr + "')", new String[]{"IAMCallbacks"});
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(ActionsMenu.webFlow, menu);
        if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
            // Item 0 of the inflated menu is the one whose icon is replaced when the toolbar is
            // customized.
            menu.getItem(0).setIcon(RunTimeVariables.getInstance().getWebFlowToolbarCloseIcon());
        }
        return true;
    }

    private boolean handleToolbarClick(RunTimeVariables global, MenuItem item) {
        // Only the close button acts; every item click returns true and is consumed. Setting bit 2
        // before finish makes the following onPause report USER_CLOSED_UI.
        if (ActionsIds.closeButton == item.getItemId()) {
            exitFlags |= 2;
            AsdkLog.d("Actions Close Button Pressed");
            global.setWebFlowToolbarCloseIconClicked(true);
            TmoAnalytics.iconClickEvent("Close", "page", "ACTIONS").action("Close").controlName("Close").build();
            finish();
        }
        return true;
    }

    public void startLoading(String url) throws ASDKException {
        AsdkLog.d("Actions Activity  Start loading " + url);
        AsdkLog.d("Actions Activity Checks network availability");
        // Without a network, an error dialog is shown, back is allowed to close the activity and
        // no load starts.
        if (!NetworkUtils.isNetworkAvailable()) {
            AsdkLog.d("Actions Activity No internet");
            showErrorDialog(getResources().getString(ActionsStrings.noInternetTitle), getResources().getString(ActionsStrings.noInternetMessage), this);
            finishAllowed = true;
            return;
        }
        AsdkLog.d("Actions Activity Setup webview");
        setupWebView();
        AsdkLog.d("Actions Activity Call cookie watcher beforLoadUrl");
        // The cookie watcher is primed with the target URL before the load, as onRedirect does for
        // each redirect.
        cookieWatcher.beforeLoadUrl(url);
        AsdkLog.d("Actions Activity ------ started WebView flow ------");
        try {
            Map<String, String> headers = iamAgentStateHolder.buildHeaders(url, datToken);
            // putAll lets extraHeaders override built headers with the same name.
            headers.putAll(extraHeaders);
            webView.loadUrl(url, headers);
            logLoadUrl(url, headers);
            RedirectUriResolver.getInstance().redirectUri = null;
            RedirectUriResolver.getInstance().getRedirectUri(url);
            // Cleared after a load so extra headers do not carry over to the next call.
            extraHeaders.clear();
        } catch (Exception e) {
            AsdkLog.e("%s %s", "Actions Activity ", e.getMessage() == null ? "No Message" : e.getMessage());
            // Any load failure returns the error through the view model and closes the task.
            returnException(e);
        }

    }

    /**
     * Logs the target URL and header names; header values are masked as *** so tokens do not reach
     * the log.
     */
    public static void logLoadUrl(String targetUrl, Map<String, String> headers) {
        AsdkLog.v("Actions Activity URL:" + targetUrl);
        if (headers.size() > 0) {
            AsdkLog.v("Additional headers");
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                AsdkLog.v(next.getKey() + "=***");
            }
        }
    }

    /**
     * A value of 0 shows the bar and 100 hides it.
     */
    public void updateProgressBar(int progress) {
        AsdkLog.v("" + progress);
        if (progress == 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            if (progress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
        // Every value is applied, and values other than 0 and 100 leave visibility as it was.
        progressBar.setProgress(progress);
    }

    /**
     * The dialog is not cancelable and its single button opens system settings; it is kept in
     * alertDialog so onDestroy can dismiss it.
     */
    public void showErrorDialog(String title, String message, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(ActionsStrings.settingsButton), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Hands the error to the view model, then closes the activity and, from API 21, its task.
     */
    public final void returnException(Exception e) throws ASDKException {
        viewModel.returnError(e);
        AsdkLog.d("Actions Activity returnException, finish()");
        WebViewActivity activity = this;
        if (Build.VERSION.SDK_INT >= 21) {
            activity.finishAndRemoveTask();
        } else {
            activity.finish();
        }
    }

    /**
     * Inner class so the callbacks can reach the activity's WebView, flags and view model.
     */
    public class ActionsCallbacks implements AuthWebViewClient.AuthEventListener {
        @Override
        public void onStatusCode(int statusCode) {
            // The status code is passed on as a progress value.
            updateProgressBar(statusCode);
        }

        @Override
        public void onRedirect(String url) {
            // The before-load log is sent once per activity; each redirect URL is still handed to
            // the cookie watcher.
            if (!beforeLoadEventSent) {
                AsdkLog.e("Actions Activity Analytics Event Triggered for before page load");
                beforeLoadEventSent = true;
            }
            cookieWatcher.beforeLoadUrl(url);
        }

        @Override
        public void onSessionId(String url) throws ASDKException {
            try {
                // Opens the URL in another app through ACTION_VIEW; if no activity handles it, the
                // error is passed to throwSdkSystemException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            } catch (Exception e) {
                AsdkLog.e(String.format("%s %s, %s", "Actions Activity ", "ActivityNotFoundException", e.getMessage() == null ? "No message" : e.getMessage()));
                ExceptionFactory.getInstance().throwSdkSystemException(e, "ActivityNotFoundException");
            }
        }

        @Override
        public void onEmail(String url) {
            AsdkLog.v("CookieWatcher: afterLoad");
            AsdkLog.v("<<<<<<<<<<<< RESPONSE");
            // Cookies are checked against the WebView's current URL, not the url argument.
            cookieWatcher.checkCookies(webView.getUrl());
            AsdkLog.v("<<<<<<<<<<<<");
            // The first callback also lets the back key close the activity.
            if (!finishAllowed) {
                AsdkLog.d("Actions Activity Analytics Event Triggered for After page load");
                finishAllowed = true;
            }
        }

        @Override
        public void onMsisdn(String msisdn) {
            // An empty value is ignored; any other is returned as success, but the activity closes
            // only when auth-code mode is on or the payload contains "statusCode":303, e.g.
            // {"statusCode":303} closes it.
            if (!msisdn.isEmpty()) {
                viewModel.returnSuccess(msisdn);
                RunTimeVariables global = RunTimeVariables.getInstance();
                if (global.isAuthCode() || msisdn.contains("\"statusCode\":303")) {
                    AsdkLog.d("onReceivedSuccess, finish()");
                    WebViewActivity activity = WebViewActivity.this;
                    if (Build.VERSION.SDK_INT >= 21) {
                        activity.finishAndRemoveTask();
                    } else {
                        activity.finish();
                    }
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String description, String failingUrl) {
            AsdkLog.e("Actions Activity Server error errorCode = " + errorCode + ", description = " + description);
            viewModel.agent.onError(errorCode, description, failingUrl);
            try {
                AsdkLog.d("ReturnError REM webview close event captured");
                RemReportManager.getFlowDetails(viewModel.sessionId).setStatus("failed");
                // An errorCode of -1 is reported as "500"; any other code as its own value, e.g.
                // 404 gives "404".
                viewModel.actionBuilder.addExtraAction(new Pair<String, String>("apiHttpStatus" , errorCode == -1 ? "500" : String.valueOf(errorCode)));
                SessionAction action = RemReportManager.addLoginResponse(viewModel.actionBuilder,
                        description,
                        new JSONObject(viewModel.parameters).toString(),
                        viewModel.networkTime.getSystemOrCachedTime(),
                        "",
                        viewModel.sessionId);
                RemReportManager.recordAction(viewModel.context,action, viewModel.sessionId);
                viewModel.sendWebCloseEvent(false);
            } catch(Exception e) {
                AsdkLog.e(String.format("REM exception in ReturnError : %s \n %s ", e, e.getMessage()));
            }
            AsdkLog.d("Actions Activity returnError, finish()");
            if (Build.VERSION.SDK_INT >= 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

}
