/*
 * Declares the three network calls the view models rely on: PIN verification, push status lookup
 * and push request fetch. Each returns an RxJava Observable of a response model and may throw
 * ASDKException before any Observable is handed back.
 */
package app.dat2;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;

import io.reactivex.Observable;

/**
 * PushApi is an interface in which method definitions are made for the network calls
 */

public interface PushApi {
    Observable<PinResponse> verifyPin(String pin, String transId, String deviceId, String datToken)
            throws ASDKException;

    Observable<PushStatusResponse> fetchPushStatus(String requestId, String msisdn, String transId, String ath, String datToken) throws
            ASDKException;

    Observable<PushRequestResponse> fetchPushRequest(String msisdn, String transId)
            throws ASDKException;
}
