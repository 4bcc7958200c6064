package app.dat2;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.pushhandlersdk.model.PinResponse;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.pushhandlersdk.model.PushStatusResponse;

import sp.m_2;

/**
 * PushApi is an interface in which method definitions are made for the network calls
 */

public interface PushApi {
    m_2<PinResponse> verifyPin(String pin, String transId, String deviceId, String datToken)
            throws ASDKException;

    m_2<PushStatusResponse> fetchPushStatus(String requestId, String msisdn, String transId, String ath, String datToken) throws
            ASDKException;

    m_2<PushRequestResponse> fetchPushRequest(String msisdn, String transId)
            throws ASDKException;
}
