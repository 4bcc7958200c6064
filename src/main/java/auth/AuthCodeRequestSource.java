package auth;

import android.content.Context;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;

import java.util.HashMap;
import java.util.Map;

import exceptions.ExceptionFactory;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds the signed auth-code request (API_AUTH_CODE) the way AuthClient builds the access-token
 * request: the DAT as authorization, the profile body, and a PoP token over both.
 */
public class AuthCodeRequestSource implements ObservableOnSubscribe<GeneralRequest> {
    private final AuthClient client;
    private final Context context;
    private final Map<String, String> profileParams;
    private final String datToken;
    private final String userId;
    private final String password;

    public AuthCodeRequestSource(AuthClient client, Context context, Map<String, String> profileParams,
                                 String datToken, String userId, String password) {
        this.client = client;
        this.context = context;
        this.profileParams = profileParams;
        this.datToken = datToken;
        this.userId = userId;
        this.password = password;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
        if (context == null) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, ExceptionCode.MISSING_APPLICATION_CONTEXT.getErrorDescription());
        } else if (profileParams == null || profileParams.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, context.getString(StringIds.missingProfileData));
        } else if (datToken == null || datToken.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, context.getString(StringIds.missingDatToken));
        }
        if (client.prefs == null) {
            client.prefs = com.valsaro.ras.utils.RasPrefs.getInstance();
        }
        client.networkTime = com.valsaro.commonssdk.ntp.NetworkTime.getInstance();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json; charset=utf-8");
        header.put("accept-language", AppLocale.getValue(RunTimeVariables.getInstance().getLanguage()));
        header.put("x-device-id", DeviceInfo.getDeviceId(context));
        header.put("authorization", datToken);
        String body = client.buildProfileParams(profileParams, userId, password, context, false);
        String popToken = client.generatePopToken(header, body);
        if (popToken == null || popToken.isEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, context.getString(StringIds.missingPopToken));
        }
        header.put("x-authorization", popToken);
        String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "API_AUTH_CODE");
        client.sessionActionBuilder = new com.valsaro.commonssdk.sessionaction.SessionAction.Builder();
        client.sessionActionBuilder.addExtraAction(new kotlin.Pair<>("apiRoute", url), new kotlin.Pair<>("apiProvider", "ras"))
                .addTimestamp("apiStartTime", client.networkTime.getSystemOrCachedTime());
        emitter.onNext(new GeneralRequest(url, header, body));
    }
}
