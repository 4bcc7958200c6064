/*
 * Hosts a web page for the forgot-password flow inside a WebView and reports its outcome to a view
 * model. onCreate reads the OAuth parameters and token from the intent and calls initServices,
 * which creates or reuses the shared agent-state and cookie helpers, wires a cookie watcher and
 * the page client, and observes the view model's loading flag. The URL is then built, and
 * loadForgotPasswordUrl checks the network, configures the WebView through setupWebView and loads
 * the page with the agent's headers. pauseFlags gathers leave and close signals that onPause turns
 * into a user-closed error, and onDestroy nulls the shared singletons so the next launch builds
 * new ones.
 */
package com.valsaro.forgotpassword.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsaro.commonssdk.models.LoginState;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.utils.ActivityUtilsKt;
import com.valsaro.commonssdk.utils.AppLifeCycle;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.remmodule.RemReportManager;

import java.util.HashMap;
import java.util.Map;

import dialog.DialogClickListener;
import exceptions.ExceptionFactory;
import forgot.password.ForgotPasswordPrefs;
import forgotpassword.agent.ForgotPasswordAgent;
import res.LayoutIds;
import res.MenuIds;
import res.StringIds;
import res.ViewIds;
import webflow.AgentStateHolder;
import actions.LoginStateHandler;
import app.forgotpassword.CookieSyncHelper;
import webflow.CookieWatcher;
import app.forgotpassword.ForgotPasswordChromeClient;
import app.forgotpassword.ForgotPasswordConfig;
import app.forgotpassword.ForgotPasswordListener;
import app.forgotpassword.ForgotPasswordViewModel;
import app.forgotpassword.ForgotPasswordViewModelFactory;
import app.forgotpassword.RedirectUriCache;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Set only when the network check fails; onDestroy dismisses it if it is still showing.
     */
    public AlertDialog noInternetDialog;
    public CookieWatcher cookieWatcher;
    /**
     * Shared cookie helper. Its cookieStore mirror is kept up to date by the cookie watcher's
     * listener in initServices.
     */
    public CookieSyncHelper loginStateHandler;
    /**
     * Page client, built with the cookie watcher and a WebViewErrorHandler. setupWebView installs
     * it and may queue a script on its pendingScripts list.
     */
    public ForgotPasswordConfig webClient;
    public AgentStateHolder agentStateHolder;
    /**
     * Read from the isAuthCode extra, false when absent, and passed to buildWebViewUrl.
     */
    public boolean isAuthCodeFlow;
    public boolean finishRequested = false;
    /**
     * Set when setup, URL building or the network check fails. While it is true, onBackPressed
     * lets the press through to the default handling.
     */
    public boolean errorOccurred = false;
    /**
     * Makes onStop log its analytics line once per instance; onDestroy resets it.
     */
    public boolean viewStopTracked = false;
    public HashMap<String, String> oAuthParams;
    public String forgotPasswordUrl;
    public WebView webView;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public ForgotPasswordViewModel viewModel;
    /**
     * Last orientation known to the page; 0 until setupWebView reads the current configuration.
     */
    public int orientation = 0;
    public String datToken;
    /**
     * Headers laid over the agent's headers on the next load, and cleared after a successful
     * loadUrl.
     */
    public Map<String, String> extraHeaders;
    // Bit 1: the user left the app; bit 2: the user went back or closed the flow.
    public int pauseFlags = 0;
    /**
     * Shown while the view model's loading flag is true.
     */
    public ContentLoadingProgressBar loadingBar;
    /**
     * Forwards page load progress to onProgressChanged. It is created with the field, so it
     * already exists when setupWebView installs it.
     */
    public ForgotPasswordChromeClient chromeClient = new ForgotPasswordChromeClient(this::onProgressChanged);

    /**
     * Observer of the view model's loading flag. True shows the loading bar; false hides it and
     * ends the activity, also removing its task on API 21 and later, where finishAndRemoveTask
     * exists.
     */
    private void updateLoadingState(Boolean isLoading) {
        this.loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (!isLoading) {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    /**
     * Logs the URL and only the header names between marker lines; header values are left out of
     * the log.
     */
    public static void logRequest(String url, Map<String, String> headers) {
        AsdkLog.v("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
        AsdkLog.v("URL:" + url);
        if (headers.size() > 0) {
            AsdkLog.v("Additional headers");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                AsdkLog.v(entry.getKey());
            }
        }
        AsdkLog.v("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
    }

    /**
     * Only the close item acts: it sets pause bit 2 so onPause reports a user close, marks the
     * close in run-time variables, sends a click event and finishes. Returns true for every item,
     * so any click counts as handled.
     */
    private boolean onToolbarItemClicked(RunTimeVariables runTimeVariables, MenuItem item) {
        if (ViewIds.closeMenuItemId == item.getItemId()) {
            pauseFlags = pauseFlags | 2;
            AsdkLog.d("Forgot Password Close Button Pressed");
            runTimeVariables.setWebFlowToolbarCloseIconClicked(true);
            TmoAnalytics.iconClickEvent("Close", "page", "FORGOT_PASSWORD").action("Close").controlName("Close").build();
            finish();
        }
        return true;
    }

    /**
     * Must run before any load. It sets agentStateHolder, loginStateHandler, cookieWatcher,
     * webClient and viewModel, which loadForgotPasswordUrl and the lifecycle methods use.
     * oAuthParams and datToken must already be read, because they are handed to the page client
     * here.
     */
    public final void initServices() throws ASDKException {
        AsdkLog.d("ForgotPassword Activity Found webview UI element");
        webView = findViewById(ViewIds.webViewId);
        extraHeaders = new HashMap<>();
        Context applicationContext = getApplicationContext();

        // Reuse the process-wide holder if one exists; otherwise create it from the application
        // context rather than from this activity.
        AgentStateHolder holder;
        if (AgentStateHolder.instance == null) {
            AgentStateHolder.instance = new AgentStateHolder(applicationContext);
            holder = AgentStateHolder.instance;
        } else {
            holder = AgentStateHolder.instance;
        }
        agentStateHolder = holder;

        AsdkLog.d("ForgotPassword Activity Created IAMAgentStateHolder & CookieWatcher instances");
        Context context2 = getApplicationContext();
        EnvironmentSdkImpl env = EnvironmentSdkImpl.INSTANCE;
        // The WEBVIEW_HOST entry for the current environment seeds the cookie helper; the watcher
        // below reads the same entry again.
        String configEntry = env.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "WEBVIEW_HOST");

        CookieSyncHelper helper;
        if (CookieSyncHelper.instance == null) {
            CookieSyncHelper.instance = new CookieSyncHelper(context2, configEntry);
            helper = CookieSyncHelper.instance;
        } else {
            helper = CookieSyncHelper.instance;
        }
        loginStateHandler = helper;

        // Watches cookies of every name (pattern .*) on the WEBVIEW_HOST domain and keeps
        // loginStateHandler.cookieStore.cookies in step with them.
        cookieWatcher = new CookieWatcher(
                env.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "WEBVIEW_HOST"),
                ".*",
                new CookieWatcher.Listener() {
                    @Override
                    public void onCookieRemoved(String key) {
                        AsdkLog.v("cookie removed: " + key);
                        loginStateHandler.cookieStore.cookies.remove(key);
                        // Losing the IAM_SESSION_ID cookie ends the session. The login state is
                        // forced to LOGGED_OUT, and a login_state_change broadcast carries the old
                        // and new state names with a null user id.
                        if ("IAM_SESSION_ID".equals(key)) {
                            LoginStateHandler cookieStore = loginStateHandler.cookieStore;
                            LoginState newState = LoginState.LOGGED_OUT;
                            LoginState oldState = cookieStore.loginStore.getLogin();
                            AsdkLog.i("changing login state from " + oldState + " to " + newState);

                            Intent intent = new Intent("login_state_change");
                            intent.putExtra("current_state", oldState.name());
                            intent.putExtra("new_state", newState.name());
                            intent.putExtra("user_id", (String) null);

                            LocalBroadcastManager.getInstance(cookieStore.context).sendBroadcast(intent);

                            // newState is fixed at LOGGED_OUT, so the else arm is the one taken
                            // and stores newState.
                            boolean isLoggedIn = false;
                            if (newState == LoginState.LOGGED_IN) {
                                isLoggedIn = true;
                            }

                            if (isLoggedIn) {
                                cookieStore.loginStore.setLogin(LoginState.LOGGED_IN);
                            } else {
                                cookieStore.loginStore.setLogin(newState);
                            }
                            AsdkLog.i("login state is now:" + cookieStore.loginStore.getLogin());
                            // Dumps only the cookie names held in the mirror after the change.
                            AsdkLog.v("[LoginStateHandler cookie store] {\n");
                            for (Map.Entry<String, String> entry : cookieStore.cookies.entrySet()) {
                                AsdkLog.v("\t" + entry.getKey());
                            }
                            AsdkLog.v("} [LoginStateHandler cookie store]");
                        }
                    }

                    @Override
                    public void onCookieAdded(String key, String value) {
                        AsdkLog.v("cookie added: " + key);
                        // put adds or overwrites by name, so a cookie that is set again replaces
                        // its stored value.
                        loginStateHandler.cookieStore.cookies.put(key, value);
                    }
                });

        AsdkLog.d("ForgotPassword Activity Created IAMWebViewClient instance");
        // WebViewErrorHandler is an inner class, so its callbacks can reach viewModel and finish
        // this activity.
        webClient = new ForgotPasswordConfig(this, this.cookieWatcher, new WebViewErrorHandler(), oAuthParams, datToken);

        // The provider returns the model already stored for this activity if there is one;
        // otherwise the factory builds it with the page client.
        ForgotPasswordViewModel local_Model = new ViewModelProvider(this, new ForgotPasswordViewModelFactory(getApplication(), webClient)).get(ForgotPasswordViewModel.class);
        viewModel = local_Model;
        AsdkLog.d("ForgotPassword Activity Created WebViewModel instance");

        Intent intent2 = getIntent();
        this.isAuthCodeFlow = intent2.getBooleanExtra("isAuthCode", false);

        local_Model.getClass();
        // Every change of the loading flag calls updateLoadingState, for as long as this
        // activity's lifecycle allows.
        local_Model.loading.observe(this, this::updateLoadingState);

        AsdkLog.d("ForgotPassword Activity Is AuthCode flow: " + this.isAuthCodeFlow);
    }

    /**
     * Runs on each online load, after initServices. It looks up the views, applies the toolbar
     * settings from RunTimeVariables, clears the cache and cookies if asked to, configures the
     * WebView and installs both clients.
     */
    public final void setupWebView() {
        AsdkLog.d("Setup webview method started");
        // Flushes pending cookie changes before the page is set up.
        CookieSyncManager.getInstance().sync();
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
        webView = findViewById(ViewIds.webViewId);
        progressBar = findViewById(ViewIds.progressBarId);
        loadingBar = findViewById(ViewIds.loadingBarId);
        toolbar = findViewById(ViewIds.toolbarId);

        // Only when run-time variables ask for the toolbar does it become the action bar, get the
        // custom colour if one is set, and get the close handler.
        if (runTimeVariables.isWebFlowToolbarVisibility()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
                toolbar.setBackgroundColor(runTimeVariables.getWebFlowToolbarColor());
            }
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setOnMenuItemClickListener(it -> onToolbarItemClicked(runTimeVariables, it));
        }
        // This is a one-shot request. The flag is reset first, then the cache and all cookies are
        // wiped, and the now-false flag is written under clearcache. A failure to remove cookies
        // is only logged, so the flow goes on.
        if (runTimeVariables.isClearCache()) {
            runTimeVariables.setClearCache(false);
            webView.clearCache(true);
            try {
                CookieManager.getInstance().removeAllCookie();
            } catch (Exception e) {
                AsdkLog.v(e.getMessage());
            }
            ForgotPasswordPrefs.getOrCreate().writeBoolean("clearcache", runTimeVariables.isClearCache());
        }
        // File access and saved passwords are turned off. JavaScript and DOM storage are on, but
        // scripts may not open windows on their own.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setDomStorageEnabled(true);
        // A wide viewport with overview mode fits the page to the screen width. Pinch zoom works,
        // but the on-screen zoom buttons are hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        // Starting outside portrait queues an orientationChanged call on the page client instead
        // of running it now, because no page is loaded yet. For example, a landscape start queues
        // the call with 'LANDSCAPE', while a portrait start queues nothing.
        int currentOrientation = getResources().getConfiguration().orientation;
        this.orientation = currentOrientation;
        if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
            this.webClient.pendingScripts.add("javascript:if (IAMCallbacks) IAMCallbacks.orientationChanged('" + (this.orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : this.orientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "UNDEFINED") + "')");
        }
    }

    /**
     * Called by chromeClient with values from 0 to 100. Values in between leave visibility as it
     * is and only move the bar; for example, 40 after 0 keeps the bar visible at 40.
     */
    public void onProgressChanged(int progress) {
        AsdkLog.v("" + progress);
        if (progress == 0) {
            // A new load shows the bar. It is hidden when a 100 arrives.
            progressBar.setVisibility(View.VISIBLE);
        } else if (progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        progressBar.setProgress(progress);
    }

    /**
     * Sets pause bit 2 on every press, even when the press is consumed, so any later onPause
     * treats the flow as closed. The default back handling runs only after an error; otherwise the
     * press is swallowed.
     */
    @Override
    public void onBackPressed() {
        pauseFlags = pauseFlags | 2;
        AsdkLog.d("onBackPressed");
        if (!errorOccurred) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only a real orientation change is pushed to the page, through agentStateHolder.runJavascript
     * with IAMCallbacks in the name array. The stored value is updated first, so a repeated notice
     * with the same orientation is ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AsdkLog.d("configuration changed");
        if (newConfig.orientation != this.orientation) {
            this.orientation = newConfig.orientation;
            this.agentStateHolder.runJavascript(this.webView, "IAMCallbacks.orientationChanged('" + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "UNDEFINED") + "')", new String[]{"IAMCallbacks"});
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtilsKt.preventScreenshots(this);
        AsdkLog.d("ForgotPassword Activity Xml attached");
        int resId = LayoutIds.resId;
        setContentView(resId);

        new AppLifeCycle().initialize();
        TmoAnalytics.activityLaunch("WebViewActivity").componentId(this.getClass().getName()).build();

        // oAuthParams is null when the extra is missing; that case becomes a NULL_VALUE error
        // below, after initServices has run.
        oAuthParams = (HashMap<String, String>) getIntent().getSerializableExtra("oAuthParams");
        datToken = getIntent().getStringExtra("dat_token");

        try {
            initServices();
        } catch (ASDKException aSDKException) {
            // Setup failure is logged, reported to the agent's callbacks and ends the activity.
            AsdkLog.e(aSDKException);
            errorOccurred = true;
            ((ForgotPasswordListener) ForgotPasswordAgent.getInstance()).onError(aSDKException);
            finish();
            return;
        }

        // user_id falls back to an empty string when the extra is absent.
        Bundle bundle = getIntent().getExtras();
        String defValue = "";
        String userId = bundle.getString("user_id", defValue);

        // A missing parameter map or a failed URL build is logged and sets errorOccurred. The
        // activity stays open with nothing loaded, and a back press then goes through.
        try {
            if (oAuthParams == null) {
                throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NULL_VALUE, "OauthParams are missing");
            }

            AsdkLog.d("ForgotPassword Activity  Attempt to find forgot password url");
            String builtUrl = viewModel.buildWebViewUrl(isAuthCodeFlow, oAuthParams, userId);
            forgotPasswordUrl = builtUrl;

            AsdkLog.d("ForgotPassword Activity  Forgot password url: " + forgotPasswordUrl);

            loadForgotPasswordUrl(forgotPasswordUrl);
        } catch (ASDKException aSDKException) {
            AsdkLog.e(aSDKException, "ForgotPassword Activity Unable to build forgot password url");
            errorOccurred = true;
        }
    }

    /**
     * When the toolbar is customized, the first item of the inflated menu gets the close icon from
     * run-time variables.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.resId, menu);
        if (RunTimeVariables.getInstance().isWebFlowToolbarCustomized()) {
            MenuItem item = menu.getItem(0);
            int toolbarIconId = RunTimeVariables.getInstance().getWebFlowToolbarCloseIcon();
            item.setIcon(toolbarIconId);
        }
        return true;
    }

    /**
     * Resets the flags, drops the context held by the shared holders and nulls both singletons, so
     * initServices builds fresh ones on the next launch. The page client's holder is cleared as
     * well, in case it is a different instance from agentStateHolder.
     */
    @Override
    public void onDestroy() {
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            noInternetDialog.dismiss();
        }
        viewStopTracked = false;
        errorOccurred = false;
        finishRequested = false;
        if (agentStateHolder != null) {
            agentStateHolder.context = null;
        }
        AgentStateHolder.instance = null;
        AgentStateHolder agentHolder = webClient != null ? webClient.agentStateHolder : null;
        if (agentHolder != null) {
            agentHolder.context = null;
            AgentStateHolder.instance = null;
        }
        if (loginStateHandler != null) {
            loginStateHandler.context = null;
        }
        CookieSyncHelper.instance = null;

        AsdkLog.d("onDestroy");
        super.onDestroy();
        TmoAnalytics.activityDestroy("WebViewActivity").componentId(this.getClass().getName()).build();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Web history is walked first, and only when it is empty does the back key
        // go to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                AsdkLog.d("onBackPressed");
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bit 2 (close or back) turns the pause into a user-closed failure. Loading stops, a
     * USER_CLOSED_UI exception is thrown and caught at once, the flow's REM record gets a failure
     * reason, the view model gets the exception, and the activity finishes. Bit 1 alone is only
     * logged, so leaving the app keeps the flow alive.
     */
    @Override
    public void onPause() {
        AsdkLog.d("Agent activity paused: " + hasPauseFlag(2) + "/" + hasPauseFlag(1));

        if (hasPauseFlag(2)) {
            AsdkLog.d("Cancelling ongoing API call");
            if (webView != null) {
                webView.stopLoading();
            }

            // The catch takes any Exception, so a failure inside createCustomException goes down
            // the same path.
            try {
                ExceptionFactory instance = ExceptionFactory.getInstance();
                ExceptionCode code = ExceptionCode.USER_CLOSED_UI;
                throw instance.createCustomException(code, code.getErrorDescription());
            } catch (Exception e) {
                RemReportManager.getFlowDetails(viewModel.getRemSessionId()).setFailureReason("User terminated app");
                viewModel.onWebViewException(e);

                AsdkLog.d("onReceivedError, finish()");
                finish();
            }
        }

        super.onPause();
        TmoAnalytics.pageViewStop("True Native", "FORGOT_PASSWORD")
                .componentId(this.getClass().getName())
                .build();
        AsdkLog.d("onPause");
    }

    /**
     * With no page loaded, the flags are cleared. With a page loaded they are kept, so bit 1 from
     * leaving the app, for example to the lock screen or home, survives the resume.
     */
    @Override
    public void onResume() {
        if (webView == null || webView.getUrl() == null) {
            pauseFlags = 0;
        } else {
            AsdkLog.d("resuming from lock screen");
        }
        super.onResume();
        AsdkLog.d("onResume");
        TmoAnalytics.pageViewStart("True Native", "FORGOT_PASSWORD")
                .componentId(this.getClass().getName())
                .build();
        TmoAnalytics.pageViewAdobe("True Native", "FORGOT_PASSWORD")
                .componentId(this.getClass().getName())
                .build();
    }

    /**
     * Logs the view-stop line only on the first stop; later stops skip it until onDestroy resets
     * the flag.
     */
    @Override
    public void onStop() {
        super.onStop();
        AsdkLog.d("onStop");
        if (!viewStopTracked) {
            AsdkLog.e("Analytics Event Triggered for view stop");
            viewStopTracked = true;
        }
    }

    /**
     * Sets bit 1 when the user leaves the app, for example by pressing home; onPause logs this bit
     * but does not act on it.
     */
    @Override
    public void onUserLeaveHint() {
        AsdkLog.d("onUserLeaveHint");
        pauseFlags = pauseFlags | 1;
        super.onUserLeaveHint();
    }

    /**
     * True if any bit of flag is set in pauseFlags; with pauseFlags 3, both 1 and 2 give true.
     */
    public final boolean hasPauseFlag(int flag) {
        if ((flag & pauseFlags) != 0) {
            return true;
        }
        return false;
    }

    /**
     * When offline, it shows a non-cancelable dialog built from three string resources, with a
     * button listener that receives this activity, then sets errorOccurred and returns without
     * touching the WebView. When online, it sets up the WebView, lets the watcher see the URL,
     * then loads the page with headers.
     */
    public void loadForgotPasswordUrl(String url) {
        AsdkLog.d("ForgotPassword Activity  Start loading " + url);
        AsdkLog.d("Checks network availability");
        if (!NetworkUtils.isNetworkAvailable()) {
            AsdkLog.d("ForgotPassword Activity No internet");

            String resString = getResources().getString(StringIds.firstResId);
            String noInternetTitle = getResources().getString(StringIds.thirdResId);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(resString);
            builder.setMessage(noInternetTitle);
            int secondResId = StringIds.secondResId;
            builder.setPositiveButton(getString(secondResId), new DialogClickListener(this));
            AlertDialog alertDialog = builder.create();
            noInternetDialog = alertDialog;
            alertDialog.show();
            errorOccurred = true;
            return;
        }

        AsdkLog.d("ForgotPassword Activity Setup webview");
        this.setupWebView();
        AsdkLog.d("ForgotPassword Activity Call cookie watcher beforLoadUrl");
        cookieWatcher.beforeLoadUrl(url);
        AsdkLog.d("------ started WebView flow ------");
        try {
            // Headers come from the holder for this URL and token, with extraHeaders laid over
            // them, so an extra header with the same name wins.
            Map agentHeaders = agentStateHolder.buildHeaders(url, datToken);
            agentHeaders.putAll(extraHeaders);

            AsdkLog.d("REM webview open event captured");
            webView.loadUrl(url, agentHeaders);
            logRequest(url, agentHeaders);
            // The redirect cache is emptied before it reads the redirect from the new URL, so no
            // value from an earlier load stays behind.
            RedirectUriCache.getInstance().redirectUri = null;
            RedirectUriCache.getInstance().extractRedirectUri(url);
            // Cleared only after a successful load; if loading throws, the extras stay.
            extraHeaders.clear();
        } catch (Exception agentException) {
            AsdkLog.e(agentException, "AgentException :");
            AsdkLog.e(agentException);
            viewModel.onWebViewException(agentException);
            finish();
        }
    }

    /**
     * Receives page errors from the page client, picks the status code and description to report,
     * hands them to the view model and ends the activity.
     */
    public class WebViewErrorHandler implements ForgotPasswordConfig.Listener {
        /**
         * Returns the trimmed error_description of a JSON description when it is non-empty, and
         * otherwise the input unchanged. For example, {"error_description":" expired "} gives
         * expired, while plain text is logged as unparsable and returned as it is.
         */
        public final String parseErrorDescription(String errorDescription) {
            try {
                JSONObject errCallback = new JSONObject(errorDescription);
                if (errCallback.has("error_description")) {
                    String parsedDesc = errCallback.getString("error_description").trim();
                    if (!parsedDesc.isEmpty()) {
                        errorDescription = parsedDesc;
                    }
                }
            } catch (JSONException e) {
                AsdkLog.e(e, "unexpected JSON can't be parsed");
            }
            return errorDescription;
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            AsdkLog.e("Server error errorCode = " + errorCode + ", description = " + description);
            int statusCode = 0;
            try {
                JSONObject errCallback = new JSONObject(description);
                if (errCallback.has("statusCode")) {
                    statusCode = errCallback.getInt("statusCode");
                }
            } catch (JSONException e) {
                AsdkLog.e(e, "unexpected JSON can't be parsed");
            }
            if (statusCode != 0) {
                viewModel.onWebViewError(statusCode, parseErrorDescription(description), failingUrl);
            } else {
                viewModel.onWebViewError(errorCode, parseErrorDescription(description), failingUrl);
            }
            AsdkLog.d("onReceivedError, finish()");
            finish();
        }
    }

}
