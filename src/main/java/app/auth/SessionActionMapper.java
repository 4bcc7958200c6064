/*
 * Turns an OkHttp response from the registration-finish call into its body string, recording the
 * call as a session action on the way. The state shared through LoginServiceState decides the
 * delivery mode and the endpoint label, and the action is reported and added to the service's
 * session list.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

public class SessionActionMapper implements io.reactivex.functions.Function {
    public final LoginServiceState outer;
    public final GeneralRequest request;

    public SessionActionMapper(LoginServiceState outer, GeneralRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public Object apply(Object o) throws Exception {
        okhttp3.Response response = (okhttp3.Response) o;
        // An OkHttp body can be read only once, so downstream code must use the returned string.
        String body = response.body().string();
        int code = response.code();
        boolean usePush = outer.bio && outer.push;
        // With bio and push both true the mode is "bio_push"; with bio true and push false it is
        // "auth_code"; with bio false it is "access_token" whatever push is.
        String deliveryMode = usePush
                ? "bio_push"
                : "auth_code";
        if (!outer.bio) {
            deliveryMode = "access_token";
        }
        // The builder belongs to the shared outer state, so each call adds another apiHttpStatus
        // pair to the same builder.
        SessionAction.Builder builder = outer.builder;
        builder.addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(code)));
        // The endpoint label depends only on bio.
        SessionAction action = RemReportManager.addLoginResponse(
                builder, body, request.getBody(),
                outer.service.networkTime.getSystemOrCachedTime(),
                outer.bio ? "bas/v3/reg/finish/code" : "bas/v3/reg/finish",
                deliveryMode);
        RemReportManager.recordAction(outer.service.context, action, deliveryMode);
        // Adds to the same sessionActions list that AccessTokenSource passes to the token parser.
        outer.service.sessionActions.add(action);
        return body;
    }
}
