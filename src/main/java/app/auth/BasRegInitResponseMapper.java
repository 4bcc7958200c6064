/*
 * Maps the reg-init HTTP response. It reads the body once, stamps the end time and HTTP status on
 * the RegInitFunction's builder, builds a SessionAction with RemReportManager.addLoginResponse
 * under the route "bas/v3/reg/init", and appends and records that action. All of this happens
 * before the status check, so failed calls are reported too.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.remmodule.RemReportManager;

import exceptions.ExceptionFactory;
import kotlin.Pair;

public class BasRegInitResponseMapper implements io.reactivex.functions.Function {
    public final BasAuthClient.RegInitFunction function;

    public final GeneralRequest request;

    public BasRegInitResponseMapper(BasAuthClient.RegInitFunction registerInitFunction, GeneralRequest generalRequest) {
        function = registerInitFunction;
        request = generalRequest;
    }

    @Override
    public Object apply(Object value) throws Exception {

        okhttp3.Response t = (okhttp3.Response) value;
        int rCode = t.code();
        // The OkHttp body can be read only once, so the string is kept and used both for the
        // report and as the result.
        String respBody = t.body().string();

        String actionValue = function.isAuthCode ? "auth_code" : "access_token";

        function.builder
                .addTimestamp("apiEndTime", function.outer.networkTime.getSystemOrCachedTime())
                .addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(rCode)));

        SessionAction action = RemReportManager.addLoginResponse(function.builder, respBody, request.getBody(),
                function.outer.networkTime.getSystemOrCachedTime(), "bas/v3/reg/init", actionValue);
        function.outer.sessionActions.add(action);

        RemReportManager.recordAction(function.outer.context, action, actionValue);

        // Any status other than 200 throws a service exception whose code is looked up from the
        // status text, e.g. 404 uses ExceptionCode.get("404"); the body is returned only for 200.
        if (rCode != 200) {
            throw ExceptionFactory.getInstance().createServiceException(ExceptionCode.get(String.valueOf(t.code())), t.message());
        }
        return respBody;
    }
}
