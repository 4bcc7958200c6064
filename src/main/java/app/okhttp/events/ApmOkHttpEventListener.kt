/*
 * Wraps an optional OkHttp EventListener so that each overridden callback first reaches the
 * wrapped listener and then, for most events, is reported to a LatencyTracker, usually with an
 * EventTimer built at the start of the callback. Factory builds one such wrapper per call from an
 * optional delegate factory. If the delegate throws, the error is logged and rethrown, and the
 * tracker step for that event is skipped. Connection acquired and released are forwarded only. The
 * connect, request and response failure callbacks all report to the tracker's shared failed
 * method.
 */
package app.okhttp.events

import app.device.SdkLogger
import app.latency.LatencyTracker
import app.networklogging.LatencyTrackerProvider
import app.timing.EventTimer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

// Forwards every event to the wrapped listener, then records its timing.
internal class ApmOkHttpEventListener(private val delegate: EventListener?) : EventListener() {

    /**
     * Each listener instance gets the tracker from its own LatencyTrackerProvider.create call.
     * Factory.create usually builds a new listener per call.
     */
    private val tracker: LatencyTracker = LatencyTrackerProvider.create()

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        // The timer is built before the delegate runs, so the delegate's own handling does not
        // delay it. Every timed callback below follows the same pattern.
        val timer = EventTimer()
        try {
            delegate?.secureConnectEnd(call, handshake)
        } catch (t: Throwable) {
            // The delegate's error is logged under TAG and rethrown unchanged, so OkHttp still
            // sees it and the tracker line below is never reached for this event.
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.secureConnectEnd() : ${t.message}", t)
            throw t
        }
        // Runs only after the delegate returns normally. With a null delegate nothing is
        // forwarded, but the event is still recorded.
        tracker.secureConnectEnd(call, timer)
    }

    override fun secureConnectStart(call: Call) {
        val timer = EventTimer()
        try {
            delegate?.secureConnectStart(call)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.secureConnectStart() : ${t.message}", t)
            throw t
        }
        tracker.secureConnectStart(call, timer)
    }

    /**
     * callEnd and callStart pass no timer to the tracker, unlike the other tracked events.
     */
    override fun callEnd(call: Call) {
        try {
            delegate?.callEnd(call)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.callEnd() : ${t.message}", t)
            throw t
        }
        tracker.callEnd(call)
    }

    /**
     * A whole-call failure has its own tracker method, separate from the failed method that the
     * connect, request and response failure callbacks share.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        val timer = EventTimer()
        try {
            delegate?.callFailed(call, ioe)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.callFailed() : ${t.message}", t)
            throw t
        }
        // The IOException goes only to the delegate; the tracker receives just the call and the
        // timer.
        tracker.callFailed(call, timer)
    }

    override fun callStart(call: Call) {
        try {
            delegate?.callStart(call)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.callStart() : ${t.message}", t)
            throw t
        }
        tracker.callStart(call)
    }

    /**
     * The address, proxy and nullable protocol are forwarded untouched and are not passed to the
     * tracker.
     */
    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        val timer = EventTimer()
        try {
            delegate?.connectEnd(call, inetSocketAddress, proxy, protocol)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.connectEnd() : ${t.message}", t)
            throw t
        }
        tracker.connectEnd(call, timer)
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        val timer = EventTimer()
        try {
            delegate?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.connectFailed() : ${t.message}", t)
            throw t
        }
        // connectFailed reports through tracker.failed, the same entry point as requestFailed and
        // responseFailed. This class gives the tracker no separate signal for which phase failed.
        tracker.failed(call, timer)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        val timer = EventTimer()
        try {
            delegate?.connectStart(call, inetSocketAddress, proxy)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.connectStart() : ${t.message}", t)
            throw t
        }
        tracker.connectStart(call, timer)
    }

    /**
     * Connection acquisition is forwarded only, and the tracker is not told about it.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        try {
            delegate?.connectionAcquired(call, connection)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.connectionAcquired() : ${t.message}", t)
            throw t
        }
    }

    /**
     * Connection release is forwarded only, like acquisition.
     */
    override fun connectionReleased(call: Call, connection: Connection) {
        try {
            delegate?.connectionReleased(call, connection)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.connectionReleased() : ${t.message}", t)
            throw t
        }
    }

    /**
     * The domain name and resolved address list are for the delegate alone; the tracker sees only
     * the call and the timer.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        val timer = EventTimer()
        try {
            delegate?.dnsEnd(call, domainName, inetAddressList)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.dnsEnd() : ${t.message}", t)
            throw t
        }
        tracker.dnsEnd(call, timer)
    }

    override fun dnsStart(call: Call, domainName: String) {
        val timer = EventTimer()
        try {
            delegate?.dnsStart(call, domainName)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.dnsStart() : ${t.message}", t)
            throw t
        }
        tracker.dnsStart(call, timer)
    }

    /**
     * byteCount is forwarded to the delegate but not passed to the tracker.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        val timer = EventTimer()
        try {
            delegate?.requestBodyEnd(call, byteCount)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.requestBodyEnd() : ${t.message}", t)
            throw t
        }
        tracker.requestBodyEnd(call, timer)
    }

    override fun requestBodyStart(call: Call) {
        val timer = EventTimer()
        try {
            delegate?.requestBodyStart(call)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.requestBodyStart() : ${t.message}", t)
            throw t
        }
        tracker.requestBodyStart(call, timer)
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        val timer = EventTimer()
        try {
            delegate?.requestFailed(call, ioe)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.requestFailed() : ${t.message}", t)
            throw t
        }
        // A request-phase failure goes to the shared failed method, not to a request-specific one.
        tracker.failed(call, timer)
    }

    /**
     * The Request object reaches only the delegate.
     */
    override fun requestHeadersEnd(call: Call, request: Request) {
        val timer = EventTimer()
        try {
            delegate?.requestHeadersEnd(call, request)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.requestHeadersEnd() : ${t.message}", t)
            throw t
        }
        tracker.requestHeadersEnd(call, timer)
    }

    override fun requestHeadersStart(call: Call) {
        val timer = EventTimer()
        try {
            delegate?.requestHeadersStart(call)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.requestHeadersStart() : ${t.message}", t)
            throw t
        }
        tracker.requestHeadersStart(call, timer)
    }

    /**
     * As with the request body, the response byte count is not passed to the tracker.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        val timer = EventTimer()
        try {
            delegate?.responseBodyEnd(call, byteCount)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.responseBodyEnd() : ${t.message}", t)
            throw t
        }
        tracker.responseBodyEnd(call, timer)
    }

    override fun responseBodyStart(call: Call) {
        val timer = EventTimer()
        try {
            delegate?.responseBodyStart(call)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.responseBodyStart() : ${t.message}", t)
            throw t
        }
        tracker.responseBodyStart(call, timer)
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        val timer = EventTimer()
        try {
            delegate?.responseFailed(call, ioe)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.responseFailed() : ${t.message}", t)
            throw t
        }
        // A response-phase failure also goes to the shared failed method.
        tracker.failed(call, timer)
    }

    /**
     * The Response object is given only to the delegate.
     */
    override fun responseHeadersEnd(call: Call, response: Response) {
        val timer = EventTimer()
        try {
            delegate?.responseHeadersEnd(call, response)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.responseHeadersEnd() : ${t.message}", t)
            throw t
        }
        tracker.responseHeadersEnd(call, timer)
    }

    override fun responseHeadersStart(call: Call) {
        val timer = EventTimer()
        try {
            delegate?.responseHeadersStart(call)
        } catch (t: Throwable) {
            SdkLogger.error(TAG, "Error occurred at okHttp.EventListener.responseHeadersStart() : ${t.message}", t)
            throw t
        }
        tracker.responseHeadersStart(call, timer)
    }

    /**
     * delegateFactory may be null. In that case every listener it creates wraps null and only
     * records timings.
     */
    class Factory(
        private val delegateFactory: EventListener.Factory?
    ) : EventListener.Factory {
        override fun create(call: Call): EventListener? {
            val delegate = delegateFactory?.create(call)
            // If the delegate factory already yields an ApmOkHttpEventListener, that listener is
            // returned as is, so nesting this factory does not track the same events twice.
            // Example: Factory(Factory(null)).create(call) gets the inner wrapper of null back and
            // returns it unchanged.
            return if (delegate is ApmOkHttpEventListener) {
                delegate
            } else {
                // Both branches return a listener, so create never returns null despite its
                // nullable return type.
                ApmOkHttpEventListener(delegate)
            }
        }
    }

    companion object {
        /**
         * Used as the log tag in every delegate error message above.
         */
        private const val TAG = "InstabugAPMOkhttpEventListener"
    }
}
