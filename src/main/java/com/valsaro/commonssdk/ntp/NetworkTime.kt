/*
 * Provides a process-wide clock that returns the device time when automatic date, time and time
 * zone are all on. Otherwise it returns a time extrapolated from a stored record or fetched over
 * SNTP. Each record pairs a wall-clock time with the SystemClock.elapsedRealtime value at which it
 * was taken and is kept in SharedPreferences through TimeInfoStore, so the current time can be
 * derived later by adding the elapsed time since then. getSystemOrNetworkTime is the central path:
 * it answers from the device or the cache and otherwise falls back to a network flow that retries,
 * stores its result and, on failure, emits the device time with an attached exception. When the
 * network is missing, a connectivity callback is registered that, once the network returns, waits
 * three seconds and runs captureRemoteTime to refresh the record.
 */
package com.valsaro.commonssdk.ntp

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.os.SystemClock
import android.provider.Settings
import androidx.annotation.Keep
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.NoNetworkException
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.TimeNotAvailableException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import exceptions.ExceptionFactory
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import io.reactivex.Observable

/**
 * Construction is private, so the shared instance comes from getInstance; host is the SNTP server
 * used by later network requests.
 */
@Keep
class NetworkTime private constructor(var host: String) {
    companion object {
        const val GOOGLE = "time.google.com"
        private const val TIMEOUT = 5000
        private const val MAX_RETRY = 3
        /**
         * Base of the exponential backoff: retry attempt n waits 2^n seconds, so attempts 0, 1 and
         * 2 wait 1, 2 and 4 seconds.
         */
        private const val RETRY_WAIT_TIME = 2.0
        /**
         * Minimum gap, in elapsedRealtime milliseconds, since the last stored record before
         * captureRemoteTime runs again.
         */
        private const val CALL_INTERVAL = 20L
        /**
         * Returned by Settings.Global.getInt when a setting is absent; because it differs from 1,
         * a missing setting counts as disabled.
         */
        private const val DEFAULT = -1
        private const val SETTINGS_AUTO_TIME_ON = 1
        private const val SETTINGS_AUTO_TIME_ZONE_ON = 1

        private const val UTC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        /**
         * Assigned in the constructor, so it must not be used before the first getInstance call;
         * it formats in UTC with a literal Z suffix.
         */
        lateinit var utcTimeFormatter: SimpleDateFormat

        // For Singleton instantiation
        @Volatile
        private var networkTime: NetworkTime? = null

        @Keep
        @JvmStatic
        fun getInstance() = networkTime ?: synchronized(this) {
            networkTime ?: NetworkTime(GOOGLE).also { networkTime = it }
        }

        /**
         * Unlike the no-argument overload, this changes host on an existing instance, so every
         * holder of the singleton switches to the new server.
         */
        @Keep
        fun getInstance(host: String) = networkTime?.apply {
            this.host = host
        } ?: synchronized(this) {
            networkTime?.apply {
                this.host = host
            } ?: NetworkTime(host).apply {
                networkTime = this
            }
        }
    }

    /**
     * Created on first use, so AsdkContextProvider.context must be set before any method reads or
     * writes the record.
     */
    internal val prefs by lazy {
        TimeInfoStore(AsdkContextProvider.context)
    }

