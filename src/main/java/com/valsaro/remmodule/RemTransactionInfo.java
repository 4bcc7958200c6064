/*
 * Holds the per-transaction values that REMReport writes into its JSON payload; every value is a
 * string except the auth parameter map. An instance starts with status "failed" and is filled
 * through its setters or through the nested Builder, which copies a subset of the fields in a
 * fixed order. setLoginId also writes the login into the authParams map under login_hint, which
 * keeps the login and the map in step when both are set. The Gson names on the fields are
 * upper-case keys, separate from the camelCase keys that REMReport uses.
 */
package com.valsaro.remmodule;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RemTransactionInfo {
    /**
     * Gson reads and writes this field under NETWORK_TYPE, and each field below carries its own
     * name of the same kind.
     */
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
    /**
     * Holds the caller's map by reference, so a login_hint written by setLoginId also shows up in
     * the caller's map.
     */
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
    /**
     * Like httpStatus below, this field has a setter and a Gson name but no getter in this class.
     */
    @SerializedName("ERROR_CODE")
    public String errorCode;
    @SerializedName("HTTP_STATUS")
    public String httpStatus;

    public RemTransactionInfo() {
        // A report counts as failed until setStatus changes it, so a transaction that never
        // records an outcome is reported as failed.
        this.status = "failed";
    }




    public String getNetworkType() {
        return this.networkType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    public void setAppName(String appName) {
        this.appName = appName;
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

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSsoTtlRemaining(String ssoTtlRemaining) {
        this.ssoTtlRemaining = ssoTtlRemaining;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
        // login_hint is added only when the map already has at least one entry; a null or empty
        // map is left alone, and a later setAuthParams replaces the map without adding the hint
        // again. For example, authParams {scope=openid} followed by setLoginId("u1") gives
        // {scope=openid, login_hint=u1}.
        if (this.authParams != null && this.authParams.size() > 0) {
            this.authParams.put("login_hint", this.loginId);
        }
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public void setHttpStatus(String httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setTransStartTime(String transStartTime) {
        this.transStartTime = transStartTime;
    }

    public void setTransEndTime(String transEndTime) {
        this.transEndTime = transEndTime;
    }

    public void setAuthParams(Map<String, String> authParams) {
        this.authParams = authParams;
    }

    public void setSystemMessage(String systemMessage) {
        this.systemMessage = systemMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setMicroServiceEnv(String microServiceEnv) {
        this.microServiceEnv = microServiceEnv;
    }

    public void setFlowComponent(String flowComponent) {
        this.flowComponent = flowComponent;
    }

    public void setKeepMeLoggedIn(String keepMeLoggedIn) {
        this.keepMeLoggedIn = keepMeLoggedIn;
    }

    public void setIsDeviceBioCapable(String isDeviceBioCapable) {
        this.isDeviceBioCapable = isDeviceBioCapable;
    }

    public void setIsDeviceBioEnrolled(String isDeviceBioEnrolled) {
        this.isDeviceBioEnrolled = isDeviceBioEnrolled;
    }

    public void setIsDeviceBioRegistered(String isDeviceBioRegistered) {
        this.isDeviceBioRegistered = isDeviceBioRegistered;
    }

    public void setBiometryType(String biometryType) {
        this.biometryType = biometryType;
    }

    public void setIsPushNotificationsEnabled(String isPushNotificationsEnabled) {
        this.isPushNotificationsEnabled = isPushNotificationsEnabled;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public void setTransStartTimeMillis(long timeMillis) {
        // Formatting is delegated to RemReportManager.formatTimestamp, and the string it returns
        // becomes transStartTime.
        setTransStartTime(RemReportManager.formatTimestamp(timeMillis));
    }

    /**
     * Fluent builder for the fields a flow sets up front; each with-method returns this same
     * builder, and each call to build creates a new RemTransactionInfo, with every result holding
     * the same authParams map reference.
     */
    public static final class Builder {
        public Map<String, String> authParams;
        public String flow;
        public String flowComponent;
        public String loginId;
        public String ssoTtlRemaining;
        /**
         * Matches the default in RemTransactionInfo, so build keeps "failed" unless withStatus is
         * called; withStatus(null) passes null through.
         */
        public String status = "failed";
        public String systemMessage;
        public String transId;
        public String userMessage;
        public String failureReason;

        public Builder withTransId(String transId) {
            this.transId = transId;
            return this;
        }

        public Builder withSsoTtlRemaining(String ssoTtlRemaining) {
            this.ssoTtlRemaining = ssoTtlRemaining;
            return this;
        }

        public Builder withFlow(String flow) {
            this.flow = flow;
            return this;
        }

        public Builder withLoginId(String loginId) {
            this.loginId = loginId;
            return this;
        }


        public Builder withAuthParams(Map<String, String> authParams) {
            this.authParams = authParams;
            return this;
        }

        public Builder withStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder withFlowComponent(String flowComponent) {
            this.flowComponent = flowComponent;
            return this;
        }

        public Builder withSystemMessage(String systemMessage) {
            this.systemMessage = systemMessage;
            return this;
        }



        public RemTransactionInfo build() {
            RemTransactionInfo remTransactionInfo = new RemTransactionInfo();
             remTransactionInfo.setSsoTtlRemaining(this.ssoTtlRemaining);
            remTransactionInfo.setTransId(this.transId);
            // authParams is set before the login so that setLoginId, called below, can add
            // login_hint to the map; swapping these two steps would leave the hint out.
            remTransactionInfo.setAuthParams(this.authParams);
            remTransactionInfo.setFlow(this.flow);
            // A null or empty login is skipped, which leaves loginId null and the map unchanged;
            // for example, withLoginId("") with {scope=openid} builds a report with no loginId key
            // and no login_hint.
            if (this.loginId != null && !this.loginId.isEmpty()) {
                remTransactionInfo.setLoginId(this.loginId);
            }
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
