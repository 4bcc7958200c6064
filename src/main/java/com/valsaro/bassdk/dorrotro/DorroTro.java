/*
 * Wraps a UAF client from AppSDKFactory in an AppSDK2 instance and forwards operations and command
 * strings to it on behalf of the activity passed in. The constructor creates the client.
 * initClient initializes it with the application context and builds appSdk. Only after that can
 * initOperation and processCommand reach the SDK, because both call appSdk directly. Non-success
 * result statuses are turned into ASDKException through ExceptionFactory.
 */
package com.valsaro.bassdk.dorrotro;

import android.app.Activity;
import android.content.Context;

import com.dorrotro.android.client.appsdk.AppSDK2;
import com.dorrotro.android.client.appsdk.AppSDKFactory;
import com.dorrotro.android.client.appsdk.IAppSDK;
import com.dorrotro.android.client.appsdk.ProtocolType;
import com.dorrotro.android.client.appsdk.ResultType;
import com.dorrotro.android.client.utils.Logger;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import exceptions.ExceptionFactory;

import java.util.HashMap;
import java.util.Map;

public class DorroTro {

    public Context context = null;
    public Activity activity = null;
    /**
     * Stays null when the factory returns no client, and is set back to null when initClient fails
     * to initialize it.
     */
    public IAppSDK client;
    /**
     * Null until initClient succeeds; both request methods use it without a null check.
     */
    public AppSDK2 appSdk;

    public DorroTro(Activity activity) {
        Logger.setLogEnabled(true);
        this.activity = activity;
        this.context = activity.getApplicationContext();

        client = AppSDKFactory.createInstance(ProtocolType.UAF);
        // A missing client is only logged here; the failure surfaces as IllegalStateException on
        // the first initClient call.
        if(client == null) {
            AsdkLog.e("Client not available");
        }
    }

    public String initOperation(final AppSDK2.Operation operation)
            throws ASDKException
    {
        // Any Exception thrown inside this try, such as a NullPointerException while appSdk is
        // still null, is rethrown below as NOK_NOK_LIBRARY_EXCEPTION with its standard
        // description, and the caught exception is not passed to the factory.
        try {

            // create request
            final AppSDK2.RPData requestData = new AppSDK2.RPData();
            requestData.callerActivity = activity;

            // send the request to the SDK
            final AppSDK2.ResponseData responseData = appSdk.initOperation(operation, requestData);
            if (responseData.status != ResultType.SUCCESS) {
                throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NOK_NOK_SERVER_DOWN, "initOperation failed with result status " + responseData.status);
            } else {
                AsdkLog.d("DORROTRO initOperation::" + responseData.message);
            }
            return responseData.message;
        } catch (Exception e){
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NOK_NOK_LIBRARY_EXCEPTION, ExceptionCode.NOK_NOK_LIBRARY_EXCEPTION.getErrorDescription());
        }
    }

    /**
     * Sends a command string through appSdk.process. POLICY_CHECK sets checkPolicy, and only
     * WITH_RESPONSE rejects a null message, so WITHOUT_RESPONSE and POLICY_CHECK can return null.
     */
    public String processCommand(CommandMode method, final String command)
        throws ASDKException
    {
        final AppSDK2.RPData requestData = new AppSDK2.RPData();
        requestData.callerActivity = activity;
        requestData.checkPolicy = (method == CommandMode.POLICY_CHECK);
        // All four channel binding keys are present in the map, but each is mapped to null.
        final Map<String, String> channelBindings = new HashMap<>();
        channelBindings.put("serverEndPoint", null);
        channelBindings.put("tlsServerCertificate", null);
        channelBindings.put("cid_pubkey", null);
        channelBindings.put("tlsUnique", null);
        requestData.channelBindings = channelBindings;
        // There is no catch here, unlike initOperation, so a null appSdk surfaces as
        // NullPointerException rather than as an ASDKException.
        final AppSDK2.ResponseData responseData = appSdk.process(requestData, command);

        if (responseData.status != ResultType.SUCCESS) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NOK_NOK_SERVER_DOWN, "Process failed with status: " + responseData.status + ". It appears fingerprint login is not available at this time.");
        }
        if (method == CommandMode.WITH_RESPONSE && responseData.message == null) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NOK_NOK_SERVER_DOWN, "No response message from client");
        }
        AsdkLog.d("DORROTRO sendToClientV2Api::" + responseData.message);
        return responseData.message;
    }


    /**
     * Does nothing once appSdk is set. ALREADY_INITIALIZED builds appSdk as SUCCESS does. Any
     * other failure clears client, so later calls throw "Client not available".
     */
    public void initClient() {
        final ProtocolType protocolType = ProtocolType.UAF;
        if (appSdk == null) {
            if (client == null) {
                throw new IllegalStateException("Client not available");
            }
            // The application context stored by the constructor is used both here and for the
            // AppSDK2 built below.
            ResultType res = client.init(context);
            switch (res) {
                case ALREADY_INITIALIZED:
                    break;
                case SUCCESS:
                    break;
                default:
                    client = null;
                    AsdkLog.i("Init result: %s", res.toString());
                    throw new IllegalStateException("Could not initialize client");
            }
            appSdk = new AppSDK2(context).addAppSDK(client);
            AsdkLog.i("V2 REST APIs will be used");
        }
    }

    /**
     * Selects how processCommand builds the request and which replies it rejects.
     */
    public enum CommandMode {
        WITH_RESPONSE,
        WITHOUT_RESPONSE,
        POLICY_CHECK
    }

}
