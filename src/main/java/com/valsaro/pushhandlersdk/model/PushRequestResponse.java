/*
 * Serializable push request status holding text for status, description, session id, expiry and
 * creation time, plus an isExpired flag. Each field maps to the JSON key of the same name and has
 * a getter and setter, and toString formats all six for logging.
 */
package com.valsaro.pushhandlersdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class for status response.
 *
 * @property status String
 * @property statusDescription String
 * @property contextSessionId String
 * @property expiresIn String
 * @property isExpired Boolean
 * @property createdAt String
 */
public class PushRequestResponse implements Serializable {
    @SerializedName("status")
    public String status;

    @SerializedName("statusDescription")
    public String statusDescription;

    @SerializedName("contextSessionId")
    public String contextSessionId;

    /**
     * Kept as text; no numeric conversion is done here.
     */
    @SerializedName("expiresIn")
    public String expiresIn;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("isExpired")
    public boolean isExpired;

    @SerializedName("createdAt")
    public String createdAt;

    /**
     * Leaves every text field null and isExpired false.
     */
    public PushRequestResponse() {}

    @Override
    public String toString() {
        // Example output: PushRequestResponse{status='OK', statusDescription='null',
        // contextSessionId='null', expiresIn='null', isExpired=false', createdAt=null}.
        return "PushRequestResponse{" +
                "status='" + status + '\'' +
                ", statusDescription='" + statusDescription + '\'' +
                ", contextSessionId='" + contextSessionId + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", isExpired=" + isExpired + '\'' +
                ", createdAt=" + createdAt + '}';
    }


    /**
     * Sets only status; the other fields keep their defaults.
     */
    public PushRequestResponse(String status) {
        this.status = status;
    }

    public String getContextSessionId() {
        return contextSessionId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public boolean getIsExpired() {
        return isExpired;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }


    public void setContextSessionId(String contextSessionId) {
        this.contextSessionId = contextSessionId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
