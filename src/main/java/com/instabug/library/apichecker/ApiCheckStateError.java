/*
 * Second concrete ApiCheckException subclass, the same in shape as ApiCheckFailure and told apart
 * by its type alone.
 */
package com.instabug.library.apichecker;

public class ApiCheckStateError extends ApiCheckException {
    public ApiCheckStateError(String message) {
        super(message);
    }
}
