package com.valsaro.remmodule;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Holds one transaction's report data. The SerializedName keys are Gson names and differ from the
 * keys that REMReport writes by hand.
 */
public class RemTransactionInfo {
    @SerializedName("NETWORK_TYPE")
    public String networkType;
    @SerializedName("APP_VERSION")
    public String appVersion;
    @SerializedName("SSO_TTL_REMAINING")
    public String ssoTtlRemaining;
    @SerializedName("TRANS_ID")
    public String transId;
    @SerializedName("FLOW")
    public String flow;
    @SerializedName("LOGIN_ID")
    public String loginId;
    @SerializedName("SDK_ID")
    public String sdkId;
    @SerializedName("CLIENT_ID")
    public String clientId;
    @SerializedName("TRANS_START")
    public String transStartTime;
    @SerializedName("TRANS_END")
    public String transEndTime;
    @SerializedName("AUTH_PARAMS")
    public Map<String, String> authParams;
    @SerializedName("SYSTEM_MESSAGE")
    public String systemMessage;
    @SerializedName("USER_MESSAGE")
    public String userMessage;
    @SerializedName("APP_NAME")
    public String appName;
    @SerializedName("MICRO_SERVICE_ENV")
    public String microServiceEnv;
    @SerializedName("FLOW_COMPONENT")
    public String flowComponent;
    @SerializedName("KEEP_ME_LOGGED_IN")
    public String keepMeLoggedIn;
    @SerializedName("IS_DEVICE_BIO_CAPABLE")
    public String isDeviceBioCapable;
    @SerializedName("IS_DEVICE_BIO_ENROLLED")
    public String isDeviceBioEnrolled;
    @SerializedName("IS_DEVICE_BIO_REGISTERED")
    public String isDeviceBioRegistered;
    @SerializedName("BIOMETRY_TYPE")
    public String biometryType;
    @SerializedName("IS_PUSH_NOTIFICATION_ENABLED")
    public String isPushNotificationsEnabled;
    @SerializedName("FAILURE_REASON")
    public String failureReason;
    @SerializedName("STATUS")
    public String status;
    @SerializedName("ERROR_CODE")
    public String errorCode;
    @SerializedName("HTTP_STATUS")
    public String httpStatus;

    /**
     * Status starts as "failed", so a report that is never updated is sent as a failure.
     */
    public RemTransactionInfo() {
        this.status = "failed";
    }




    public String getNetworkType() {
        return this.networkType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion2) {
        this.appVersion = appVersion2;
    }

    public String getSsoTtlRemaining() {
        return this.ssoTtlRemaining;
    }

    public String getTransId() {
        return this.transId;
    }

    public String getFlow() {
        return this.flow;
    }

    public String getLoginId() {
        return this.loginId;
    }

    public String getSdkId() {
        return this.sdkId;
    }

