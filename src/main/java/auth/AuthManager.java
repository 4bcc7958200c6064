package auth;

import android.content.Context;

import com.valsaro.ras.sdk.models.AccessToken;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCode;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.SprintUserCallBackData;
import com.valsaro.commonssdk.utils.JsonUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.ras.model.LogoutResponse;
import com.valsaro.ras.sdk.AgentObservableInterface;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import exceptions.ExceptionFactory;

import java.util.Map;

import io.reactivex.Observable;

import app.ras.session.LoginErrorConsumer;
import app.ras.session.RasAuthCodeMapper;
import app.ras.session.LogoutErrorConsumer;
import app.ras.session.RasLogoutMapper;

import io.reactivex.functions.Consumer;

/**
 * <p>
 *     <b>Note:</b> This class is deprecated for standalone use.
 * </p>
 */
@Deprecated
public class AuthManager {

    /**
     * The single instance object.
     */
    public static AuthManager instance;

    /**
     * The Auth request Client.
     */
    public AuthClient client = new AuthClient();

    /**
     * Overwritten by the success callback of every request made on this instance, so it always
     * reflects the most recent response.
     */
    public SprintUserCallBackData userCallBackData;


    /**
     * @return The single AuthManager instance object.
     */
    @Deprecated
    public static synchronized AuthManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * It will clean the user preferences and invalidate the current session.
     */
    @Deprecated
    public static void invalidateSession() {
        RasPrefs.sessionHasBeenInvalidated();
    }

    /**
     * When true, requests are delegated to the agent instead of the client.
     */
    public Boolean useAgent = Boolean.FALSE;


    /**
     * Terminates the access token and auth code network requests.
     */
    @Deprecated
    public void terminateRequests() {
        // Only sets flags on the shared client. AuthClient sets the access token call's flag back
        // to false before its next send.
        client.accessTokenCall.setTerminate(true);
        client.authCodeCall.setTerminate(true);
    }


