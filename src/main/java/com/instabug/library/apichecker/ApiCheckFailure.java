/*
 * Concrete API-check exception that carries only a message and can be caught as ApiCheckException
 * or IllegalStateException.
 */
package com.instabug.library.apichecker;

public class ApiCheckFailure extends ApiCheckException {
    public ApiCheckFailure(String message) {
        super(message);
    }
}
