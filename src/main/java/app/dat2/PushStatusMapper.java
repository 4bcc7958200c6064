/*
 * Converts a raw OkHttp push-status response into a PushStatusResponse. Before parsing, it records
 * the HTTP status, an end timestamp and the response body as a login-response session action in
 * the shared builder.
 */
package app.dat2;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

import okhttp3.Response;

import org.json.JSONObject;

public class PushStatusMapper implements io.reactivex.functions.Function {

    public final PushService service;
    public final SessionAction.Builder builder;
    public final GeneralRequest request;

    public PushStatusMapper(PushService service, SessionAction.Builder builder, GeneralRequest request) {
        this.service = service;
        this.builder = builder;
        this.request = request;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response httpResponseObj = (Response) o;
        builder.addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(httpResponseObj.code())));
            // The body can be read only once, so it is kept as a string and reused for both the
            // analytics record and the JSON parse.
            String httpResponseStr = httpResponseObj.body().string();

            builder.addTimestamp("apiEndTime", service.networkTime.getSystemOrCachedTime());

                SessionAction action = RemReportManager.addLoginResponse(builder,
                        httpResponseStr,
                        request.getBody(),
                        service.networkTime.getSystemOrCachedTime(), "push/v1/update", "");
                RemReportManager.recordAction(service.context, action, "");
                service.getClass();
                AsdkLog.v("PushStatusResponse, $s" + httpResponseStr);

            // Throws JSONException when the body is not a JSON object; inside an Rx map, that
            // reaches the subscriber's error handler.
            JSONObject jsonObject = new JSONObject(httpResponseStr);

            JSONObject result = null;
            // Without a result object, the returned response keeps its default status and request
            // id.
            if (jsonObject.has("result")) {
                result = jsonObject.getJSONObject("result");
            }
            PushStatusResponse pushStatusResponse = new PushStatusResponse();
            if (result != null) {
                // When result is present, both status and requestId are required, because
                // getString throws on a missing key.
                pushStatusResponse.setStatus(result.getString("status"));
                pushStatusResponse.setRequestId(result.getString("requestId"));
            }

            return pushStatusResponse;
    }
}
