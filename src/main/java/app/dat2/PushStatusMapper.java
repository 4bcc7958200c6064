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

    public final PushService.StatusFunction parent;
    public final GeneralRequest request;

    public PushStatusMapper(PushService.StatusFunction parent, GeneralRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response httpResponseObj = (Response) o;
        parent.builder.addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(httpResponseObj.code())));
            String httpResponseStr = httpResponseObj.body().string();

            parent.builder.addTimestamp("apiEndTime", parent.service.networkTime.getSystemOrCachedTime());

                SessionAction action = RemReportManager.addLoginResponse(parent.builder,
                        httpResponseStr,
                        request.getBody(),
                        parent.service.networkTime.getSystemOrCachedTime(), "push/v1/update", "");
                RemReportManager.recordAction(parent.service.context, action, "");
                parent.service.getClass();
                AsdkLog.v("PushStatusResponse, $s" + httpResponseStr);

            JSONObject jsonObject = new JSONObject(httpResponseStr);

            JSONObject result = null;
            if (jsonObject.has("result")) {
                result = jsonObject.getJSONObject("result");
            }
            PushStatusResponse pushStatusResponse = new PushStatusResponse();
            if (result != null) {
                pushStatusResponse.setStatus(result.getString("status"));
                pushStatusResponse.setRequestId(result.getString("requestId"));
            }

            return pushStatusResponse;
    }
}
