package com.valsaro.pr.connectionsdk.debug.model;

/** One entry of the SDK's debug log: when, what, and of which kind. */
public class Transaction {
    private long reqTime;
    private String request;
    private String requestType;

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

}