    public String getStatus() {
        return this.status;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getTransStartTime() {
        return this.transStartTime;
    }

    public String getTransEndTime() {
        return this.transEndTime;
    }

    public Map<String, String> getAuthParams() {
        return this.authParams;
    }

    public String getSystemMessage() {
        return this.systemMessage;
    }

    public String getUserMessage() {
        return this.userMessage;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName2) {
        this.appName = appName2;
    }

    public String getMicroServiceEnv() {
        return this.microServiceEnv;
    }

    public String getFlowComponent() {
        return this.flowComponent;
    }

    public String getKeepMeLoggedIn() {
        return this.keepMeLoggedIn;
    }

    public void setPlaceholder(String value) {
    }

    public String getIsDeviceBioCapable() {
        return this.isDeviceBioCapable;
    }

    public String getIsDeviceBioEnrolled() {
        return this.isDeviceBioEnrolled;
    }


    public String getIsDeviceBioRegistered() {
        return this.isDeviceBioRegistered;
    }

    public String getBiometryType() {
        return this.biometryType;
    }

    public String getIsPushNotificationsEnabled() {
        return this.isPushNotificationsEnabled;
    }

    public String getFailureReason() {
        return this.failureReason;
    }

    public void setNetworkType(String networkType2) {
        this.networkType = networkType2;
    }

    public void setSsoTtlRemaining(String ssoTtlRemaining2) {
        this.ssoTtlRemaining = ssoTtlRemaining2;
    }

    public void setTransId(String transId2) {
        this.transId = transId2;
    }

    public void setFlow(String flow2) {
        this.flow = flow2;
    }

    /**
     * Also rewrites login_hint in authParams, but only when that map is non-null and non-empty, so
     * an empty map stays empty. The map is changed in place, so whoever passed it to setAuthParams
     * sees the new value.
     */
    public void setLoginId(String loginId2) {
        this.loginId = loginId2;
        if (this.authParams != null && this.authParams.size() > 0) {
            this.authParams.put("login_hint", this.loginId);
        }
    }

    public void setSdkId(String sdkId2) {
        this.sdkId = sdkId2;
    }

    public void setHttpStatus(String httpStatus2) {
        this.httpStatus = httpStatus2;
    }

    public void setErrorCode(String errorCode2) {
        this.errorCode = errorCode2;
    }

    public void setStatus(String status2) {
        this.status = status2;
    }

    public void setClientId(String clientId2) {
        this.clientId = clientId2;
    }

    public void setTransStartTime(String transStartTime2) {
        this.transStartTime = transStartTime2;
    }

    public void setTransEndTime(String transEndTime2) {
        this.transEndTime = transEndTime2;
    }

    /**
     * Stores the reference, not a copy. Later setLoginId calls write into this same map.
     */
    public void setAuthParams(Map<String, String> authParams2) {
        this.authParams = authParams2;
    }

    public void setSystemMessage(String systemMessage2) {
        this.systemMessage = systemMessage2;
    }

    public void setUserMessage(String userMessage2) {
        this.userMessage = userMessage2;
    }

    public void setMicroServiceEnv(String microServiceEnv2) {
        this.microServiceEnv = microServiceEnv2;
    }

    public void setFlowComponent(String flowComponent2) {
        this.flowComponent = flowComponent2;
    }

    public void setKeepMeLoggedIn(String keepMeLoggedIn2) {
        this.keepMeLoggedIn = keepMeLoggedIn2;
    }

    public void setIsDeviceBioCapable(String isDeviceBioCapable2) {
        this.isDeviceBioCapable = isDeviceBioCapable2;
    }

    public void setIsDeviceBioEnrolled(String isDeviceBioEnrolled2) {
        this.isDeviceBioEnrolled = isDeviceBioEnrolled2;
    }

    public void setIsDeviceBioRegistered(String isDeviceBioRegistered2) {
        this.isDeviceBioRegistered = isDeviceBioRegistered2;
    }

    public void setBiometryType(String biometryType2) {
        this.biometryType = biometryType2;
    }

    public void setIsPushNotificationsEnabled(String isPushNotificationsEnabled2) {
        this.isPushNotificationsEnabled = isPushNotificationsEnabled2;
    }

    public void setFailureReason(String failureReason2) {
        this.failureReason = failureReason2;
    }

    /**
     * Stores the time in the text form that RemReportManager.formatTimestamp returns.
     */
    public void setTransStartTimeMillis(long timeMillis) {
        setTransStartTime(RemReportManager.formatTimestamp(timeMillis));
    }

    /**
     * The builder sets only a subset of fields. The network, app and device fields stay null and
     * must be set on the built object.
     */
    public static final class Builder {
        public Map<String, String> authParams;
        public String flow;
        public String flowComponent;
        public String loginId;
        public String ssoTtlRemaining;
        /**
         * Same default as the constructor. withStatus(null) would replace it with null, and build
         * copies that over.
         */
        public String status = "failed";
        public String systemMessage;
        public String transId;
        public String userMessage;
        public String failureReason;

        public Builder withTransId(String transId2) {
            this.transId = transId2;
            return this;
        }

        public Builder withSsoTtlRemaining(String ssoTtlRemaining2) {
            this.ssoTtlRemaining = ssoTtlRemaining2;
            return this;
        }

        public Builder withFlow(String flow2) {
            this.flow = flow2;
            return this;
        }

        public Builder withLoginId(String loginId2) {
            this.loginId = loginId2;
            return this;
        }


        public Builder withAuthParams(Map<String, String> authParams2) {
            this.authParams = authParams2;
            return this;
        }

        public Builder withStatus(String status2) {
            this.status = status2;
            return this;
        }

        public Builder withFlowComponent(String flowComponent2) {
            this.flowComponent = flowComponent2;
            return this;
        }

        public Builder withSystemMessage(String systemMessage2) {
            this.systemMessage = systemMessage2;
            return this;
        }



        public RemTransactionInfo build() {
            RemTransactionInfo remTransactionInfo = new RemTransactionInfo();
             remTransactionInfo.setSsoTtlRemaining(this.ssoTtlRemaining);
            remTransactionInfo.setTransId(this.transId);
            // authParams must be set before setLoginId below; otherwise login_hint is not written
            // into the map.
            remTransactionInfo.setAuthParams(this.authParams);
            remTransactionInfo.setFlow(this.flow);
            // A null or empty loginId is skipped. loginId then stays null and any login_hint
            // already in authParams is left unchanged.
            if (this.loginId != null && !this.loginId.isEmpty()) {
                remTransactionInfo.setLoginId(this.loginId);
            }
            // Copies the builder status over the constructor default even when it is null.
            remTransactionInfo.setStatus(this.status);
            // userMessage and failureReason have no with-method. They are copied here as null
            // unless set on the public fields directly.
            remTransactionInfo.setSystemMessage(this.systemMessage);
            remTransactionInfo.setUserMessage(this.userMessage);
            remTransactionInfo.setFlowComponent(this.flowComponent);
            remTransactionInfo.setFailureReason(this.failureReason);
            return remTransactionInfo;
        }
    }
}
