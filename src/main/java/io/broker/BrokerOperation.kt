/*
 * An operation that IoBroker runs on a worker thread: call() runs the callable and keeps its value
 * in result for the worker to report to the emitter.
 */
package io.broker

import io.reactivex.ObservableEmitter
import java.util.concurrent.Callable

open class BrokerOperation
{
    var callable: Callable<Any>? = null
    var emitter: ObservableEmitter<Any>? = null

    var fireAndForget = false
    var accepted = false
    open var result: Any? = null

    var key: String? = null

    init
    {
        // Touching the broker makes sure its worker threads are running.
        IoBroker.codePrimary
    }

    @Throws(Exception::class)
    open fun call(): Any?
    {
        // With no callable, result becomes null, which the worker reports as a null-value error.
        result = callable?.call()

        return result
    }

    open fun setPriority(priority: Int) {}
    open fun delay(milliseconds: Int) {}
}
