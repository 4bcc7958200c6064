/*
 * Turns the HTTP response of the auth-init call into its body string, first recording the status
 * and end time on the parent flow's session builder. A non-200 response becomes a service
 * exception whose code is derived from the HTTP status. A 200 response is reported through
 * RemReportManager and appended to the client's session actions before the body is returned.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.remmodule.RemReportManager;

import exceptions.ExceptionFactory;

import kotlin.Pair;

import okhttp3.Response;

import org.json.JSONObject;

public class AuthInitResponseMapper implements io.reactivex.functions.Function {

    public final GeneralRequest request;

    public final BasAuthClient.AuthInitFlow parentFlow;

    public AuthInitResponseMapper(final BasAuthClient.AuthInitFlow parentFlow, final GeneralRequest request) {

        this.parentFlow = parentFlow;
        this.request = request;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final Response okResponse = (Response) o;

        // An OkHttp body can be consumed only once, so it is read here, before branching, and
        // reused by both the error path and the success path.
        final String message = okResponse.body().string();

        int httpStatus = okResponse.code();

        this.parentFlow.sessionBuilder.addTimestamp("apiEndTime", this.parentFlow.client.networkTime.getSystemOrCachedTime())
                .addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(httpStatus)));

        if (httpStatus != 200) {
            String _errorMessage = okResponse.message();

            // a 404 may carry a more specific description in its body
            if (httpStatus == 404 && message.contains("error_description")) {
                final JSONObject json = new JSONObject(message);
                // An empty description falls back to the HTTP reason phrase; for example,
                // {"error_description":""} keeps okResponse.message().
                _errorMessage = json.getString("error_description").isEmpty() ? okResponse.message() : json.getString("error_description");
            }

            // The exception code is looked up by the status as text, so a 401 looks up "401".
            throw ExceptionFactory.getInstance().createServiceException(ExceptionCode.get(String.valueOf(httpStatus)), _errorMessage);
        }

        final SessionAction json2Report = RemReportManager.addLoginResponse(this.parentFlow.sessionBuilder, message, this.request.getBody(), this.parentFlow.client.networkTime.getSystemOrCachedTime(), "bas/v3/auth/init", this.parentFlow.flowName);
        this.parentFlow.client.sessionActions.add(json2Report);
        RemReportManager.recordAction(this.parentFlow.client.context, json2Report, this.parentFlow.flowName);

        return message;
    }
}
