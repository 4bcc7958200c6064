/*
 * Parses authentication server responses into token and auth-code models and keeps the resulting
 * session state in one of two places: persistent RasPrefs for a regular user, or RunTimeVariables
 * for a "not me" user, chosen by RunTimeVariables.isNotMeUser() at most stores.
 * parseAccessTokenResponse and parseAuthCodeResponse drive the flow. They call parseAccessToken or
 * parseAuthCode, pick a user identifier through saveUserIdFromInput, saveUserIdentifier or
 * saveUserId, and store session id, TTL and uuid. They then turn error fields and HTTP codes into
 * exceptions. Session checks compare a stored TTL string, parsed by parseDate, with time from one
 * shared NetworkTime, falling back to the device clock. The static prefs field is shared state
 * that isSessionValid and isSessionCleared fill in, and clearSessionPrefs and setFirstNameInToken
 * need it already set.
 */
package com.valsaro.ras.utils;

import android.content.Context;
import android.text.TextUtils;

import ras.profile.ProfileManager;

import com.valsaro.ras.sdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.commonssdk.models.UserInput;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.JsonUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import exceptions.ExceptionFactory;

import app.ras.session.ErrorToEmptyMapper;
import app.ras.session.FirstNameObserver;
import app.ras.session.FirstNameParser;

