package com.valsaro.pushhandlersdk.model;

import java.io.Serializable;

/**
 * The reply to a push request status update (push/v1/update): the request's id and the status it now has.
 */
public class PushStatusResponse implements Serializable {

  public String requestId;

  public String status;

  public String getRequestId() {
    return requestId;
  }

  public String getStatus() {
    return status;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
