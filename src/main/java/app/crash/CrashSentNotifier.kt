package app.crash

import app.crash.metadata.CrashMetadata
import app.device.InstabugLogger
import com.instabug.commons.di.CommonsLocator
import com.instabug.crash.OnCrashSentCallback
import com.instabug.crash.di.d_2
import com.instabug.library.util.threading.i_2

/**
 * This is the singleton implementation of [OnCrashSentCallback] interface which provides callback
 * that notifies when crash is sent and gives the crash metadata.
 */
internal object CrashSentNotifier : OnCrashSentCallback {
    /**
     * These getters resolve again on every access instead of caching the instance.
     */
    private val crashSettings get() = d_2.e()

    private val crashSentCallback get() = CommonsLocator.w()

    private fun notifyCrashSent(crashMetaData: CrashMetadata) {
        // Any failure, including one from the registered callback, is logged and swallowed so it
        // never reaches the caller.
        runCatching {
            if (crashSettings.isActive()) {
                crashSentCallback?.a(crashMetaData)
            }
        }.onFailure {
            InstabugLogger.e("IBG-CR", "Something went wrong while calling OnCrashSentCallback", it)
        }
    }

    override fun a(crashMetaData: CrashMetadata) {
        i_2.B { notifyCrashSent(crashMetaData) }
    }
}