    /**
     * Generates Ras AccessToken by using the DAT Token, without user id and password.
     *
     * @param context      Top level {@link Context}.
     * @param profileMap   Profile parameters added to the request body.
     * @param rasSessionId Not sent with this request.
     * @param datToken     DAT token is mandatory, this value should not be null or empty.
     */
    public Observable<AccessTokenResponse> requestAccessToken(Context context, Map<String, String> profileMap, String rasSessionId, String datToken) {
        // The agent path receives neither the context nor the DAT token, and the callback-data
        // check below does not run for it.
        if (useAgent) {
            return AgentObservableInterface.INSTANCE.getAccessToken(profileMap, null, null);
        }
        // userId and password are passed as null, so the request body takes user_id from the
        // stored user id, or from the not-me user id when one is active. A null password is
        // omitted from the body.
        return client.requestAccessToken(context, profileMap, null, null, datToken).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                AccessTokenResponse response = (AccessTokenResponse) o;
                userCallBackData = response.getSprintUserCallBackData();
                // The callback data is stored before the check, so callers can still read it after
                // a 303 status turns a successful response into the unsupported-user error.
                if (userCallBackData != null && userCallBackData.getStatusCode() == 303) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER, ExceptionCode.UN_SUPPORTED_SPRINT_USER.getErrorDescription());
                }
            }
        });
    }


    /**
     * Generates Ras AccessToken by using user id, password and DAT Token.
     *
     * @param context       Top level {@link Context}.
     * @param profileParams Profile parameters added to the request body.
     * @param userId        The Ras user id.
     * @param password      The Ras user password.
     * @param datToken      DAT token sent as authorization.
     */
    public Observable<AccessTokenResponse> requestTokenWithCredentials(Context context, Map<String, String> profileParams, String userId,
                                                                String password, String datToken) {

        if (useAgent) {
            return AgentObservableInterface.INSTANCE.getAccessToken(profileParams, userId, password);
        }
       // Same flow as requestAccessToken, except that the caller's credentials are sent instead of
       // the stored user id.
       return client.requestAccessToken(context, profileParams, userId, password, datToken).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                AccessTokenResponse response = (AccessTokenResponse) o;
                userCallBackData = response.getSprintUserCallBackData();
                // A 303 status raises the unsupported-user error even though the response itself
                // succeeded.
                if (userCallBackData != null && userCallBackData.getStatusCode() == 303) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER, ExceptionCode.UN_SUPPORTED_SPRINT_USER.getErrorDescription());
                }
            }
        });
    }

    /**
     * Request authentication code is used as an alternate authentication method.
     *
     * @param context       - Application context.
     * @param profileParams - profile parameters.
     * @param userId        - The Ras user id.
     * @param password      - The Ras user password.
     * @param datToken      - DAT token.
     */
    @Deprecated
    public Observable<AuthCodeResponse> requestAuthCode(Context context, Map<String, String> profileParams, String userId, String password, String datToken) {
        if (useAgent) {
            return AgentObservableInterface.INSTANCE.getAuthCode(profileParams, userId, password);
        }
        // Uses the current contract's operation name when it has one, else "auth_code". The mapper
        // and the error consumer get the same name, so success and failure are recorded on the
        // same contract.
        RemTransactionInfo contract = RemReportManager.getCurrentFlow();
        String operationName = contract != null && contract.getFlow() != null ? contract.getFlow() : "auth_code";
        return Observable.create(new AuthCodeRequestSource(client, context, profileParams, datToken, userId, password))
                .flatMap(new RasAuthCodeMapper(client, operationName, userId, context))
                .doOnError(new LoginErrorConsumer(client, context, operationName))
                .doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                AuthCodeResponse response = (AuthCodeResponse) o;
                userCallBackData = response.getSprintUserCallBackData();
                // The callback data is stored before a 303 status turns this response into the
                // unsupported-user error.
                if (userCallBackData != null && userCallBackData.getStatusCode() == 303) {
                    throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.UN_SUPPORTED_SPRINT_USER, ExceptionCode.UN_SUPPORTED_SPRINT_USER.getErrorDescription());
                }
            }
        });
    }

    /**
     * Returns the stored access token without checking the session.
     *
     * @param context Top level {@link Context}.
     * @return The AccessToken bean.
     * @throws ASDKException Description about the ASDKException can be found in the class, {@link ASDKException}
     */
    @Deprecated
    public AccessToken getAccessToken(Context context) throws ASDKException {
        // Passing false skips the expiry check, so a stored but expired token is still returned.
        return client.readAccessToken(context, false);
    }

    /**
     * If there is no valid session then it will throw an no session error else it will return the AccessToken bean.
     *
     * @param context Top level {@link Context}.
     * @return The AccessToken, a valid AccessToken bean or NULL (if it could not be parsed).
     * @throws ASDKException Description about the ASDKException can be found in the class, {@link ASDKException}
     */
    @Deprecated
    public AccessToken getValidAccessToken(Context context) throws ASDKException {
        // Passing true makes the client throw NO_SESSION when the stored session has expired.
        return client.readAccessToken(context, true);
    }

    /**
     * @param context Top level {@link Context}.
     * @return Returns the stored Auth Code bean, throws a no session error if it is missing or expired.
     * @throws ASDKException Description about the ASDKException can be found in the class, {@link ASDKException}
     */
    @Deprecated
    public AuthCode getAuthCode(Context context) throws ASDKException {
        // Sets the client's prefs lazily, so this works even before any request has run.
        if (client.prefs == null) {
            client.prefs = RasPrefs.getInstance();
        }
        String authCode = client.prefs.readString("com.valsaro.rassdk.authcode", null);
        // An empty stored string counts as no auth code.
        if (authCode == null || authCode.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION, context.getString(StringIds.missingSession));
        } else {
            AuthCode authCodeResponseBean = new JsonUtils().fromAuthJson(authCode);
            // An expired session gets the session-expired message, which is kept apart from the
            // not-logged-in case above.
            if (!RasAuthUtils.isSessionTtlValid(authCodeResponseBean.getSsoSessionId(), authCodeResponseBean.getSsoSessionTtl())) {
                throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION, context.getString(StringIds.invalidSession));
            }
            return authCodeResponseBean;
        }
    }

    /**
     * It will return the RAS session id from the preferences, if no session then it will raise no session present error.
     *
     * @param context Top level {@link Context}.
     * @return The RAS session id from the preferences.
     * @throws ASDKException Description about the ASDKException can be found in the class, {@link ASDKException}
     */
    @Deprecated
    public String getSessionId(Context context) throws ASDKException {
        String rasSessionId = null;
        // The stored id is read only while RasUtils reports an active session.
        if (RasAuthUtils.isSessionValid(context)) {
            client.prefs = RasPrefs.getInstance();
            rasSessionId = client.prefs.readString("com.valsaro.rassdk_session_id", null);
        } else {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.NO_SESSION,
                    context.getString(StringIds.missingSession));
        }
        return rasSessionId;
    }

    /**
     * Returns the stored Uuid of the user.
     *
     * @param context Top level {@link Context}.
     * @return uuid the stored Uuid.
     * @throws ASDKException Description about the ASDKException can be found in the class, {@link ASDKException}
     */
    @Deprecated
    public String getUuid(Context context) throws ASDKException {
        // No session check is made: the stored uuid is returned even after expiry, or null if none
        // was ever stored.
        client.prefs = RasPrefs.getInstance();
        return client.prefs.readString("com.valsaro.uuid", null);
    }

    /**
     * Performs logout for the RAS user.
     *
     * @param context    Top level {@link Context}.
     * @param headerData Header data for the logout request.
     * @param datToken   DAT token.
     */
    @Deprecated
    public Observable<LogoutResponse> logout(Context context, Map<String, String> headerData, String
            datToken) {
        // The agent path receives only the header data; the context and the DAT token are not
        // passed on.
        if (useAgent) {
            return AgentObservableInterface.INSTANCE.logout(headerData);
        }
        // The request source, the mapper and the error consumer all share this client and the same
        // DAT token.
        return Observable.create(new LogoutRequestSource(client, context, datToken, headerData))
                .flatMap(new RasLogoutMapper(client, context, datToken))
                .doOnError(new LogoutErrorConsumer(client, context, datToken));
    }

    /**
     * The stored access token, expired or not (same as {@link #getAccessToken(Context)}).
     */
    public AccessToken readAccessToken(Context context) throws ASDKException {
        return client.readAccessToken(context, false);
    }

    /**
     * Access token from the DAT alone when userId and password are null (silent login).
     */
    public Observable<AccessTokenResponse> requestSilentAccessToken(Context context, Map<String, String> profileParams,
            String userId, String password, String datToken) {
        return requestTokenWithCredentials(context, profileParams, userId, password, datToken);
    }

    /**
     * Logs the user out at the platform (see {@link #logout(Context, Map, String)}).
     */
    public Observable<LogoutResponse> requestLogout(Context context, Map<String, String> headerData, String datToken) {
        return logout(context, headerData, datToken);
    }

    /**
     * Key id of the biometric registration: the uuid it was made under (the stored uuid, see
     * {@link #getUuid}), null when none is stored.
     */
    public String getBioKeyId(Context context) {
        return RasPrefs.getInstance().readString("com.valsaro.uuid", null);
    }

    /**
     * Template id of the biometric registration, the uuid its deletion names (as {@link #getBioKeyId}).
     */
    public String getTemplateId(Context context) {
        return RasPrefs.getInstance().readString("com.valsaro.uuid", null);
    }

    /**
     * @param userCallBackData set user callback data
     * @see #userCallBackData
     */
    public void setUserCallBackData(SprintUserCallBackData userCallBackData) {
        // The next request's success callback replaces whatever is set here.
        this.userCallBackData = userCallBackData;
    }
}
