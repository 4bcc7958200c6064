/*
 * Sorts the device into a performance class, from device-hash lists in the features response or
 * else a hardware probe, and turns that class into a log trimming percentage. onFeaturesReceived
 * writes the override sets and limits, while refresh classifies again from what was written
 * before. Both fall back to reset when the DEVICE_PERFORMANCE_CLASS flag read through a_2.A().r0
 * is off. The class is held in storedDevicePerformanceClass and mirrored to a_2.A().V0, and the
 * chosen percentage goes to f_2.V().r.
 */
package deviceperformance

import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.settings.a_2
import com.instabug.library.settings.g_2
import com.instabug.library.settings.f_2
import com.instabug.library.Instabug
import util.SdkLogger
import features.FeaturePercentages
import org.json.JSONArray
import org.json.JSONObject

internal object DevicePerformanceManager: FeaturesHandler {

    /**
     * -1 means no class; refresh and applyMatchingOverride compare against it, so real classes
     * must stay non-negative.
     */
    private const val KEY_DEFAULT_PERFORMANCE_CLASS = -1
    /**
     * 1.0 keeps every log; it is used for HIGH, for no class, and for any limit out of range.
     */
    private const val KEY_DEFAULT_TRIMMING_PERCENTAGE = 1.0f
    private const val LOW_PERFORMANCE_CLASS = 0
    private const val AVERAGE_PERFORMANCE_CLASS = 1
    private const val HIGH_PERFORMANCE_CLASS = 2
    private const val LOW_DEVICES_CLASS = "ibg_low_devices_performance_class"
    private const val AVERAGE_DEVICES_CLASS = "ibg_average_devices_performance_class"
    private const val HIGH_DEVICES_CLASS = "ibg_high_devices_performance_class"
    private const val LOW_LIMIT = "dv_perf_class_low_limit"
    private const val AVG_LIMIT = "dv_perf_class_avg_limit"

    /**
     * Delegated to CoreServiceLocator.b under this key with -1 as default, so it reads -1 until a
     * class has been set.
     */
    private var storedDevicePerformanceClass: Int by CoreServiceLocator.b("ibg_device_performance_class_value", KEY_DEFAULT_PERFORMANCE_CLASS)

    /**
     * Fraction of logs kept for LOW and AVERAGE devices; both default to 1.0 and are set only in
     * updateTrimmingLimits.
     */
    private var lowDevicesTrimmingPercentage : Float by CoreServiceLocator.b("ibg_low_trimming_percentage", KEY_DEFAULT_TRIMMING_PERCENTAGE)

    private var averageDevicesTrimmingPercentage : Float by CoreServiceLocator.b("ibg_average_trimming_percentage", KEY_DEFAULT_TRIMMING_PERCENTAGE)

    /**
     * The override check runs before probing, so a matching device hash beats the measured class;
     * with no match and no application context, the class written earlier stays and is applied
     * again.
     */
    override fun refresh() {
        if (!a_2.A().r0("DEVICE_PERFORMANCE_CLASS", false)) {
            reset()
            return
        }
        if(getPerformanceClassValue() > -1 ){
            setPerformanceClass(getPerformanceClassValue())
        }
        if (!applyMatchingOverride() && Instabug.getApplicationContext() != null) {
            setPerformanceClass( DeviceProbe(Instabug.getApplicationContext()!!).measurePerformanceClass())
        }

        applyPerformanceClass(getPerformanceClassValue(), getLowTrimmingPercentage(),getAverageTrimmingPercentage())
    }

    /**
     * Chooses the percentage for the class, hands it to f_2.V().r, then logs it; runs after each
     * classification and after the limits change.
     */
    private fun applyPerformanceClass(performanceClassValue: Int, lowDevicesTrimmingPercentage : Float, averageDevicesTrimmingPercentage : Float){
        val storedTrimmingPercentage = getStoredTrimmingPercentage( performanceClassValue,  lowDevicesTrimmingPercentage,  averageDevicesTrimmingPercentage )
        f_2.V().r(storedTrimmingPercentage)
        logClassification(getPerformanceClassValue(),storedTrimmingPercentage)
    }

