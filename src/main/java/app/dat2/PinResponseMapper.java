/*
 * Converts the HTTP response of the PIN validation call into a PinResponse and closes out the
 * telemetry that PushService started on the shared SessionAction builder. The status code, body
 * and end time are recorded and reported through RemReportManager before any branching, so every
 * response is reported whatever its status.
 */
package app.dat2;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pushhandlersdk.model.PinResponse;

import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

import okhttp3.Response;

import io.reactivex.functions.Function;

public class PinResponseMapper implements Function {

    public final SessionAction.Builder builder;
   public final GeneralRequest request;
    public final PushService outer;

  public PinResponseMapper( PushService outer,SessionAction.Builder builder,GeneralRequest request) {
      this.outer =outer;
      this.builder = builder;
      this.request = request;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response serviceResponse = (Response) o;
        int statusCode = serviceResponse.code();
        builder.addExtraAction(new Pair<String, String>("apiHttpStatus", String.valueOf(statusCode)));
        // The body is read once here as a string, because an OkHttp response body can be consumed
        // only once; the reporting call and the 400 branch both reuse this result.
        String result = serviceResponse.body().string();
        builder.addTimestamp("apiEndTime", outer.networkTime.getSystemOrCachedTime());
        SessionAction action2 = RemReportManager.addLoginResponse(builder,result, request.getBody(),outer.networkTime.getSystemOrCachedTime(),"/pin/v1/validate","");
        RemReportManager.recordAction(outer.context,action2,"");
            AsdkLog.v("PinResponse, $s" + result);

            PinResponse pinResponse = new PinResponse();
            // Only a 400 keeps the raw body as error text: a 500, for example, gives status 500
            // with no error set, and a 200 gives status 200 alone.
            if (statusCode == 200) {
                pinResponse.setStatusCode(200);
            } else if (statusCode == 400) {
                pinResponse.setStatusCode(400);
                pinResponse.setError(result);
            } else
                pinResponse.setStatusCode(statusCode);

            return pinResponse;

        }
    }
