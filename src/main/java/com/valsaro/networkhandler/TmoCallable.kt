/*
 * Lets a network task run through IoBroker as an RxJava Observable. Implementers supply call, a
 * name and the preventDuplicates choice. Each subscription to asObservable builds a fresh
 * BrokerOperation around this callable and its emitter and enqueues it. It then fails the stream
 * if the broker did not accept the operation.
 */
package com.valsaro.networkhandler

import androidx.annotation.Keep

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException

import io.broker.IoBroker
import io.broker.BrokerOperation

import io.reactivex.Observable

import java.util.concurrent.Callable

@Keep
interface TmoCallable<T> : Callable<Any> {
    /**
     * Set by asObservable from the broker's accepted flag after each enqueue.
     */
    var isAdded: Boolean

    var name: String?

    var preventDuplicates: Boolean

    @Throws(ASDKException::class)
    override fun call(): Any?

    fun asObservable(): Observable<Any> {
        return Observable.create<Any> { emitter ->
            // Register this call with the broker; a rejected registration means a duplicate operation
            val operation = BrokerOperation()
            operation.callable = this
            // preventDuplicates is passed on as fireAndForget. name becomes the operation key,
            // which also appears in the duplicate error message.
            operation.fireAndForget = preventDuplicates
            operation.key = name
            operation.emitter = emitter
            IoBroker.enqueue(operation)
            isAdded = operation.accepted
            if (!isAdded) {
                val setup = ExceptionCode.DUPLICATE_NETWORK_OPERATION
                // RxJava routes a throwable raised inside Observable.create to the subscriber's
                // onError, so a rejected operation ends the stream with this error.
                throw CustomException.DuplicateNetworkOperationException(
                    setup.errorCode,
                    setup.errorDescription + " " + operation.key
                )
            }
        }
    }
}
