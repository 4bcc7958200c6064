/*
 * Runtime exception carrying a calling error code plus request and response correlation vector
 * strings, with an optional message and cause.
 */
package com.azure.android.communication.calling;

public class CallingCommunicationException extends RuntimeException {

    private CallingCommunicationErrors code;
    /**
     * Both vectors default to empty strings; only the four- and five-argument constructors replace
     * them, and they store whatever is passed, null included.
     */
    private String requestCorrelationVector = "";
    private String responseCorrelationVector = "";

    /**
     * Leaves the error code null and the message unset, so getErrorCode returns null.
     */
    public CallingCommunicationException() {
        code = null;
    }

    public CallingCommunicationErrors getErrorCode() {
        return code;
    }

    public String getRequestCorrelationVector() {
        return requestCorrelationVector;
    }

    public String getResponseCorrelationVector() {
        return responseCorrelationVector;
    }

    public CallingCommunicationException(CallingCommunicationErrors errorCode) {
        code = errorCode;
    }

    public CallingCommunicationException(CallingCommunicationErrors errorCode, String message) {
        super(message);
        code = errorCode;
    }

    public CallingCommunicationException(CallingCommunicationErrors errorCode, String message, String requestCorrelationVector, String responseCorrelationVector) {
        super(message);
        code = errorCode;
        this.requestCorrelationVector = requestCorrelationVector;
        this.responseCorrelationVector = responseCorrelationVector;
    }

    public CallingCommunicationException(CallingCommunicationErrors errorCode, String message, String requestCorrelationVector, String responseCorrelationVector, Throwable throwable) {
        // Also records throwable as the cause through the RuntimeException constructor.
        super(message, throwable);
        code = errorCode;
        this.requestCorrelationVector = requestCorrelationVector;
        this.responseCorrelationVector = responseCorrelationVector;
    }
}