    /**
     * Only classes 0 and 1 are trimmed; 2 and -1 keep 1.0. For example, class 1 with an average
     * limit of 0.4 gives 0.4, while class 2 gives 1.0 whatever the limits.
     */
    private fun getStoredTrimmingPercentage(performanceClassValue: Int,lowDevicesTrimmingPercentage : Float, averageDevicesTrimmingPercentage : Float): Float {
        var storedTrimmingPercentage = KEY_DEFAULT_TRIMMING_PERCENTAGE
        if (performanceClassValue == 0){
            storedTrimmingPercentage = lowDevicesTrimmingPercentage
        }else if (performanceClassValue == 1){
            storedTrimmingPercentage = averageDevicesTrimmingPercentage
        }
        return storedTrimmingPercentage
    }

    /**
     * The fraction is shown as a truncated whole percent, so 0.25 gives "25%"; values other than 0
     * to 2 print as UNDEFINED.
     */
    private fun logClassification(performanceClassValue: Int, storedTrimmingPercentage: Float) {
        var className = "UNDEFINED"
        when (performanceClassValue) {
            0 -> className = "LOW"
            1 -> className = "AVERAGE"
            2 -> className = "HIGH"
        }

        SdkLogger.logInfo("IBG-Core", "Device has been classified as $className, ${(storedTrimmingPercentage*100).toInt()}% of logs are being saved.")
    }
    private fun logOverride(detectedClass: Int) {

        var className = "UNDEFINED"
        when (detectedClass) {
            0 -> className = "LOW"
            1 -> className = "AVERAGE"
            2 -> className = "HIGH"
        }
        SdkLogger.logDebug("IBG-Core", "Device class value has been overridden, Device class: $className")
    }

    private fun getPerformanceClassValue(): Int{
        return storedDevicePerformanceClass
    }

    private fun setPerformanceClassValue(performanceClassValue: Int) {
        storedDevicePerformanceClass =  performanceClassValue
    }

    /**
     * Every class change goes through here, so a_2.A().V0 and the delegated property always
     * receive the same value.
     */
    private fun setPerformanceClass(performanceClassValue: Int) {
        a_2.A().V0(performanceClassValue)
        setPerformanceClassValue(performanceClassValue)
    }

    private fun getLowTrimmingPercentage(): Float {
        return lowDevicesTrimmingPercentage
    }

    private fun getAverageTrimmingPercentage(): Float {
        return averageDevicesTrimmingPercentage
    }

    private fun setLowTrimmingPercentage(percentage : Float) {
        lowDevicesTrimmingPercentage =  percentage
    }

    private fun setAverageTrimmingPercentage(percentage : Float) {
        averageDevicesTrimmingPercentage =  percentage
    }

    /**
     * Runs when the flag is off: the class returns to -1, the class, override and trimming keys
     * are passed to M on g_2.N0(), and the percentage goes back to 1.0. The ?. calls do nothing
     * when g_2.N0() returns null.
     */
    private fun reset(){
        setPerformanceClass(KEY_DEFAULT_PERFORMANCE_CLASS)
        g_2.N0()?.M("ibg_device_performance_class_value")
        clearDeviceOverrides()
        resetTrimming()
        g_2.N0()?.E("DEVICE_PERFORMANCE_CLASS")
    }

    /**
     * Lists are checked LOW, AVERAGE, HIGH and the first that holds this device's hash wins, so a
     * hash listed as both LOW and HIGH gives LOW; no match or no context gives -1.
     */
    private fun detectPerformanceClass(): Int {
        if (Instabug.getApplicationContext() != null) {
            val deviceProbe = DeviceProbe(Instabug.getApplicationContext()!!)
            return when {
                deviceProbe.containsDevice(getDevicesForKey(LOW_DEVICES_CLASS)) -> LOW_PERFORMANCE_CLASS
                deviceProbe.containsDevice(getDevicesForKey(AVERAGE_DEVICES_CLASS)) -> AVERAGE_PERFORMANCE_CLASS
                deviceProbe.containsDevice(getDevicesForKey(HIGH_DEVICES_CLASS)) -> HIGH_PERFORMANCE_CLASS
                else -> KEY_DEFAULT_PERFORMANCE_CLASS
            }
        }
        return KEY_DEFAULT_PERFORMANCE_CLASS
    }

    internal fun getDevicesForKey(devicesClassKey: String): Set<Int> {
        val presidedDevices: Set<Int> by CoreServiceLocator.b(devicesClassKey, emptySet())
        return presidedDevices
    }

