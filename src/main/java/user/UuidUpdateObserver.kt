/*
 * Handles the result of updating the UUID: an error's message is logged, and completion does
 * nothing.
 */
package user

import app.device.SdkLogger
import io.reactivexport.observers.b_2

internal class UuidUpdateObserver internal constructor() :
    b_2() {
    override fun onError(e: Throwable) {
        SdkLogger.log(
            "IBG-Core",
            "Error while updating UUID in db" + e.message,
        )
    }

    override fun onComplete() {
        // no_op
    }
}
