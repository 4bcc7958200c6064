/*
 * Turns the token endpoint's HTTP response into an AccessTokenResponse and reports it. It relies
 * on the AuthClient request step having set sessionActionBuilder, networkTime and prefs. The flow
 * is marked success, the status and the login response are added to the shared builder, the body
 * is parsed with the client's sessionActions, the list is cleared, and the built action is
 * recorded.
 */
package auth;

import android.content.Context;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

import okhttp3.Response;

import io.reactivex.functions.Function;

/**
 * Maps the token HTTP response to an {@link AccessTokenResponse} and records the session action.
 */
public class TokenResponseMapper implements Function {


    private final AuthClient client;
    private final String operationName;
    private final String userId;
    private final String datToken;
    private final Context context;
    private final GeneralRequest request;


    public TokenResponseMapper(AuthClient client, String operationName, String userId, String datToken, Context context, GeneralRequest request) {
        this.client = client;
        this.operationName = operationName;
        this.userId = userId;
        this.datToken = datToken;
        this.context = context;
        this.request = request;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response response = (Response) o;
        // Any response that reaches this mapper, whatever its HTTP code, marks the flow as
        // success.
        RemReportManager.getFlowDetails(this.operationName).setStatus("success");
        // The body can be read only once, so this single string feeds both the reporting and the
        // parsing.
        String responseBody = response.body().string();
        client.sessionActionBuilder.addExtraAction(new Pair<>("apiHttpStatus", "" + response.code()));
        // parsing the network response
        SessionAction networkResponseAction = RemReportManager.addLoginResponse(client.sessionActionBuilder, responseBody, this.request.getBody(),
                client.networkTime.getSystemOrCachedTime(), this.request.getUrl(), operationName);
        AccessTokenResponse parsedResponse = RasAuthUtils.parseAccessTokenResponse(this.userId, responseBody, response.code(),
                this.client.sessionActions, this.client.prefs, this.datToken);
        this.client.sessionActions.clear();
        // The action is recorded only when addLoginResponse returned one.
        if (networkResponseAction != null) {
            RemReportManager.recordAction(context, networkResponseAction, operationName);
        }
        return parsedResponse;
    }
}