    // Limits outside (0, 1] fall back to the default trimming percentage.
    private fun updateTrimmingLimits(overridelimits: JSONObject?) {
        // When the object is null neither limit changes, but the class is still applied below with
        // the earlier limits.
        overridelimits?.run {
            // optDouble yields NaN for a missing or non-numeric field, which fails both
            // comparisons and so also falls back to 1.0; 0.3 becomes 0.3f and 1.5 becomes 1.0.
            val lowLimitValue = optDouble(LOW_LIMIT).let {
                if( it> 0.0 && it<= 1.0) { it.toFloat() }
                else {KEY_DEFAULT_TRIMMING_PERCENTAGE }
            }
            setLowTrimmingPercentage(lowLimitValue)
        }

        overridelimits?.run {
            val avgLimitValue = optDouble(AVG_LIMIT).let {
                if( it> 0.0 && it<= 1.0) { it.toFloat() }
                else {KEY_DEFAULT_TRIMMING_PERCENTAGE}
            }
            setAverageTrimmingPercentage(avgLimitValue)
        }
        applyPerformanceClass(getPerformanceClassValue(), getLowTrimmingPercentage(),getAverageTrimmingPercentage())
    }

    private fun resetTrimming() {
        g_2.N0()?.M("ibg_low_trimming_percentage")
        g_2.N0()?.M("ibg_average_trimming_percentage")
        f_2.V().r(KEY_DEFAULT_TRIMMING_PERCENTAGE)
    }

    // Reads the device hashes of a JSON array into a set.
    internal fun parseDevices(devices: JSONArray): Set<Int> {
        // LinkedHashSet drops duplicate hashes and keeps first-seen order; getInt throws a
        // JSONException for an entry that cannot be read as an int.
        val parsedDevices = LinkedHashSet<Int>()
        for (index in 0 until devices.length()) {
            parsedDevices.add(devices.getInt(index))
        }
        return parsedDevices
    }

    /**
     * Assigning the local delegated variable writes the set through CoreServiceLocator.b under the
     * given key, where detectPerformanceClass later reads it back.
     */
    fun setDevicesOverride(performanceClass: String, devicesOverrideList: Set<Int>){
        var presidedDevices: Set<Int> by CoreServiceLocator.b(performanceClass, emptySet())
        presidedDevices = devicesOverrideList
    }

    fun clearDeviceOverrides(){
        g_2.N0()?.M("ibg_low_devices_performance_class")
        g_2.N0()?.M("ibg_average_devices_performance_class")
        g_2.N0()?.M("ibg_high_devices_performance_class")
    }

    fun applyMatchingOverride(): Boolean {
        val detectedClass = detectPerformanceClass()
        if (detectedClass > KEY_DEFAULT_PERFORMANCE_CLASS) {
            setPerformanceClass(detectedClass)
            logOverride(detectedClass)
            return true
        }
        return false
    }

    override fun onFeaturesReceived(featuresResponse: JSONObject) {
        val diagnostics = featuresResponse.optJSONObject("diagnostics")
        val performanceDiagnostics = diagnostics?.optJSONObject("dv_perf")
        // The percentage is saved before the flag is checked, with 0.0 when diagnostics or dv_perf
        // is absent.
        FeaturePercentages.save("DEVICE_PERFORMANCE_CLASS", performanceDiagnostics?.optDouble("dv_perf_class") ?: 0.0)

        if (!a_2.A().r0("DEVICE_PERFORMANCE_CLASS", false)) {
            reset()
            return
        }
        val overrideList = performanceDiagnostics?.optJSONObject("dv_perf_class_override")

        // A missing array writes an empty set, so a list from an earlier response stops matching.
        overrideList?.optJSONArray("low_perf_device")?.let {
            setDevicesOverride(LOW_DEVICES_CLASS, parseDevices(it))
        }?: setDevicesOverride(LOW_DEVICES_CLASS, emptySet())

        overrideList?.optJSONArray("average_perf_device")?.let {
            setDevicesOverride(AVERAGE_DEVICES_CLASS, parseDevices(it))
        }?: setDevicesOverride(AVERAGE_DEVICES_CLASS, emptySet())

        overrideList?.optJSONArray("high_perf_device")?.let {
            setDevicesOverride(HIGH_DEVICES_CLASS, parseDevices(it))
        }?: setDevicesOverride(HIGH_DEVICES_CLASS, emptySet())

        // Same override-then-probe order as refresh; updateTrimmingLimits then applies the class
        // with the new limits.
        if (!applyMatchingOverride() && Instabug.getApplicationContext() != null) {
            setPerformanceClass( DeviceProbe(Instabug.getApplicationContext()!!).measurePerformanceClass())
        }
        updateTrimmingLimits(performanceDiagnostics)
    }
}
