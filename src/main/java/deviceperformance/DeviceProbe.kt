/*
 * Reads hardware facts from the Android runtime and sysfs to rate the device as LOW (0), AVERAGE
 * (1) or HIGH (2), and compares a hash of its maker and model with override lists.
 * measurePerformanceClass reads coreCount and totalRam first and stops at LOW when either is
 * enough, and only then reads the activity manager's memoryClass and maxCpuFreqMhz.
 */
package deviceperformance

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import util.AndroidUtils
import util.SdkLogger
import java.io.RandomAccessFile
import java.util.Locale

internal class DeviceProbe(private val context: Context) {
    private val activityManager: ActivityManager

    /**
     * Linear scan; an empty set gives false, and a hash of -1 from missing build fields matches a
     * listed -1.
     */
    fun containsDevice(devices: Set<Int>): Boolean {
        val hash = deviceModelHash
        for (item in devices)
            if (item == hash)
                return true
        return false
    }

    private fun logDeviceInfo(classType: String, cores: Int? = null, ram: Long? = null, maxAppHeap: Int? = null, freq: Int? = null){
        // Bytes to GiB, so 3221225472 gives 3.0. Arguments left out stay null, as on the LOW path,
        // which omits memoryClass and freq.
        val ramInGb = ram?.let { it / (1024 * 1024 * 1024).toDouble() }
        SdkLogger.logDebug(
            CORE_IBG_TAG,
            "OS-Version: ${Build.VERSION.SDK_INT}, RAM: ${"%.1f".format(ramInGb)}GB, CPU-Count: $cores, MaxFreq: $freq, " +
                    "MemoryClass: $maxAppHeap, DeviceClass: ${classType}"
        )
    }

    fun measurePerformanceClass(): Int {
        val coreCount = coreCount
        var ram: Long? = null
        var memoryClass: Int? = null
        var freq: Int? = null
        try {
            ram = totalRam
            // Any one condition gives LOW: API below 22, two or fewer cores, or at most 2 GiB
            // (2147483648 bytes). An unknown RAM of -1 also lands here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || coreCount <= 2 || ram <= 2 * 1024 * 1024 * 1024L){
                logDeviceInfo("LOW", coreCount, ram)
                return LOW_PERFORMANCE_CLASS
            }

            // Example: API 29, 8 cores, memoryClass 256 and 2400 MHz pass every HIGH test, while
            // the same device with memoryClass 128 is AVERAGE.
            memoryClass = activityManager.memoryClass
            freq = maxCpuFreqMhz
            // freq is the highest per-core maximum from maxCpuFreqMhz, so 8 cores at 300 MHz (300)
            // stay below 2055.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                && (memoryClass > 160)
                && ((coreCount >= 8) && (freq > 2055))) {
                logDeviceInfo("HIGH", coreCount, ram, memoryClass , freq)
                return HIGH_PERFORMANCE_CLASS
            }

            logDeviceInfo("AVERAGE", coreCount, ram, memoryClass , freq)
            return AVERAGE_PERFORMANCE_CLASS

        } catch (e: OutOfMemoryError) {
            SdkLogger.logError(
                CORE_IBG_TAG,
                "OOM error while measuring device performance class",
                e
            )
        } catch (e: Exception) {
            SdkLogger.logError(
                CORE_IBG_TAG,
                "Error while measuring device performance class",
                e
            )
        }
        // Reached only after an exception or OutOfMemoryError, and then reports HIGH with whatever
        // values were read so far.
        logDeviceInfo("HIGH", coreCount, ram, memoryClass , freq)
        return HIGH_PERFORMANCE_CLASS
    }

    val coreCount: Int
        get() = Runtime.getRuntime().availableProcessors()

    val deviceModelHash: Int
        get() {
            if (Build.DEVICE == null || Build.MANUFACTURER == null) {
                return -1
            }
            // The uppercase join is hashed with String.hashCode, so "maker" plus "model1" and
            // "MAKER" plus "MODEL1" give the same value.
            return (Build.MANUFACTURER + Build.DEVICE).uppercase().hashCode()
        }

    val maxCpuFreqMhz: Int
        get() {
            // cpuinfo_max_freq is in kHz and the highest core is kept as MHz. For example, 4 cores
            // at 2000000 kHz give 2000. Unreadable cores are skipped.
            var maxFreq = 0
            for (i in 0 until coreCount) {
                try {
                    val reader = RandomAccessFile(
                        String.format(Locale.ENGLISH, "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", i),
                        "r"
                    )

                    // A null line is skipped and non-numeric text throws into the catch below;
                    // with no readable core the result is 0, which fails the HIGH test.
                    reader.readLine()?.toInt()?.let { maxFreq = maxOf(maxFreq, it / 1000) }

                    reader.close()
                } catch (error: Throwable) {
                    SdkLogger.logDebug(CORE_IBG_TAG, "Error while getting CPU frequency: $error")
                }
            }
            return maxFreq
        }

    val totalRam: Long
        get() {
            val memSize = AndroidUtils.getTotalMemoryInMb(context)
            if (memSize > -1) {
                // Megabytes to bytes, so 4096 becomes 4294967296; -1 is returned unchanged.
                return memSize * 1024 * 1024
            }
            return memSize
        }

    val systemActivityManager: ActivityManager
        get() = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager

    init {
        this.activityManager = systemActivityManager
    }

    companion object {
        private const val CORE_IBG_TAG = "IBG-Core"
        /**
         * Must equal the class values in DevicePerformanceManager, which stores this probe's
         * result directly.
         */
        private const val LOW_PERFORMANCE_CLASS = 0
        private const val AVERAGE_PERFORMANCE_CLASS = 1
        private const val HIGH_PERFORMANCE_CLASS = 2
    }
}
