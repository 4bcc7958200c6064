/*
 * Collects the session actions of one transaction and serializes them into a single JSON string,
 * together with the transaction's fields and the device and SDK details. A caller builds an
 * REMReport around a RemTransactionInfo, adds SessionAction objects one at a time, then calls
 * convertToJsonString; the result is the kind of payload that REMServiceImpl.sendREMReport posts.
 * The action list is a plain ArrayList that the adding and serializing calls share, with no
 * locking.
 */
package com.valsaro.remmodule;

import androidx.annotation.Keep;

import com.valsaro.commonssdk.DeviceInfo;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import exceptions.ExceptionFactory;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REMReport {
    public RemTransactionInfo transactionInfo;
    /**
     * Actions keep insertion order and are serialized in that order; because the list is not
     * synchronized, adding from one thread while another serializes can raise
     * ConcurrentModificationException in convertToJsonString.
     */
    public List<SessionAction> sessionActions = new ArrayList();

    public REMReport(RemTransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    @Keep
    public void addSessionAction(SessionAction sessionAction) throws ASDKException {
        // Rejects null up front, so entries added through this method are never null; direct
        // writes to the public list can still insert nulls, which convertToJsonString skips.
        if (sessionAction == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "REMSessionAction Object is null");
        }
        sessionActions.add(sessionAction);
    }

    /**
     * Leaves transactionInfo null; it must be assigned before convertToJsonString, which
     * dereferences it for almost every key.
     */
    public REMReport() {
    }



    @Keep
    public String convertToJsonString() throws ASDKException {
        JSONArray jsonSessionActionsArray;
        JSONObject json = new JSONObject();
        // With org.json, putting a null value removes the key, so any transaction field that is
        // still null is left out of the output rather than written as JSON null.
        try {
            json.put("networkType", this.transactionInfo.getNetworkType());
            json.put("appVersion", this.transactionInfo.getAppVersion());
            json.put("componentName", "sdk");
            json.put("sdkVersion", RunTimeVariables.getInstance().getSdkVersion());
            json.put("platform", "android");
            json.put("deviceOSVersion", DeviceInfo.osVersion);
            json.put("deviceModel", DeviceInfo.deviceModel);
            json.put("ssoTtlRemaining", this.transactionInfo.getSsoTtlRemaining());
            json.put("transId", this.transactionInfo.getTransId());
            try {
                jsonSessionActionsArray = new JSONArray();
                // Each action adds the object returned by getRemJSONObject; an empty list still
                // produces an empty sessionActions array.
                for (SessionAction sessionAction : this.sessionActions) {
                    if (sessionAction != null) {
                        jsonSessionActionsArray.put(sessionAction.getRemJSONObject());
                    }
                }
                json.put("sessionActions", jsonSessionActionsArray);
            } catch (ConcurrentModificationException ec) {

                // A change to sessionActions during the loop ends up here; the error is logged and
                // passed to throwSdkSystemException, and sessionActions is absent from the output
                // if that call returns.
                AsdkLog.e("RemTransaction Runtime Error - ConcurrentModificationException" + ec.getLocalizedMessage());
                ExceptionFactory.getInstance().throwSdkSystemException(ec, ec.getMessage());
            }
            json.put("flow", this.transactionInfo.getFlow());
            json.put("loginId", this.transactionInfo.getLoginId());
            json.put("sdkId", this.transactionInfo.getSdkId());
            json.put("status", this.transactionInfo.getStatus());
            json.put("clientId", this.transactionInfo.getClientId());
            json.put("transStartTime", this.transactionInfo.getTransStartTime());
            json.put("transEndTime", this.transactionInfo.getTransEndTime());
            // The auth map is copied into a nested object, so {scope=openid} becomes
            // "authParams":{"scope":"openid"}; a null map removes the key.
            json.put("authParams", (this.transactionInfo.getAuthParams() != null ? new JSONObject(this.transactionInfo.getAuthParams()) : null));
            json.put("systemMessage", this.transactionInfo.getSystemMessage());
            json.put("userMessage", this.transactionInfo.getUserMessage());
            json.put("appName", this.transactionInfo.getAppName());
            json.put("microServiceEnv", this.transactionInfo.getMicroServiceEnv());
            json.put("flowComponent", this.transactionInfo.getFlowComponent());
            json.put("keepMeLoggedIn", this.transactionInfo.getKeepMeLoggedIn());
            json.put("isDeviceBioCapable", this.transactionInfo.getIsDeviceBioCapable());
            json.put("isDeviceBioEnrolled", this.transactionInfo.getIsDeviceBioEnrolled());
            json.put("isDeviceBioRegistered", this.transactionInfo.getIsDeviceBioRegistered());
            json.put("biometryType", this.transactionInfo.getBiometryType());
            json.put("isPushNotificationsEnabled", this.transactionInfo.getIsPushNotificationsEnabled());
            json.put("failureReason", this.transactionInfo.getFailureReason());
        } catch (JSONException je) {
            // Whatever keys were added before the failing put stay in json, and they are returned
            // if throwSdkSystemException does not throw.
            ExceptionFactory.getInstance().throwSdkSystemException(je, je.getMessage());
        }
        return json.toString();
    }


}