    init {
        utcTimeFormatter = SimpleDateFormat(UTC_DATE_FORMAT, Locale.US)
        utcTimeFormatter.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Returns the elapsed time between the last recorded time reference and now
     */
    private fun callGap(): Long {
        AsdkLog.v("callGap() -> checking device boot difference...")
        // Both values are elapsedRealtime milliseconds; with no stored record the reference is 0,
        // so the gap equals the time since boot.
        return Math.abs(prefs.getTimeInfo().timeReference - SystemClock.elapsedRealtime())
    }

    @Throws(TimeNotAvailableException::class)
    private fun getCachedTime(): Long {
        AsdkLog.v("getCachedTime directly from preferences and calculate current time -> getCachedTime()")

        // Example: a record of 1,000,000 ms taken at elapsed 5,000 and read at elapsed 8,000
        // yields 1,003,000. abs keeps the added span positive when the stored reference is ahead
        // of the current elapsedRealtime, as after a reboot resets that clock.
        val timeRecord = prefs.getTimeInfo()
        // A stored time of 0 is what TimeInfoStore returns when nothing was saved, so it marks an
        // empty cache.
        if (timeRecord.time == 0L) {
            throw ExceptionFactory.getInstance().createCustomException(
                com.valsaro.exceptionhandlersdk.exception.ExceptionCode.TIME_NOT_AVAILABLE,
                "No Time Available from cache"
            )
        }

        // current time = previous time + time passed since it was recorded
        return timeRecord.time + abs(SystemClock.elapsedRealtime() - timeRecord.timeReference)
    }

    /**
     * Cold flow that does nothing until collected. getSystemOrNetworkTime returns it only when the
     * cache is empty, and the settings are read again here because they may have changed since
     * then.
     */
    private fun getGetNetworkTime(): Flow<TimeInfo> = flow {
        AsdkLog.v("getNetworkTime")

        // When automatic date/time is disabled the device clock is not trusted, so ask the time server
        if (isAutoDateTimeSettingsDisabled()) {

            // Fails fast without a network; the error reaches the catch below, which registers the
            // connectivity callback.
            if (!NetworkUtils.isNetworkAvailable()) {
                val exceptionCode = com.valsaro.exceptionhandlersdk.exception.ExceptionCode.NO_NETWORK
                throw ExceptionFactory.getInstance().createCustomException(
                    exceptionCode,
                    exceptionCode.errorDescription
                )
            }

            // The SNTP request runs on the IO dispatcher, while the retry and storage steps run in
            // the collector's context.
            val result = SntpClientImpl.requestTimeInfo(host, TIMEOUT)
                .flowOn(Dispatchers.IO)
                .retryWhen { cause: Throwable, attempt: Long ->
                    AsdkLog.d("RetryWhen call count %s", attempt.toString())
                    // attempt counts from 0, so up to three retries follow the first request;
                    // after that the error goes to the catch below.
                    if (attempt < MAX_RETRY) {
                        delay((RETRY_WAIT_TIME.pow(attempt.toDouble())).toDuration(DurationUnit.SECONDS))
                        true
                    } else false
                }
                .onEach { result ->
                    if (result.time != 0L) {
                        AsdkLog.v("Time successfully obtained: %s", result)
                        // Only a nonzero time is stored, since 0 would read back as an empty
                        // cache.
                        prefs.saveTimeInfo(result)
                    }
                }
                .first()
            emit(result)
        } else {
            // With automatic time on, the device clock is recorded together with the current
            // elapsedRealtime as the new reference.
            val timeInfo =
                TimeInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime(), 0L)
            // Recording device current time and Device Boot Time
            prefs.saveTimeInfo(timeInfo)
            emit(timeInfo)
        }
    }
        .catch {
            // On any error emit the current system time carrying the failure
            AsdkLog.e(it)

            // The callback is registered only when the failure coincides with a missing network;
            // other failures, such as timeouts, are not rescheduled here.
            if (!NetworkUtils.isNetworkAvailable()) {
                AsdkLog.e("Network not available register networkCallback for future update when network available")
                networkCallbackOnAvailableCallCount = 0
                NetworkUtils.registerCallback(networkCallback)
            }
            // The fallback carries a 0 reference and is not stored, so it never overwrites the
            // cached record; callers detect the failure through its exception field.
            val timeInfo = TimeInfo(System.currentTimeMillis(), 0L, 0L)
            // A NoNetworkException is passed on as is; any other cause is replaced by a
            // TIME_NOT_AVAILABLE exception.
            if (it is NoNetworkException) timeInfo.exception = it
            else timeInfo.exception =
                ExceptionFactory.getInstance().createCustomException(ExceptionCode.TIME_NOT_AVAILABLE)
            emit(
                timeInfo
            )
        }

    /**
     * Any value other than 1, including a missing setting, counts as disabled.
     */
    private fun isAutoTimeSettingsDisabled(): Boolean {
        val autoValue = Settings.Global.getInt(
            AsdkContextProvider.context.contentResolver,
            Settings.Global.AUTO_TIME, DEFAULT
        )
        AsdkLog.v("isAutoTimeSettingsDisabled = ${SETTINGS_AUTO_TIME_ON != autoValue}")
        return SETTINGS_AUTO_TIME_ON != autoValue
    }

    /**
     * Same rule as isAutoTimeSettingsDisabled, applied to the automatic time zone setting.
     */
    private fun isAutoTimeZoneSettingsDisabled(): Boolean {
        val autoValue = Settings.Global.getInt(
            AsdkContextProvider.context.contentResolver,
            Settings.Global.AUTO_TIME_ZONE, DEFAULT
        )
        AsdkLog.v("isAutoTimeZoneSettingsDisabled = ${SETTINGS_AUTO_TIME_ZONE_ON != autoValue}")
        return SETTINGS_AUTO_TIME_ZONE_ON != autoValue
    }

