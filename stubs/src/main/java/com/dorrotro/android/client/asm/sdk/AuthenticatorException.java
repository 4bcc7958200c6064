/*
 * Stand-in for the FIDO client SDK (not served by any registry): an authenticator kernel's failure.
 */
package com.dorrotro.android.client.asm.sdk;

public class AuthenticatorException extends Exception {
    public AuthenticatorException(String message) {
        super(message);
    }
}
