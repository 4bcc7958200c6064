/*
 * Serializable PIN verification result holding an int statusCode and an Error text, read from JSON
 * keys of the same names.
 */
package com.valsaro.pushhandlersdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class for [PinActivity] response.
 *
 * @property statusCode Int
 * @property Error String
 */

public class PinResponse implements Serializable {
    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("statusCode")
    public int statusCode;

    /**
     * The JSON key is the capitalized "Error"; a lowercase "error" key does not fill this field.
     */
    @SerializedName("Error")
    public String Error;

    public String getError() {
        return Error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setError(String error) {
        Error = error;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
