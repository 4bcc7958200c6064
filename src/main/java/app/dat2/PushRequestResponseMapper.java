/*
 * Maps the response of the request-id validation GET into a PushRequestResponse. Like the PIN
 * mapper, it first stamps the status code and end time on the shared SessionAction builder and
 * records the action, then parses the body as JSON. Any parsing failure is thrown out of apply, so
 * it reaches the doOnError step in PushService rather than producing a result.
 */
package app.dat2;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;

import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

import okhttp3.Response;

import org.json.JSONObject;

import io.reactivex.functions.Function;

public class PushRequestResponseMapper  implements Function  {

 public final SessionAction.Builder builder;
 public final GeneralRequest request;

  public final PushService outer;


 public PushRequestResponseMapper(PushService outer, SessionAction.Builder builder, GeneralRequest request ) {
       this.outer =outer;
  this.builder = builder;
  this.request = request;
 }
    @Override
    public Object apply(Object o) throws Exception {
        Response serviceResponse = (Response) o;

        int statusCode = serviceResponse.code();
        builder.addExtraAction(new Pair<String, String>("apiHttpStatus", String.valueOf(statusCode)));
        String result = serviceResponse.body().string();
        builder.addTimestamp("apiEndTime", outer.networkTime.getSystemOrCachedTime());
        SessionAction action2 = RemReportManager.addLoginResponse(builder,result, request.getUrl(),outer.networkTime.getSystemOrCachedTime(),request.getUrl(),"");
        RemReportManager.recordAction(outer.context,action2,"");

            AsdkLog.v("PushRequestResponse : " + result);
            // The status code is not checked before parsing, so a body that is not JSON makes this
            // constructor throw JSONException whatever the status.
            JSONObject jsonObject = new JSONObject(result);
            PushRequestResponse pushRequestResponse = new PushRequestResponse();

            // Without a result key the caller gets an empty PushRequestResponse. Inside result,
            // status, isExpired, statusDescription and contextSessionId are required, because
            // getString and getBoolean throw when the key is missing, while expiresIn and
            // createdAt are set only when present.
            if (jsonObject.has("result")) {
                jsonObject = jsonObject.getJSONObject("result");
                if (jsonObject != null) {
                    pushRequestResponse.setStatus(jsonObject.getString("status"));
                    pushRequestResponse.setIsExpired(jsonObject.getBoolean("isExpired"));
                    if (jsonObject.has("expiresIn"))
                        pushRequestResponse.setExpiresIn(jsonObject.getString("expiresIn"));
                    if (jsonObject.has("createdAt"))
                        pushRequestResponse.setCreatedAt(jsonObject.getString("createdAt"));
                    pushRequestResponse.setStatusDescription(jsonObject.getString("statusDescription"));
                    pushRequestResponse.setContextSessionId(jsonObject.getString("contextSessionId"));

                }
            } 
            return pushRequestResponse;
        }
    }
