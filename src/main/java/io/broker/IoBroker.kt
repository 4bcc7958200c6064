/*
 * Runs BrokerOperations on a fixed pool of worker threads that share one bounded queue, which
 * lives in the companion object. Submitters call enqueue, and workers block on take(), run the
 * operation and report a result or error to its emitter. Fire-and-forget operations with a key are
 * deduplicated through the keys set: enqueue adds the key before queuing, and the worker removes
 * it once the operation ends, so a key stays blocked while its operation is queued or running. The
 * first use of the companion starts ten workers.
 */
package io.broker

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import exceptions.ExceptionFactory
import java.util.Collections
import java.util.TreeSet
import java.util.concurrent.ArrayBlockingQueue

/**
 * Each instance starts numWorkers threads right away, named after the class tag plus the worker's
 * index.
 */
class IoBroker(numWorkers: Int)
{
    @JvmField
    var workers: ArrayList<BrokerWorker>? = ArrayList(numWorkers)

    inner class BrokerWorker: Runnable
    {
        @JvmField
        var running = true

        override fun run()
        {
            while (running)
            {
                // Blocks until an operation is available.
                val op = queue.take()

                try
                {
                    AsdkLog.d("Starting Op:    ${op.key}")
                    val startTime = System.currentTimeMillis()

                    // In the base BrokerOperation, setPriority and delay do nothing; subclasses may use
                    // these codes to mark each stage.
                    op.setPriority(codeTertiary)
                    op.call()
                    op.delay(1000)
                    op.setPriority(codeQuaternary)

                    val result = op.result

                    // When the subscriber has gone, nothing is emitted, and the key is freed here
                    // because continue skips the release at the bottom of the loop.
                    if (op.emitter?.isDisposed == true)
                    {
                        if (op.fireAndForget && op.key.isNullOrEmpty().not()) keys.remove(op.key!!)
                        continue
                    }

                    // Falls through to the error path when there is no result or no emitter to complete.
                    result?.let {
                        AsdkLog.d("onNext emitter is null: ${op.emitter == null}")
                        op.emitter?.onNext(op.result!!)

                        op.emitter?.onComplete()
                    } ?: run {
                        AsdkLog.d("onError emitter is null: ${op.emitter == null}")
                        op.delay(1300)
                        op.emitter?.onError(
                            ASDKException(
                                ExceptionCode.NULL_VALUE.errorCode,
                                "Null response for operation: ${op.key}"
                            )
                        )
                    }
                    AsdkLog.d("ReqTime: ${System.currentTimeMillis() - startTime}")
                }
                catch (dnse: SystemException.DNSLookupFailure)
                {
                    op.delay(1300)
                    // A DNS failure is passed on as the same exception, with the operation key put
                    // before its message.
                    dnse.message = "Operation: '${op.key}' ${dnse.message}"
                    op.emitter?.onError(dnse)
                    AsdkLog.e("IOBroker: $dnse")
                }
                catch (e: Exception)
                {
                    op.delay(1300)

                    // For example, an IOException with message "timeout" in operation "k" gives
                    // "An 'IOException':'timeout' error occurred in operation: 'k.".
                    val message = if (e.localizedMessage.isNullOrEmpty())
                        "An '${e.javaClass.getSimpleName()}' error occurred in operation: '${op.key}."
                    else
                        "An '${e.javaClass.getSimpleName()}':'${e.localizedMessage}' error occurred in operation: '${op.key}."

                    // An ASDKException is reused with only its message replaced. Any other
                    // exception is wrapped as an UNKNOWN_OPERATION_FAILURE system exception.
                    val error = if (e is ASDKException)
                        e.also { it.message = message }
                    else ExceptionFactory.getInstance().createSystemException(ExceptionCode.UNKNOWN_OPERATION_FAILURE, message)

                    op.emitter?.onError(error)

                    AsdkLog.e("IOBroker: $e")
                }

                // Frees the key after success or failure, so the same fire-and-forget key can be
                // enqueued again.
                if (op.fireAndForget)
                {
                    if (op.key.isNullOrEmpty().not()) keys.remove(op.key!!)
                }
                AsdkLog.d("Ending Operation: ${op.key}")
            }
            return
        }
    }

    init
    {
        for (tIdx in 0 until numWorkers)
        {
            val worker = BrokerWorker()
            workers!!.add(worker)

            val thread = Thread(worker)
            thread.name = Submitter.tag + "_" + tIdx
            thread.start()
        }
    }

    companion object Submitter
    {
        // Holds at most 50 waiting operations; add() throws IllegalStateException when it is full
        // instead of waiting.
        val queue = ArrayBlockingQueue<BrokerOperation>(50)

        val codePrimary = 1400
        val codeSecondary = 1401
        val codeTertiary = 1402
        val codeQuaternary = 1403

        val tag = IoBroker::class.java.simpleName

        // Synchronized because submitter threads and worker threads both add and remove keys.
        val keys = Collections.synchronizedSortedSet(TreeSet<String>())

        // Starts the shared pool of worker threads.
        init
        {
            // Runs once, when the companion is first initialised; the instance is not kept, and
            // its threads keep running.
            IoBroker(10)
        }

        // Returns false only for a fire-and-forget operation whose key is already pending. It
        // throws when the queue is full.
        fun enqueue(op: BrokerOperation): Boolean
        {
            val key = op.key

            if (op.fireAndForget && key != null)
            {
                // For example, if two fire-and-forget operations with key "sync" arrive, the
                // second is rejected with accepted = false until a worker finishes the first.
                if (keys.add(key).not())
                {
                    AsdkLog.d("Operation       $key already queued.")
                    op.accepted = false
                    return false
                }

                op.accepted = true
                try
                {
                    queue.add(op)
                }
                catch (e: IllegalStateException)
                {
                    // Frees the key before rethrowing, so a full queue does not block that key for
                    // good.
                    keys.remove(key)
                    throw e
                }
                op.setPriority(codeSecondary)

                AsdkLog.d("Added operation $key to queue.")
            }
            else
            {
                // Operations without a key, or not fire-and-forget, are never deduplicated.
                queue.add(op)
                op.setPriority(codeSecondary)
            }

            op.accepted = true

            return true
        }
    }
}