    /**
     * Shared by onAvailable and every place that registers networkCallback; a value of 0 lets the
     * next onAvailable act.
     */
    private var networkCallbackOnAvailableCallCount = 0

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Acts at most once per registration. The counter is reset wherever the callback is
            // registered.
            if (networkCallbackOnAvailableCallCount > 0) return
            AsdkLog.v("Network state change -> onAvailable")
            // If the network is still not usable, the callback stays registered and the counter
            // stays 0, so a later onAvailable tries again.
            if (NetworkUtils.isNetworkAvailable()) {
                AsdkLog.v("network is available, try to captureTime")
                captureTimeOnNetworkChange()
                NetworkUtils.unregisterCallback(this)
                networkCallbackOnAvailableCallCount += 1
            }
        }
    }

    /**
     * Refreshes the stored record by collecting getSystemOrNetworkTime for its side effects; the
     * emitted values are discarded.
     */
    suspend fun captureRemoteTime() {
        AsdkLog.v("making the remote call -> captureRemoteTime()")
        // Every save on any path resets the reference, so a call within 20 ms of the last save is
        // skipped.
        if (callGap() < CALL_INTERVAL) {
            return
        }
        try {
            if (!NetworkUtils.isNetworkAvailable()) {
                networkCallbackOnAvailableCallCount = 0
                NetworkUtils.registerCallback(networkCallback)
                val exceptionCode = com.valsaro.exceptionhandlersdk.exception.ExceptionCode.NO_NETWORK
                // Exceptions from this block, including the missing-network one, are only logged
                // by the catch below.
                ExceptionFactory.getInstance().throwCustomException(
                    exceptionCode,
                    exceptionCode.errorDescription
                )
            }
            getSystemOrNetworkTime().collect()
        } catch (e: Exception) {
            AsdkLog.e(e)
        }
    }

    /**
     * Captures the remote time three seconds after a network change.
     */
    @Synchronized
    fun captureTimeOnNetworkChange() {
        AsdkLog.v("making the remote call when network change -> captureTimeOnNetworkChange()")
        val previousTime = System.currentTimeMillis()
        // A new Timer and its thread are created per call; cancelling it inside run ends that
        // thread after the single task.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                AsdkLog.v("spaceBetween: %d", (System.currentTimeMillis() - previousTime) / 1000)
                // The work runs in a fresh scope that nothing cancels, and @Synchronized covers
                // only the scheduling, not this launch.
                CoroutineScope(Dispatchers.Default).launch {
                    captureRemoteTime()
                }
            }
        }, 3000)
    }

    /**
     * Bridges the flow to RxJava: each TimeInfo becomes onNext, onComplete follows when the flow
     * ends, and disposing the Observable cancels the coroutine.
     */
    fun fetchNetworkTime(): Observable<TimeInfo> =
        Observable.create { emitter ->
            val job = CoroutineScope(Dispatchers.Default).launch {
                getSystemOrNetworkTime().collect {
                    emitter.onNext(it)
                }
                emitter.onComplete()
            }
            emitter.setCancellable { job.cancel() }
        }

    fun formatTimeStamp(timestamp: Long): String {
        return utcTimeFormatter.format(timestamp)
    }

    fun getFormattedTimeStamp(): String {
        // Throws TimeNotAvailableException under the same conditions as getSystemOrCachedTime.
        val calendar = getSystemOrCachedTime()
        return utcTimeFormatter.format(calendar)
    }

    @Throws(TimeNotAvailableException::class)
    fun getSystemOrCachedTime(): Long {
        // With automatic date, time and zone all on, the device clock is used directly and the
        // cache is not read.
        if (!isAutoDateTimeSettingsDisabled()) {
            return System.currentTimeMillis()
        }
        AsdkLog.v("getCachedTime -> getCurrentTimeFromNetwork()")
        return getCachedTime()
    }

    @Synchronized
    fun getSystemOrNetworkTime(): Flow<TimeInfo> {
        // Saving re-anchors the record at the current elapsedRealtime: a cached 1,000,000 at
        // elapsed 5,000 read at 8,000 is saved as 1,003,000 at 8,000. The stored round-trip time
        // is reset to 0.
        return try {
            val timeInfo =
                TimeInfo(getSystemOrCachedTime(), SystemClock.elapsedRealtime(), 0L)
            prefs.saveTimeInfo(timeInfo)
            flowOf(timeInfo)
        } catch (e: TimeNotAvailableException) {
            // Fall back to the network time
            getGetNetworkTime()
        }
    }

    fun isAutoDateTimeSettingsDisabled(): Boolean {
        val result: Boolean = isAutoTimeSettingsDisabled() || isAutoTimeZoneSettingsDisabled()
        AsdkLog.v("isAutoDateTimeSettingsDisabled = $result")
        return result
    }

    /**
     * Persists one TimeInfo as three longs in a private SharedPreferences file; each save
     * overwrites the previous record.
     */
    internal class TimeInfoStore(context: Context) {
        private val prefs: SharedPreferences =
            context.getSharedPreferences("com.valsaro.commonssdk_ASDK_NETWORK_TIME", Context.MODE_PRIVATE)
        /**
         * One editor is created once and reused for every save.
         */
        private val editor: SharedPreferences.Editor = prefs.edit()

        fun getTimeInfo(): TimeInfo {
            AsdkLog.v("getTimeInfo()")
            // Missing keys read as 0, which getCachedTime treats as no record.
            return TimeInfo(
                prefs.getLong("com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedTime", 0L),
                prefs.getLong("com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedElapsedTime", 0L),
                prefs.getLong("com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedRoundTripTime", 0L)
            )
        }

        @Throws(ASDKException::class)
        fun saveTimeInfo(timeInfo: TimeInfo) {
            AsdkLog.v("saveOrUpdateTimeInfo()")
            editor.putLong("com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedTime", timeInfo.time)
            editor.putLong(
                "com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedElapsedTime",
                timeInfo.timeReference
            )
            editor.putLong(
                "com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedRoundTripTime",
                timeInfo.roundTripTime
            )
            // commit writes synchronously, so the record is persisted before the caller continues.
            editor.commit()
        }
    }
}
