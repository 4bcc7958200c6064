/*
 * Builds the URL a web view flow opens, records REM session actions around that flow, and turns
 * the page's final response into a success or error callback on the agent. buildServerUrl or
 * buildUrl reads web_view_url from the server action JSON and rebuilds the query with login_hint
 * and the caller's parameters. Each then stores the result in lastUrl and the map in parameters,
 * and starts a REM session whose builder returnSuccess or returnError later completes.
 * returnSuccess chooses among an access-token request, an auth-code parse and a redirect by
 * searching the raw response text. onCleared disposes the pending Rx work.
 */
package actions;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.callbacks.AuthViewModel;

import com.valsaro.actions.ActionsAgentImpl;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.ValueHolder;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.REMServiceImpl;
import com.valsaro.remmodule.RemReportManager;

import exceptions.ExceptionFactory;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionsViewModel extends AuthViewModel {
    public final Context context;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final IamWebViewClient syncUpLogger;
    /**
     * Receives the final onSuccess or onError. It is the ActionsAgentImpl singleton, used through
     * the ActionsResultCallback type.
     */
    public ActionsResultCallback agent;
    /**
     * Holds the most recently built URL. It also becomes the apiRoute when returnError has to
     * start a REM session that was never started.
     */
    public String lastUrl;
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Read-only view of loadingState. It becomes true just before the access-token request starts
     * and false when that request finishes.
     */
    public final LiveData<Boolean> loading = loadingState;
    public RasPrefs rasPrefs;
    public RunTimeVariables runTimeVariables;
    public NetworkTime networkTime;
    /**
     * Created by startRemSession. returnSuccess uses it without a null check, so one of the two
     * URL builders must run before a success arrives.
     */
    public SessionAction.Builder actionBuilder;
    /**
     * Collects the success and web_close actions of this flow. The list is handed to the auth-code
     * parser and to the redirect handler.
     */
    public List<SessionAction> actions;
    /**
     * Set once from getResponseType() in the constructor and used as the session key for every REM
     * record this object makes.
     */
    public String sessionId;
    /**
     * The parameter map from the last successful URL build. returnSuccess serializes it to JSON
     * for the login response record.
     */
    public Map<String, String> parameters;

    public ActionsViewModel(@NonNull Application application, IamWebViewClient logger) throws ASDKException {
        super(application,logger);
        syncUpLogger = logger;
        context = application.getBaseContext();
        EnvironmentSdkImpl environmentSdk = EnvironmentSdkImpl.INSTANCE;
        runTimeVariables = RunTimeVariables.getInstance();
        networkTime = NetworkTime.getInstance();
        actions = new ArrayList<>();
        sessionId = getResponseType();
        try {
            // A failure to get the prefs is rethrown as an SDK system exception, so the view model
            // is never created without rasPrefs.
            rasPrefs = RasPrefs.getInstance();
        } catch (Exception e) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, e.getMessage());
        }

        AsdkLog.d("Actions View Model Created remReporter to hold rem actions");

        new REMServiceImpl();
        agent = (ActionsResultCallback) ActionsAgentImpl.getInstance();

        // Only logging happens here, so a failure to read the environment is logged and
        // construction goes on.
        try {
            AsdkLog.d("Get urls of environment : " + runTimeVariables.getEnvironment());
        }catch (Exception ex){
            AsdkLog.e(ex);
        }
    }

    /**
     * Declared as throwing Exception so that it matches the RxJava Action type that doFinally
     * expects.
     */
    private void setLoadingFalse() throws Exception {
        this.loadingState.postValue(false);
    }

    /**
     * Expects the URL nested under a "token" object, as in {"token":{"web_view_url":...}}, whereas
     * buildUrl reads web_view_url at the top level. Any problem with the JSON, the URL or decoding
     * becomes an ASDKException.
     */
    public String buildServerUrl(String serverActionJson, HashMap<String, String> urlParameterMap, String phone) throws ASDKException {
        // Checked before any parsing, so a null map fails with NULL_VALUE even when the JSON is
        // valid.
        if (urlParameterMap == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Url builder is missing");
        }

        String webviewUrl;
        try {
            JSONObject jsonObject = new JSONObject(serverActionJson);
            JSONObject tokenObject = jsonObject.getJSONObject("token");
            webviewUrl = tokenObject.getString("web_view_url");
            AsdkLog.d("ServerAction url=" + webviewUrl);
        } catch (JSONException e) {
            AsdkLog.e(e, "unexpectedly unable to parse server action JSON");
            throw ExceptionFactory.getInstance()
                    .createSystemException(ExceptionCode.PARSE,
                            ExceptionFactory.getInstance().describeThrowable(e));
        }

        try {
            URL parsedUrl = new URL(webviewUrl);

            Map<String, String> params = parseQuery(parsedUrl);

            // The base is rebuilt from protocol, user info, host, port and path only. The original
            // query and fragment are not carried over; the query comes back only through the
            // parameters appended below.
            Uri.Builder additionsUrlBuilder = Uri.parse(
                    new URI(
                            parsedUrl.getProtocol(),
                            parsedUrl.getUserInfo(),
                            parsedUrl.getHost(),
                            parsedUrl.getPort(),
                            parsedUrl.getPath(),
                            "",
                            ""
                    ).toString()
            ).buildUpon();


            // Because params is a LinkedHashMap, a login_hint already in the URL keeps its
            // original position but takes the phone value. If there is none, login_hint is added
            // last.
            params.put("login_hint", phone);
            for (Map.Entry<String, String> param : params.entrySet()) {
                additionsUrlBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }

            appendOAuthParams(additionsUrlBuilder, urlParameterMap, false);

            lastUrl = additionsUrlBuilder.toString();


        } catch (URISyntaxException | MalformedURLException | UnsupportedEncodingException e) {
            AsdkLog.e(e);
            throw ExceptionFactory.getInstance()
                    .createSystemException(ExceptionCode.ILLEGAL_STATE, e.getMessage());
        }

        this.parameters = urlParameterMap;

        // Starting the session replaces any earlier builder, so each build begins a new REM action
        // for this URL.
        startRemSession(lastUrl);
        return lastUrl;
    }

    /**
     * Splits the query on '&' and then on the first '=', URL-decoding both sides as UTF-8. For
     * example, "a=1&b=x%20y" gives {a=1, b="x y"} and "a==b" gives key a with value "=b". A
     * repeated key keeps the last value at its first position. The URL must have a query and every
     * pair must contain '='; otherwise getQuery() is null or substring receives -1, and a runtime
     * exception is thrown.
     */
    public Map<String, String> parseQuery(URL parsedUrl) throws UnsupportedEncodingException {
        Map<String, String> queryParams = new LinkedHashMap<>();
        for (String param : parsedUrl.getQuery().split("&")) {
            int pos = param.indexOf('=');
            queryParams.put(URLDecoder.decode(param.substring(0, pos), "UTF-8"),
                    URLDecoder.decode(param.substring(pos + 1), "UTF-8"));
        }
        return queryParams;
    }

    /**
     * Any failure while recording to REM is logged and swallowed, so agent.onError always runs
     * with the original exception.
     */
    public void returnError(Exception e) {

        try {
            AsdkLog.d("REM webview close event captured in returnError(Exception)");

            if (actionBuilder == null) {
                // Covers an error that arrives before any URL was built. The session then starts
                // with whatever lastUrl holds.
                startRemSession(lastUrl);
            }

            RemReportManager
                    .addThrowableInfo(actionBuilder,
                    e,
                    networkTime.getSystemOrCachedTime(),
                            sessionId);

            SessionAction sessionAction = actionBuilder.build();
            RemReportManager.recordAction(context, sessionAction, sessionId);

            // Passing false appends the web_close action to actions rather than clearing the list.
            sendWebCloseEvent(false);

        } catch (Exception rem) {

            AsdkLog.e(String.format("REM exception in ReturnError(Exception) : %s \n %s ", rem, rem.getMessage()));

        }

        agent.onError(e);
    }

    @SuppressWarnings("unchecked")
    public final void startRemSession(String url) throws ASDKException {
        actionBuilder = new SessionAction.Builder();
        actionBuilder
                .addExtraAction(
                        new Pair
                                ("actionName", "ActionType"),
                        new Pair
                                ("apiRoute", url),
                        new Pair
                                ("apiProvider", "eui")

                )
                .addTimestamp("apiStartTime",
                        networkTime.getSystemOrCachedTime());
    }

    @SuppressWarnings("unchecked")
    public void sendWebCloseEvent(boolean clearActions) throws ASDKException {
        SessionAction
                action = new SessionAction.Builder()
                .addExtraAction(new Pair("actionName", "web_close"))
                .addTimestamp("actionStartTime",
                        networkTime.getSystemOrCachedTime()).build();

        if (clearActions) {
            actions.clear();
        } else {
            actions.add(action);
        }

        RemReportManager.recordAction(context, action, sessionId);
    }

    @SuppressWarnings("unchecked")
    public String buildUrl(String serverActionJson, HashMap<String, String> urlParameterMap, String phone) throws ASDKException {
        if (urlParameterMap == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "Url builder is missing");
        }

        String webviewUrl;
        try {
            JSONObject jsonObject = new JSONObject(serverActionJson);
            webviewUrl = jsonObject.getString("web_view_url");
            AsdkLog.d("ServerAction url=" + webviewUrl);
        } catch (JSONException e) {
            AsdkLog.e(e, "unexpectedly unable to parse server action JSON");
            throw ExceptionFactory.getInstance()
                    .createSystemException(ExceptionCode.PARSE,
                            ExceptionFactory.getInstance().describeThrowable(e));
        }

        try {
            URL parsedUrl = new URL(webviewUrl);

            Map<String, String> params = parseQuery(parsedUrl);
            // Put before the builder is created, with the same effect on position as in
            // buildServerUrl: an existing login_hint keeps its place.
            params.put("login_hint", phone);
            Uri.Builder additionsUrlBuilder = Uri.parse(
                    new URI(
                            parsedUrl.getProtocol(),
                            parsedUrl.getUserInfo(),
                            parsedUrl.getHost(),
                            parsedUrl.getPort(),
                            parsedUrl.getPath(),
                            "",
                            ""
                    ).toString()
            ).buildUpon();

            for (Map.Entry<String, String> param : params.entrySet()) {
                additionsUrlBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }

            // This changes the caller's map in place. The display type is added to "display" after
            // a space, or used alone when there is no "display" yet.
            if (runTimeVariables.getDisplayType() != null && !TextUtils.isEmpty(runTimeVariables.getDisplayType())) {
                String display = urlParameterMap.get("display");
                urlParameterMap.put("display", TextUtils.isEmpty(display) ? runTimeVariables.getDisplayType()
                        : display + " " + runTimeVariables.getDisplayType());

            }
            appendOAuthParams(additionsUrlBuilder, urlParameterMap, false);

            lastUrl = additionsUrlBuilder.toString();

        } catch (URISyntaxException | MalformedURLException | UnsupportedEncodingException e) {
            AsdkLog.e(e);
            throw ExceptionFactory.getInstance()
                    .createSystemException(ExceptionCode.ILLEGAL_STATE, e.getMessage());
        }

        this.parameters = urlParameterMap;

        startRemSession(lastUrl);
        return lastUrl;
    }

    @SuppressWarnings("unchecked")
    public void returnSuccess(String data) {

        try {

            AsdkLog.d("ReturnSuccess REM webview close event captured");
            RemReportManager.getFlowDetails(sessionId).setStatus("success");

            // Marks the call with HTTP status 200 before the login response is attached to the
            // same builder.
            actionBuilder.addExtraAction(new Pair("apiHttpStatus", "200"));

            SessionAction
                    successAction = RemReportManager
                    .addLoginResponse(actionBuilder, data,
                            new JSONObject(parameters).toString(),
                            networkTime.getSystemOrCachedTime(),
                            "",
                            sessionId);


            actions.add(successAction);

            RemReportManager.recordAction(context, successAction, sessionId);

            sendWebCloseEvent(false);

        } catch (Exception rem) {

            AsdkLog.e(String.format("REM exception in returnSuccess : %s %s ", rem, rem.getMessage()));

        }

        // Branch order matters: text containing both access_token and code goes to the token
        // request. The "code" test is case-sensitive, so a response with only "statusCode" does
        // not match it. A 303 status therefore reaches the auth-code branch only when isAuthCode()
        // is true, and otherwise it falls to the redirect branch. If no branch matches, the agent
        // is not called.
        if (data.contains("access_token")) {
            loadingState.postValue(true);
            AsdkLog.d("AccessToken call for Actions webFlow");

            // doFinally resets the loading flag once the request completes, fails or is disposed.
            // The disposable is kept in disposables so that onCleared can cancel it.
            disposables.add(syncUpLogger.requestAccessToken(data, agent)
                    .doFinally(this::setLoadingFalse).subscribe());

        } else if (data.contains("code") || (this.runTimeVariables.isAuthCode() && data.contains("\"statusCode\":303"))) {

            try {
                AuthCodeResponse authCodeResponse = RasAuthUtils.parseAuthCodeResponseDefault(this.runTimeVariables.getUserId(), data, actions, rasPrefs);

                ValueHolder valueHolder = new ValueHolder<>(authCodeResponse);

                AsdkLog.d("Update agent with success message: " + valueHolder.getValue().toString());
                agent.onSuccess(valueHolder);
            } catch (Exception e) {
                AsdkLog.e(e);
                // A parse failure goes through returnError, which records it and then calls
                // agent.onError.
                returnError(e);
            }
        } else if (data.contains("\"statusCode\":303")) {
            syncUpLogger.handleRedirect(data, this.runTimeVariables.getUserId(), actions, agent);
        }
    }

    @Override
    public void onCleared() {
        // Disposing first cancels any access-token request still running before the view model is
        // torn down.
        disposables.dispose();
        super.onCleared();
    }

}
