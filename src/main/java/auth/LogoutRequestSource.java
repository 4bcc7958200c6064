package auth;

import android.content.Context;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.ras.utils.RasPrefs;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds the signed logout request (API_LOGOUT): client, transaction and SSO session of the
 * signed-in user (or the not-me user), with the given parameters added to the body.
 */
public class LogoutRequestSource implements ObservableOnSubscribe<GeneralRequest> {
    private final AuthClient client;
    private final Context context;
    private final String datToken;
    private final Map<String, String> headerData;

    public LogoutRequestSource(AuthClient client, Context context, String datToken, Map<String, String> headerData) {
        this.client = client;
        this.context = context;
        this.datToken = datToken;
        this.headerData = headerData;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
        RunTimeVariables variables = RunTimeVariables.getInstance();
        JSONObject body = new JSONObject();
        body.put("client_id", variables.getClientId());
        body.put("trans_id", variables.getTransId());
        body.put("sso_session_id", variables.isNotMeUser()
                ? variables.getNotMeSessionId()
                : RasPrefs.getInstance().readString("com.valsaro.rassdk_session_id", null));
        if (headerData != null) {
            for (Map.Entry<String, String> entry : headerData.entrySet()) {
                body.put(entry.getKey(), entry.getValue());
            }
        }
        client.networkTime = com.valsaro.commonssdk.ntp.NetworkTime.getInstance();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json; charset=utf-8");
        header.put("accept-language", AppLocale.getValue(variables.getLanguage()));
        header.put("x-device-id", DeviceInfo.getDeviceId(context));
        header.put("authorization", datToken);
        String payload = body.toString();
        header.put("x-authorization", client.generatePopToken(header, payload));
        String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(variables.getEnvironment(), "API_LOGOUT");
        client.sessionActionBuilder = new com.valsaro.commonssdk.sessionaction.SessionAction.Builder();
        client.sessionActionBuilder.addExtraAction(new kotlin.Pair<>("apiRoute", url), new kotlin.Pair<>("apiProvider", "ras"))
                .addTimestamp("apiStartTime", client.networkTime.getSystemOrCachedTime());
        emitter.onNext(new GeneralRequest(url, header, payload));
    }
}
