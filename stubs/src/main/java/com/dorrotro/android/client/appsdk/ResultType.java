/*
 * Stand-in for the FIDO client SDK (not served by any registry): the outcome of a client call.
 */
package com.dorrotro.android.client.appsdk;

public enum ResultType {
    SUCCESS,
    ALREADY_INITIALIZED,
    FAILURE
}
