/*
 * Defines an unchecked exception for state machine errors, with the four usual RuntimeException
 * constructors.
 */
package com.valsaro.pr.androidcommon.statemachine

class InvalidStateMachineException : RuntimeException {

    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
