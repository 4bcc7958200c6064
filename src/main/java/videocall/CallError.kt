/*
 * Keeps errorCode as a property; errorMessage is only a constructor parameter.
 */
package videocall

class CallError(
    val errorCode: String,
    errorMessage: String
)
