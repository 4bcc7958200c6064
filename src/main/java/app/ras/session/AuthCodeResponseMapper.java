/*
 * Turns the HTTP response of the auth code request into an AuthCodeResponse. Along the way it
 * records reporting data on the session state shared through the parent RasAuthCodeMapper, and it
 * leaves the pending action list holding only the new auth code action.
 */
package app.ras.session;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;
import okhttp3.Response;
import io.reactivex.functions.Function;

public class AuthCodeResponseMapper implements Function {
    public final RasAuthCodeMapper parent;
    public final GeneralRequest request;

    public AuthCodeResponseMapper(RasAuthCodeMapper parent, GeneralRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response response = (Response) o;
        // The flow status is set to success as soon as any HTTP response arrives, before its
        // status code is examined.
        RemReportManager.getFlowDetails(parent.requestTag).setStatus("success");
        // The body can be read only once, so it is kept in a string and reused for both reporting
        // and parsing.
        String responseBody = response.body().string();
        // The status code goes onto the builder before addLoginResponse receives it; for example,
        // a 401 becomes the string "401".
        parent.sessionState.sessionActionBuilder.addExtraAction(new Pair<>("apiHttpStatus", response.code() + ""));
        SessionAction authCodeSessionAction = RemReportManager.addLoginResponse(parent.sessionState.sessionActionBuilder, responseBody, request.getBody(), parent.sessionState.networkTime.getSystemOrCachedTime(), request.getUrl(), parent.requestTag);
        // Parsing receives the accumulated session actions before they are cleared on the next
        // line; swapping these two lines would hand it an empty list.
        AuthCodeResponse authCodeResponse = RasAuthUtils.parseAuthCodeResponse(parent.originTag, responseBody, response.code(), parent.sessionState.sessionActions, parent.sessionState.prefs);
        parent.sessionState.sessionActions.clear();
        // After this step the list holds at most the one new auth code action.
        if (authCodeSessionAction != null) {
            RemReportManager.recordAction(parent.context, authCodeSessionAction, parent.requestTag);
            parent.sessionState.sessionActions.add(authCodeSessionAction);
        }
        return authCodeResponse;
    }
}
