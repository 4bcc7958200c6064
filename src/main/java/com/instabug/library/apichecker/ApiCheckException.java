/*
 * Abstract unchecked base for API-check exceptions; the message goes straight to
 * IllegalStateException.
 */
package com.instabug.library.apichecker;

public abstract class ApiCheckException extends IllegalStateException {
    public ApiCheckException(String message) {
        super(message);
    }
}
