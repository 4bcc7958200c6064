/*
 * Registers the device's public key with a backend by HTTP POST and hands back the posted body
 * together with the HTTP response. doDatInit looks up the endpoint for the current environment and
 * then flatMaps into registerDevice. registerDevice builds the JSON body from shared runtime
 * values and sends it through a network caller. On a successful reply, a previously stored old key
 * is cleared from the shared runtime state.
 */
package app.dat;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Response;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import org.json.JSONException;
import org.json.JSONObject;

public class DatInitClient {
    public static DatInitClient instance;

    /**
     * Nothing runs until someone subscribes. Then the URL lookup, the logging and the request run
     * in that order, and the result emits pairs of the posted JSON text and the response.
     */
    public Observable<Pair<String, Response>> doDatInit (final Context context, final String devicePk) {
        return Observable.create(emitter -> {
            String url = EnvironmentSdkImpl.INSTANCE.getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "API_DAT_INIT_REG");
            emitter.onNext(url);
            emitter.onComplete();
        }).doOnNext(url -> Log.i("URL DoDatInit", "url: " + url))
                .flatMap(url -> registerDevice(context, devicePk, (String) url));

    }

    /**
     * The body has the shape {"Device_PK":…, "Old_Device_PK":…, "FCM_ID":…,
     * "Algorithm":"AES-256-CBC", "trans_id":…, "iam":{"client_id":…}, "device":…}. A JSONException
     * is rethrown as IllegalStateException, which the calling flatMap delivers as onError.
     */
    private ObservableSource registerDevice (Context context, String publicKey, String url) throws Exception {
        NetworkCallable caller = new NetworkCallable<>();
        caller.setName("Dat Init Reg");
        caller.setPreventDuplicates(true);
        String payload;
        String encodedDevicePublicKey;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("Device_PK", publicKey);
            encodedDevicePublicKey = RunTimeVariables.getInstance().getEncodeDevicePublicKey();
            // A stored previous key is sent as Old_Device_PK and cleared once a registration
            // succeeds, so later registrations leave it out.
            if (encodedDevicePublicKey != null && !encodedDevicePublicKey.isEmpty()) {
                jsonBody.put("Old_Device_PK", encodedDevicePublicKey);
            }
            jsonBody.put("FCM_ID", RunTimeVariables.getInstance().getFcmId());
            jsonBody.put("Algorithm", "AES-256-CBC");
            jsonBody.put("trans_id", RunTimeVariables.getInstance().getTransId());
            JSONObject iamJsonBody = new JSONObject();
            iamJsonBody.put("client_id", RunTimeVariables.getInstance().getClientId());
            jsonBody.put("iam", iamJsonBody);
            jsonBody.put("device", DeviceInfo.buildDeviceInfo(context));
            payload = jsonBody.toString();
        } catch (JSONException e) {
            throw new IllegalStateException("unable to build JSON post body", e);
        }

        AsdkLog.d("dat init registration Request: " + payload);

        // share() lets several subscribers reuse one upstream subscription while it is active,
        // instead of each one sending the request again; the work runs on the IO scheduler.
        return caller
                .applyHeaders("Content-Type", "application/json")
                .applyUrl(url)
                .applyRequestMethod("POST")
                .applyPayload(payload)
                .asObservable()
                .observeOn(Schedulers.io())
                .doOnNext(innerResponse -> {
                    // The stored key is cleared only if it still equals the one read before the
                    // request, so a key stored while the request was in flight is kept.
                    if (((Response) innerResponse).isSuccessful() && encodedDevicePublicKey != null && !encodedDevicePublicKey.isEmpty()
                            && encodedDevicePublicKey.equals(RunTimeVariables.getInstance().getEncodeDevicePublicKey())) {
                        RunTimeVariables.getInstance().setEncodeDevicePublicKey("");
                    }
                })
                .map(innerResponse -> Pair.create(payload, innerResponse))
                .subscribeOn(Schedulers.io()).share();
    }
}
