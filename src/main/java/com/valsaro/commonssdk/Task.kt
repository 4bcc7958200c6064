/*
 * A unit of work that runs on a parameter map and the previous result, and reports Events through
 * a channel. It keeps optional links to two other tasks.
 */
package com.valsaro.commonssdk

import androidx.annotation.Keep
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import kotlinx.coroutines.channels.SendChannel

@Keep
abstract class Task(var successTask: Task? = null, var failedTask: Task? = null) {
    /**
     * Must be assigned before sendResult; otherwise the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var channel: SendChannel<Event>

    /**
     * Taken from the runtime class, so each subclass reports its own name.
     */
    val name: String = this::class.java.simpleName
    suspend fun sendResult(event: Event) {
        channel.send(event)
    }

    @Throws(CustomException.TimeNotAvailableException::class)
    abstract suspend fun runTask(
            params: HashMap<String, Any>,
            previous: Result<Any>?
    ): Result<Any>

}
