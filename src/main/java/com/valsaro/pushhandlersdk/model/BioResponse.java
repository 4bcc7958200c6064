/*
 * Serializable bio authentication result whose requestId, status and msisdn fields map through
 * Gson to JSON keys of the same names.
 */
package com.valsaro.pushhandlersdk.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class for the bio authentication response.
 *
 * @property requestId String
 * @property status String
 * @property msisdn String
 */

public class BioResponse implements Serializable {

  @SerializedName("requestId")
  public String requestId;

  @SerializedName("status")
  public String status;

  @SerializedName("msisdn")
  public String msisdn;

  /**
   * Sets only status; requestId and msisdn stay null until set.
   */
  public BioResponse(String status) {
    this.status = status;
  }

  /**
   * Builds a new Gson on each call. Keys absent from the JSON leave their fields null, and
   * malformed input raises Gson's JsonSyntaxException.
   */
  public static BioResponse fromJson(String json) {
    Gson gson = new Gson();
    return gson.fromJson(json, BioResponse.class);
  }

  public String getMsisdn() {
    return msisdn;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getStatus() {
    return status;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