import scheduling.AppSchedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RasAuthUtils {

    /**
     * Shared converter that turns the raw token and auth-code JSON strings into AccessToken and
     * AuthCode models.
     */
    public static final JsonUtils jsonUtils = new JsonUtils();
    /**
     * Static preferences handle read by clearSessionPrefs and setFirstNameInToken without a null
     * check. isSessionValid reassigns it on every regular-user call, while isSessionCleared only
     * fills it when it is still null.
     */
    public static RasPrefs prefs;
    public static final NetworkTime networkTime;

    static {
        // One NetworkTime instance built once at class load for the named time host; every expiry
        // check in this class reads the current time from it.
        networkTime = NetworkTime.Companion.getInstance("time.google.com");
    }

    /**
     * Records the server's error_description as the fallback-login message. The message is reset
     * to empty first, so it stays empty rather than keeping a previous value when the response
     * lacks that key or when the fallback-login config service is enabled.
     */
    public static void applyFallbackLoginError(String responseStr) {
        RunTimeVariables.getInstance().setFallBackLoginMessage("");
        if(RunTimeVariables.getInstance().configServiceEnabled(ConfigService.FALLBACK_LOGIN)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            if (jsonObject.has("error_description")) {
                RunTimeVariables.getInstance().setFallBackLoginMessage(jsonObject.getString("error_description"));
            }
        } catch (JSONException e) {
            // Invalid JSON is only logged; the message then stays empty and no exception reaches
            // the caller.
            AsdkLog.e(e.getMessage());
        }
    }

    /**
     * True when the runtime display type is "O" or "N" in any letter case; a null type gives
     * false. The result decides whether email or msisdn is tried first as the user identifier.
     */
    public static boolean isNotMeDisplayType() {
        String displayType = RunTimeVariables.getInstance().getDisplayType();
        return displayType != null && (displayType.equalsIgnoreCase("O")
                || displayType.equalsIgnoreCase("N"));
    }

    /**
     * Resets the in-memory not-me flag to false and its session id, TTL and access token to empty
     * strings; persisted regular-user prefs are left as they are.
     */
    public static void clearNotMeSession() {
        RunTimeVariables runTimeVariables = RunTimeVariables.getInstance();
        runTimeVariables.setNotMeUser(false);
        runTimeVariables.setNotMeSessionTtl("");
        runTimeVariables.setNotMeSessionId("");
        runTimeVariables.setNotMeAccessToken("");
    }

    /**
     * Drops the persisted regular-user session id and TTL, after which a regular user counts as
     * cleared in isSessionCleared and invalid in isSessionValid. Uses the static prefs, which must
     * already be set.
     */
    public static void clearSessionPrefs() throws ASDKException {
        prefs.remove("com.valsaro.rassdk_session_id");
        prefs.remove("com.valsaro.rassdk_session_ttl");
    }

    /**
     * Builds the callback data from the top-level statusCode integer and urls array; a missing or
     * mistyped key becomes a PARSE system exception instead of a JSONException.
     */
    public static SprintUserCallBackData parseUserCallBackData(JSONObject jsonObject) throws ASDKException {
        try {
            return new SprintUserCallBackData(
                    jsonObject.getInt("statusCode"),
                    jsonObject.getJSONArray("urls"));
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(e));
        }
    }

    /**
     * Picks one identifier from a user_input JSON string and saves it through saveUserId. Not-me
     * display types try email first and msisdn second; all other types try them in the reverse
     * order. For example, JSON with an empty msisdn and a non-empty email, under a type other than
     * O or N, skips the msisdn and saves the email. If neither key holds a non-empty value,
     * nothing is saved.
     */
    public static void saveUserIdentifier(String userInputJson, RasPrefs prefs) throws ASDKException {
        boolean isNotMeDisplayType = isNotMeDisplayType();
        try {
            JSONObject jsonObject = new JSONObject(userInputJson);
            String identifier = null;
            if (isNotMeDisplayType) {
                // email is the primary identifier
                identifier = jsonObject.has("email") ? jsonObject.getString("email") : null;
            } else {
                // msisdn is the primary identifier
                identifier = jsonObject.has("msisdn") ? jsonObject.getString("msisdn") : null;
            }

            // Fallback
            if ((identifier == null || identifier.isEmpty())) {
                // Fallback order is the mirror of the primary choice above, so each key is tried
                // at most once.
                if (isNotMeDisplayType) {
                    identifier = jsonObject.has("msisdn") ? jsonObject.getString("msisdn") : null;
                } else {
                    identifier = jsonObject.has("email") ? jsonObject.getString("email") : null;
                }
            }

            if (identifier != null && !identifier.isEmpty()) {
                saveUserId(identifier, prefs);
            }
        } catch (JSONException e) {
            AsdkLog.e(e);
            // Malformed JSON surfaces as a PARSE system exception rather than a JSONException.
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(e));
        }
    }

    /**
     * Returns the JSON that carries the next actions. That is the whole input when it has a
     * top-level actions key, the token object re-serialised when actions sit inside token, and
     * null otherwise. If token exists but is not an object, getJSONObject throws and the result is
     * a PARSE exception, not null.
     */
    public static String extractActionsToken(String authJSON) throws ASDKException {
        try {
            JSONObject obj = new JSONObject(authJSON);
            if (obj.has("actions")) {
                //In case of next action is available and it is a singular JSON object
                return authJSON;
            } else if (obj.has("token")) {
                //In case of next action is not available and token string is a JSON object
                JSONObject token = obj.getJSONObject("token");
                if (token.has("actions")) {
                    //Even though token is a JSON strings, it contains nextAction. Re-do with nested JSON object
                    return token.toString();
                }
            }
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(e));
        }
        return null;
    }

    /**
     * A not-me session is valid only when its in-memory session id is non-empty and its TTL lies
     * strictly after the current time. Without an id the TTL is not parsed at all and the answer
     * is false.
     */
    public static boolean isNotMeSessionValid() throws ASDKException {
        RunTimeVariables rtv = RunTimeVariables.getInstance();
        String notMeSessionId = rtv.getNotMeSessionId();
        String notMeSessionTtl = rtv.getNotMeSessionTtl();
        boolean valid = false;
        if (notMeSessionId != null && notMeSessionId.length() > 0) {
            try {
                // A new formatter on every call, since SimpleDateFormat keeps mutable parse state;
                // Locale.US lets the English day and month names parse on any device locale.
                DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                Date tokenExpiryDate = parseDate(df, notMeSessionTtl);

                // Network or cached time in milliseconds; a value of zero or below means none is
                // known, and the device clock is used instead.
                long currentTime = networkTime.getSystemOrCachedTime();
                Date currentDate;
                if (currentTime > 0) {
                    currentDate = new Date(currentTime);
                } else {
                    currentDate = new Date();
                }
                // Strict comparison: a TTL equal to the current millisecond already counts as
                // expired.
                valid = tokenExpiryDate.after(currentDate);
            } catch (ASDKException ex) {
                AsdkLog.e(ex);
                // Parse failures from parseDate, including a null TTL, are logged and rethrown
                // wrapped as an SDK system exception instead of giving false.
                throw ExceptionFactory.getInstance().createSdkSystemException(ex, ex.getMessage());
            }
        }
        return valid;
    }

    /**
     * Answers whether a session TTL is absent, without checking expiry: a not-me user is judged by
     * the in-memory TTL, others by the persisted one. A null or empty TTL counts as cleared, so an
     * expired but still stored TTL gives false.
     */
    public static boolean isSessionCleared(Context context) throws ASDKException {
        if (RunTimeVariables.getInstance().isNotMeUser()) {
            String ttl = RunTimeVariables.getInstance().getNotMeSessionTtl();
            return ttl != null ? ttl.isEmpty() : true;
        }
        // Fills the shared prefs lazily, so this check works even before any other method has set
        // it.
        if (prefs == null) {
            prefs = RasPrefs.getInstance();
        }
        String ttl = prefs.readString("com.valsaro.rassdk_session_ttl", null);
        return ttl == null || ttl.isEmpty();
    }

    /**
     * Regular users need both a non-empty persisted session id and a non-empty TTL; the TTL is
     * then compared with network time as in isNotMeSessionValid. Not-me users are handed entirely
     * to that method and prefs are never read for them.
     */
    public static boolean isSessionValid(Context context) throws ASDKException {
        if (RunTimeVariables.getInstance().isNotMeUser()) {
            return isNotMeSessionValid();
        }

        // Always refreshes the shared prefs handle, so later calls to clearSessionPrefs or
        // setFirstNameInToken use this instance.
        prefs = RasPrefs.getInstance();
        String sessionId = prefs.readString("com.valsaro.rassdk_session_id", null);
        String sessionTtl = prefs.readString("com.valsaro.rassdk_session_ttl", null);

        boolean valid = false;
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionTtl)) {
            try {
                DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                Date tokenExpiryDate = parseDate(df, sessionTtl);

                long currentTime = networkTime.getSystemOrCachedTime();
                Date currentDate;
                if (currentTime > 0) {
                    currentDate = new Date(currentTime);
                } else {
                    currentDate = new Date();
                }
                valid = tokenExpiryDate.after(currentDate);
            } catch (ASDKException ex) {
                AsdkLog.e(ex);
                throw ExceptionFactory.getInstance().createSdkSystemException(ex, ex.getMessage());
            }
        }
        return valid;
    }

    /**
     * Same expiry test for a caller-supplied pair. Only a non-empty token triggers parsing of ttl,
     * so a null token returns false even with a malformed ttl, while a non-empty token with a bad
     * ttl throws.
     */
    public static boolean isSessionTtlValid(String token, String ttl) throws ASDKException {
        boolean valid = false;
        if (token != null && token.length() > 0) {
            try {
                DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                Date tokenExpiryDate = parseDate(df, ttl);

                long currentTime = networkTime.getSystemOrCachedTime();
                Date currentDate;
                if (currentTime > 0) {
                    currentDate = new Date(currentTime);
                } else {
                    currentDate = new Date();
                }
                valid = tokenExpiryDate.after(currentDate);
            } catch (ASDKException ex) {
                AsdkLog.e(ex);
                throw ExceptionFactory.getInstance().createSdkSystemException(ex, ex.getMessage());
            }
        }
        return valid;
    }

    /**
     * Returns null, and stores nothing, when the body holds an error or error_description key.
     * Otherwise the string inside authorization_code_response, when present, replaces the body, so
     * that inner string is what gets parsed and persisted.
     */
    public static AuthCode parseAuthCode(String responseJSONStr, RasPrefs prefs, boolean accessTokenRequest) throws ASDKException {
        AuthCode authCode = null;
        try {
            JSONObject responseBodyJSON = new JSONObject(responseJSONStr);
            if (!responseBodyJSON.has("error_description") && !responseBodyJSON.has("error")) {
                if (responseBodyJSON.has("authorization_code_response")) {
                    responseJSONStr = responseBodyJSON.getString("authorization_code_response");
                }

                authCode = jsonUtils.fromAuthJson(responseJSONStr);

                if (!RunTimeVariables.getInstance().isNotMeUser()) {
                    // Regular users keep the raw JSON under the access-token key when this parse
                    // serves a token request, else under the auth-code key; not-me users persist
                    // nothing here.
                    String prefKey = accessTokenRequest ? "com.valsaro.rassdk.accesstoken" : "com.valsaro.rassdk.authcode";
                    prefs.writeString(prefKey, responseJSONStr);
                }
            }
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(e));
        }
        return authCode;
    }

    /**
     * Same shape as parseAuthCode: error keys give null, and a token field, when present, is
     * unwrapped as a string before parsing and storing.
     */
    public static AccessToken parseAccessToken(String responseJSONStr, RasPrefs prefs) throws ASDKException {
        AccessToken accessToken = null;
        try {
            String json = responseJSONStr;
            JSONObject responseBodyJSON = new JSONObject(json);
            if (!responseBodyJSON.has("error_description") && !responseBodyJSON.has("error")) {
                if (responseBodyJSON.has("token")) {
                    responseJSONStr = responseBodyJSON.getString("token");
                }

                accessToken = jsonUtils.fromAccessTokenJson(responseJSONStr);

                if (RunTimeVariables.getInstance().isNotMeUser()) {
                    // Not-me tokens live only in memory, replacing any earlier not-me token.
                    RunTimeVariables.getInstance().setNotMeAccessToken(responseJSONStr);
                } else {
                    // A regular user's token is persisted unless its status code is the string
                    // "303", so such a response never overwrites the stored token.
                    if (!"303".equals(accessToken.getStatusCode()))
                        prefs.writeString("com.valsaro.rassdk.accesstoken", responseJSONStr);
                }
            }
        } catch (JSONException e) {
            AsdkLog.e(e);
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(e));
        }
        return accessToken;
    }

    /**
     * Turns a token-endpoint body into an AccessTokenResponse and applies its side effects.
     * responseCode is the HTTP code, or -1 when unknown, in which case the parsed status code is
     * used. The order is: parse, choose the token or auth-code model, handle 303, save the user
     * id, store session data and request the first name, then map errors to exceptions. The
     * response gets its own copy of actionList.
     */
    public static AccessTokenResponse parseAccessTokenResponse(
            String userId,
            String authCodeCurrent,
            int responseCode,
            List<SessionAction> actionList,
            RasPrefs prefs,
            String s_url) throws Exception {
        AccessToken accessToken = null;
        AuthCode authCode = null;
        AccessTokenResponse accessTokenResponse = null;
        boolean isLoggedInFailed = false;
        JSONObject jsonObject;
        try {
            AsdkLog.v("ParsedRasAccessTokenResponse: " + authCodeCurrent);
            jsonObject = new JSONObject(authCodeCurrent);
        } catch (JSONException e) {
            AsdkLog.e(e);

            // An unparsable body with HTTP codes 404 through 500 (403 excluded) becomes a
            // FALLBACK_LOGIN service exception carrying the code; any other code gives a PARSE
            // exception.
            if (responseCode > 403 && responseCode <= 500) {
                throw ExceptionFactory.getInstance().createServiceException(ExceptionCode.FALLBACK_LOGIN, String.valueOf(responseCode));
            }

            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(e));
        }

        // A top-level statusCode of exactly 203 sends the body through parseAuthCode with
        // accessTokenRequest true, so a regular user's copy lands under the access-token key.
        // Every other body is parsed as an access token.
        boolean isSprintCallBackResponse = jsonObject.has("statusCode")
                && jsonObject.getInt("statusCode") == 203;
        if (!isSprintCallBackResponse) {
            accessToken = RasAuthUtils.parseAccessToken(authCodeCurrent, prefs);
            // A null model means the body carried an error key; the response is still built so the
            // error fields can be reported further down.
            isLoggedInFailed = accessToken == null;
            accessTokenResponse = new AccessTokenResponse(accessToken, null, new ArrayList<>(actionList), extractActionsToken(authCodeCurrent));
        } else {
            authCode = RasAuthUtils.parseAuthCode(authCodeCurrent, prefs, true);
            isLoggedInFailed = authCode == null;
            accessTokenResponse = new AccessTokenResponse(null, authCode, new ArrayList<>(actionList), extractActionsToken(authCodeCurrent));
        }

        // Only positive HTTP codes are copied here; -1 leaves the response code to the status-code
        // step below.
        if (!isLoggedInFailed) {
            if (responseCode > 0) {
                accessTokenResponse.setResponseCode(responseCode);
            }
            boolean isNextActionPresent = accessTokenResponse.getAction() != null
                    && !accessTokenResponse.getAction().isEmpty();

            int receivedResponseCode = 0;
            String sdkSessionId = null; //RAS's ssoSessionId to use as SDK's sessionId
            String sdkSessionTtl = null; //RAS's ssoSessionTtl to use as SDK's sessionTtl
            String uuid = null;
            UserInput userInput = null;
            String userInputJson = null;

            // Extract session data
            if (accessTokenResponse.getAccessToken() != null) {
                // A missing or empty status code counts as "0"; for example, a token without
                // statusCode gives receivedResponseCode 0 and takes the normal storage path.
                String statusCode = accessTokenResponse.getAccessToken().getStatusCode() != null
                        && !accessTokenResponse.getAccessToken().getStatusCode().isEmpty()
                        ? accessTokenResponse.getAccessToken().getStatusCode() : "0";
                receivedResponseCode = Integer.parseInt(statusCode);
                sdkSessionId = accessTokenResponse.getAccessToken().getSsoSessionId();
                sdkSessionTtl = accessTokenResponse.getAccessToken().getSsoSessionTtl();
                uuid = accessTokenResponse.getAccessToken().getUserId();
                userInput = accessTokenResponse.getAccessToken().getUserInput();
                userInputJson = accessTokenResponse.getAccessToken().getUserInputText();
            } else if (accessTokenResponse.getAuthCode() != null) {
                String statusCode = accessTokenResponse.getAuthCode().getStatusCode() != null
                        && !accessTokenResponse.getAuthCode().getStatusCode().isEmpty()
                        ? accessTokenResponse.getAuthCode().getStatusCode() : "0";
                receivedResponseCode = Integer.parseInt(statusCode);
                sdkSessionId = accessTokenResponse.getAuthCode().getSsoSessionId();
                sdkSessionTtl = accessTokenResponse.getAuthCode().getSsoSessionTtl();
                uuid = accessTokenResponse.getAuthCode().getUserId();
                userInput = accessTokenResponse.getAuthCode().getUserInput();
                userInputJson = accessTokenResponse.getAuthCode().getUserInputString();
            }

            // without a given response code, use the parsed authCode's / accessToken's statusCode
            if (responseCode == -1) {
                // With responseCode -1 the parsed status replaces it; for example, a token
                // statusCode "200" yields response code 200.
                accessTokenResponse.setResponseCode(receivedResponseCode);
            }

            // handle Sprint Callback
            if (receivedResponseCode == 303) {
                // Status 303 ends processing early. The regular user's stored id is dropped,
                // callback data is read from the top-level body, and the method returns before the
                // user id is saved, the fallback message is set, the error checks run or
                // actionList is cleared.
                if (!RunTimeVariables.getInstance().isNotMeUser()) {
                    // clear userId and call callback
                    prefs.remove("com.valsaro.userId");
                }

                SprintUserCallBackData sprintUserCallBackData = parseUserCallBackData(jsonObject);
                accessTokenResponse.setSprintUserCallBackData(sprintUserCallBackData);
                return accessTokenResponse;
            }

            // PRIORITY 1: Save userId from userInput object
            if (userInput != null && (
                    (userInput.getMsisdn() != null && !userInput.getMsisdn().isEmpty()) ||
                            (userInput.getEmail() != null && !userInput.getEmail().isEmpty()))) {
                // The structured userInput wins over the JSON string form, which wins over the
                // caller's userId; each later source is used only when the earlier one had
                // nothing.
                saveUserIdFromInput(userInput, prefs);
            }
            // PRIORITY 2: Save userId from user_input JSON string
            else if (userInputJson != null && !userInputJson.isEmpty()) {
                saveUserIdentifier(userInputJson, prefs);
            }
            // PRIORITY 3: Fallback to the given userId
            else if (userId != null && !userId.isEmpty()) {
                saveUserId(userId, prefs);
            }


            // Session data is stored only when the response carries no next actions; with pending
            // actions none of it is written.
            if (!isNextActionPresent) {
                // Check for Sprint Callback inside the response
                if (receivedResponseCode == 303) {
                    SprintUserCallBackData sprintUserCallBackData = parseUserCallBackData(jsonObject);
                    accessTokenResponse.setSprintUserCallBackData(sprintUserCallBackData);
                } else {
                    // store session data when a token or auth code was parsed
                    if (accessTokenResponse.getAccessToken() != null || accessTokenResponse.getAuthCode() != null) {
                        RunTimeVariables rtv = RunTimeVariables.getInstance();

                        // Not-me sessions go to RunTimeVariables only. Each value is written only
                        // when non-empty, so an absent field keeps the earlier value.
                        if (rtv.isNotMeUser()) {
                            if (sdkSessionId != null && !sdkSessionId.isEmpty()) {
                                rtv.setNotMeSessionId(sdkSessionId);
                            }
                            if (sdkSessionTtl != null && !sdkSessionTtl.isEmpty()) {
                                rtv.setNotMeSessionTtl(sdkSessionTtl);
                            }
                            if (uuid != null && !uuid.isEmpty()) {
                                rtv.setNotMeUUID(uuid);
                            }

                            if (userId != null && !userId.isEmpty()) {
                                rtv.setNotMeUserId(userId);
                            }



                        } else {
                            // SDK uses RAS vars directly if set
                            if (sdkSessionId != null && !sdkSessionId.isEmpty()) {
                               // Regular sessions are persisted under the same keys that
                               // isSessionValid and isSessionCleared read; empty values leave the
                               // stored ones untouched.
                               prefs.writeString("com.valsaro.rassdk_session_id", sdkSessionId);

                            }
                            if (sdkSessionTtl != null && !sdkSessionTtl.isEmpty()) {
                               prefs.writeString("com.valsaro.rassdk_session_ttl", sdkSessionTtl);

                            }
                            if (uuid != null && !uuid.isEmpty()) {
                                prefs.writeString("com.valsaro.uuid", uuid);

                            }

                            // Fallback: If somehow userId wasn't set above, use token response userId
                            String existingUserId = prefs.readString("com.valsaro.userId", "");
                            // Fills only an empty stored id, so an identifier already saved from
                            // the user input keeps precedence over the caller's userId.
                            if (existingUserId.isEmpty() && userId != null && !userId.isEmpty()) {
                                prefs.writeString("com.valsaro.userId", userId);

                            }
                            String trans_id = RunTimeVariables.getInstance().getTransId();
                            String user_id = prefs.readString("com.valsaro.userId",null);
                            String access_token = accessTokenResponse.getAccessToken()!=null?accessTokenResponse.getAccessToken().getAccessToken():null;
                            // The first-name request needs an access token (auth-code responses
                            // have none), a non-empty URL and a stored user id; trans_id may be
                            // null and is sent as is.
                            if (access_token != null && s_url != null && !s_url.isEmpty() && user_id != null && !user_id.isEmpty()) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("trans_id", trans_id);
                                map.put("access_token", access_token);
                                map.put("user_id", user_id);
                                io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
                                // The result is observed on the background scheduler.
                                // onErrorReturn with ErrorToEmptyMapper turns a failure into a
                                // normal value, which is then parsed by FirstNameParser and passed
                                // to FirstNameObserver along with a new CompositeDisposable. This
                                // method returns without waiting for the request.
                                ProfileManager.getInstance(AsdkContextProvider.context).getFirstName(map, s_url).observeOn(AppSchedulers.background()).onErrorReturn(new ErrorToEmptyMapper()).map(new FirstNameParser()).subscribe(new FirstNameObserver(disposable));
                            }
                        }
                    }
                }
            }
        } else if (!RunTimeVariables.getInstance().isNotMeUser()) {
            // A failed parse for a regular user also drops the stored user id.
            prefs.remove("com.valsaro.userId");
        }
        // Runs on both success and failure and before any exception below, so the fallback message
        // reflects this body even when the method then throws.
        RasAuthUtils.applyFallbackLoginError(authCodeCurrent);
        // Checks run in a fixed order and the first match throws: 401, an error of "sign_up",
        // responseDataJSON text anywhere in the body in any case, then HTTP 404 to 500. A 401
        // therefore wins over a sign_up error in the same body.
        if (responseCode == 401) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.DAT_TOKEN_MISMATCH, ExceptionCode.DAT_TOKEN_MISMATCH.getErrorDescription());
        }
        if (jsonObject.has("error")) {
            String error = jsonObject.getString("error").trim();
            if (!error.isEmpty() && error.equals("sign_up")) {
                throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.BAD_REQUEST, error);
            }
        }
        // Case-insensitive substring search over the raw body, so the marker anywhere, even inside
        // a value, raises BAD_REQUEST with the whole body as its message.
        if (authCodeCurrent.toUpperCase().contains("responseDataJSON".toUpperCase())) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.BAD_REQUEST, authCodeCurrent);
        }
        if (responseCode > 403 && responseCode <= 500) {
            throw ExceptionFactory.getInstance().createServiceException(ExceptionCode.FALLBACK_LOGIN, String.valueOf(responseCode));

        }

        // A non-blank error_description is attached together with the HTTP code, replacing any
        // status code set above; with responseCode -1 the response code becomes -1.
        if (jsonObject.has("error_description")) {
            String error_description = jsonObject.getString("error_description").trim();
            if (!error_description.isEmpty()) {
                accessTokenResponse.setErrorDescription(error_description);
                accessTokenResponse.setResponseCode(responseCode);
            }
        }
        // The response holds its own ArrayList copy, so clearing the caller's list here does not
        // empty the returned actions.
        actionList.clear();
        return accessTokenResponse;
    }

    //-- Parse AccessTokenResponse with unset responseCode --//
    public static AccessTokenResponse parseAccessTokenResponseDefault(
            String userId,
            String responseJSONStr,
            List<SessionAction> actionList,
            RasPrefs prefs,
            String s_url) throws Exception {
        // Passes -1 so the response code comes from the parsed status code; -1 also falls outside
        // every HTTP-code check.
        return parseAccessTokenResponse(userId, responseJSONStr, -1, actionList, prefs, s_url);
    }

    /**
     * Auth-code counterpart of parseAccessTokenResponse, with the same error mapping and final
     * checks. Differences: every body is parsed as an auth code under the auth-code key, and a -1
     * code is never replaced by the status code. A 303 neither returns early nor removes the
     * stored id, and there is no first-name request. s_userid only fills an empty stored id.
     */
    public static AuthCodeResponse parseAuthCodeResponse(
            String s_userid,
            String authCode,
            int responseCode,
            List<SessionAction> actionList,
            RasPrefs prefs) throws Exception {

        JSONObject jsonObject = null;
        AuthCodeResponse accessTokenResponse = null;
        boolean isLoggedInFailed = false;
        try {
            jsonObject = new JSONObject(authCode);
            AuthCode authCodeObj = RasAuthUtils.parseAuthCode(authCode, prefs, false);
            isLoggedInFailed = authCodeObj == null;

            // Built even when authCodeObj is null, so error fields still reach the caller; the
            // JSON parse above must succeed first or the catch below handles it.
            accessTokenResponse = new AuthCodeResponse(authCodeObj, new ArrayList<>(actionList), extractActionsToken(authCode));

        } catch (JSONException e) {
            AsdkLog.e(e);

            // Same mapping as the token path: 404 to 500 gives FALLBACK_LOGIN, anything else
            // PARSE.
            if (responseCode > 403 && responseCode <= 500) {
                throw ExceptionFactory.getInstance().createServiceException(ExceptionCode.FALLBACK_LOGIN, String.valueOf(responseCode));
            }

            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(e));
        }

        if (!isLoggedInFailed) {
            if (responseCode > 0) {
                accessTokenResponse.setResponseCode(responseCode);
            }
            boolean isNextActionPresent = accessTokenResponse.getAction() != null
                    && !accessTokenResponse.getAction().isEmpty();

            String statusCode = accessTokenResponse.getAuthCode().getStatusCode() != null
                    && !accessTokenResponse.getAuthCode().getStatusCode().isEmpty()
                    ? accessTokenResponse.getAuthCode().getStatusCode() : "0";
            // The status code only serves to detect 303 here; a missing one counts as 0.
            int receivedResponseCode = Integer.parseInt(statusCode);

            // ttl holds the SSO session id and ttt the session TTL; they are stored under those
            // meanings below.
            String ttl = accessTokenResponse.getAuthCode().getSsoSessionId();
            String ttt = accessTokenResponse.getAuthCode().getSsoSessionTtl();
            String uuid = accessTokenResponse.getAuthCode().getUserId();

            UserInput userInput = accessTokenResponse.getAuthCode().getUserInput();
            String userInputJson = accessTokenResponse.getAuthCode().getUserInputString();

            // Priority 1: Try userInput object
            if (userInput != null && (
                    (userInput.getMsisdn() != null && !userInput.getMsisdn().isEmpty()) ||
                            (userInput.getEmail() != null && !userInput.getEmail().isEmpty()))) {
                saveUserIdFromInput(userInput, prefs);
            }
            // Priority 2: Try user_input JSON string
            else if (userInputJson != null && !userInputJson.isEmpty()) {
                saveUserIdentifier(userInputJson, prefs);
            }


            if (!isNextActionPresent) {
                // Check for Sprint Callback inside the response
                if (receivedResponseCode == 303) {
                    SprintUserCallBackData sprintUserCallBackData = parseUserCallBackData(jsonObject);
                    accessTokenResponse.setSprintUserCallBackData(sprintUserCallBackData);
                }
                // store session data sent from server and Unsolicited Callback
                else {
                    RunTimeVariables rtv = RunTimeVariables.getInstance();

                    // Same split as the token path: not-me values go to RunTimeVariables and
                    // regular ones to prefs, each only when non-empty.
                    if (rtv.isNotMeUser()) {
                        if (ttt != null && !ttt.isEmpty()) {
                            rtv.setNotMeSessionTtl(ttt);
                        }
                        if (ttl != null && !ttl.isEmpty()) {
                            rtv.setNotMeSessionId(ttl);
                        }
                        if (uuid != null && !uuid.isEmpty()) {
                            rtv.setNotMeUUID(uuid);
                        }
                        if (s_userid != null && !s_userid.isEmpty()) {
                            rtv.setNotMeUserId(s_userid);
                        }
                    } else {
                        if (ttl != null && !ttl.isEmpty()) {
                            prefs.writeString("com.valsaro.rassdk_session_id", ttl);
                        }
                        if (ttt != null && !ttt.isEmpty()) {
                            prefs.writeString("com.valsaro.rassdk_session_ttl", ttt);
                        }
                        if (uuid != null && !uuid.isEmpty()) {
                            prefs.writeString("com.valsaro.uuid", uuid);
                        }

                        // Fallback for userId
                        String existingUserId = prefs.readString("com.valsaro.userId", "");
                        // Used only when the user-input steps above stored no id.
                        if (existingUserId.isEmpty() && s_userid != null && !s_userid.isEmpty()) {
                            prefs.writeString("com.valsaro.userId", s_userid);
                        }
                    }
                }
            }
        } else if (!RunTimeVariables.getInstance().isNotMeUser()) {
            prefs.remove("com.valsaro.userId");
        }
        // Set before the error checks, as on the token path, so the message survives a thrown
        // exception.
        RasAuthUtils.applyFallbackLoginError(authCode);
        if (responseCode == 401) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.DAT_TOKEN_MISMATCH, ExceptionCode.DAT_TOKEN_MISMATCH.getErrorDescription());
        }
        if (jsonObject.has("error")) {
            String error = jsonObject.getString("error").trim();
            if (!error.isEmpty() && error.equals("sign_up")) {
                throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.BAD_REQUEST, error);
            }
        }
        if (authCode.toUpperCase().contains("responseDataJSON".toUpperCase())) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.BAD_REQUEST, authCode);
        }
        if (responseCode > 403 && responseCode <= 500) {
            throw ExceptionFactory.getInstance().createServiceException(ExceptionCode.FALLBACK_LOGIN, String.valueOf(responseCode));
        }

        // Unlike the token path, only the description is attached; the response code stays as set
        // above.
        if (jsonObject.has("error_description")) {
            String error_description = jsonObject.getString("error_description").trim();
            if (!error_description.isEmpty()) {
                accessTokenResponse.setErrorDescription(error_description);
            }
        }
        actionList.clear();
        return accessTokenResponse;
    }

    //-- Parse AuthCodeResponse with unset responseCode --//
    public static AuthCodeResponse parseAuthCodeResponseDefault(
            String s_userid,
            String authCode,
            List<SessionAction> actionList,
            RasPrefs prefs) throws Exception {
        // -1 leaves the response code unset, since only positive codes are copied, and skips every
        // HTTP-code check.
        return parseAuthCodeResponse(s_userid, authCode, -1, actionList, prefs);
    }

    /**
     * Seconds from network or cached time until the given expiry, negative once it has passed.
     * Integer division truncates toward zero, so 1,500 ms left gives 1 and 1,500 ms past gives -1.
     * An unparsable expiry or unavailable time yields 0.
     */
    public static long getSecondsUntilExpiry(Context context, String expiryTime) {
        String format = "EEE, dd MMM yyyy HH:mm:ss zzz"; //Tue, 26 Jul 2016 20:39:12 GMT
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);

        long time = 0;
        long expires = 0;
        try {
            time = networkTime.getSystemOrCachedTime();
            Date expiryDate = simpleDateFormat.parse(expiryTime);
            long expiryDateSecond = expiryDate.getTime();
            long diff = (long) (expiryDateSecond - time);
            expires = diff / 1000;
        } catch (CustomException.TimeNotAvailableException ex) {
            // no time available: report 0
        } catch (ParseException ex) {
            // unparsable expiry: report 0
        }
        return expires;
    }

    /**
     * Save userId to prefs for a regular user, otherwise as the not-me user id
     */
    public static void saveUserId(String userId, RasPrefs prefs) throws ASDKException {

        // Prefs are written only for a regular user with a non-empty id. Every other case,
        // including a regular user with a null or empty id, sets the in-memory not-me id to the
        // given value.
        if (!RunTimeVariables.getInstance().isNotMeUser() && userId != null && !userId.isEmpty()) {
            prefs.writeString("com.valsaro.userId", userId);
        } else {
            RunTimeVariables.getInstance().setNotMeUserId(userId);

        }
    }

    /**
     * Extract and save userId from UserInput object with display type awareness
     */
    public static void saveUserIdFromInput(UserInput userInput, RasPrefs prefs) throws ASDKException {
        // Same email-or-msisdn priority as saveUserIdentifier, applied to the UserInput fields;
        // nothing is saved when both are null or empty.
        boolean isNotMeDisplayType = isNotMeDisplayType();

        String identifier;
        if (isNotMeDisplayType) {
            identifier = userInput.getEmail();
        } else {
            identifier = userInput.getMsisdn();

        }

        // Fallback if primary identifier is missing
        if (identifier == null || identifier.isEmpty()) {
            if (isNotMeDisplayType) {
                identifier = userInput.getMsisdn();
            } else {
                identifier = userInput.getEmail();
            }
        }

        if (identifier != null && !identifier.isEmpty()) {
            saveUserId(identifier, prefs);
        }
    }

    /**
     * Wraps DateFormat.parse so a malformed string becomes a PARSE system exception and a
     * NullPointerException, such as from a null string, becomes NULL_VALUE; both are logged at
     * debug level. A successful parse always returns a non-null date.
     */
    public static Date parseDate(DateFormat df, String dateString) throws ASDKException {
        Date date = null;
        try {
            date = df.parse(dateString);
        } catch (ParseException e) {
            AsdkLog.d("Date ParseException: " + e.getMessage());
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ExceptionFactory.getInstance().describeThrowable(e));
        } catch (NullPointerException e) {
            AsdkLog.d("Date ParseException: " + e.getMessage());
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, ExceptionFactory.getInstance().describeThrowable(e));
        }
        return date;
    }

    /**
     * Re-parses the stored access token, sets the first name and writes the token back as JSON.
     * parseAccessToken keeps its usual side effects, so the stored string may be rewritten, or
     * copied into RunTimeVariables for a not-me user, before the updated token replaces it. Needs
     * the static prefs to be set.
     */
    public static void setFirstNameInToken(String firstName) throws ASDKException {
        AccessToken accessToken = RasAuthUtils.parseAccessToken(prefs.readString("com.valsaro.rassdk.accesstoken",null), prefs);
        if(accessToken!=null){
            accessToken.setFirstName(firstName);
            prefs.writeString("com.valsaro.rassdk.accesstoken", accessToken.toJsonString());
        }

    }
}
