package app.ixredex

import app.core.ErrorReporter
import app.support.AnrSupport
import com.instabug.commons.preferences.c_2
import com.instabug.commons.preferences.d_2

/**
 * Implementation of [IxreDexPlayer] that store the given Repro steps properties.
 */
internal class ReproConfigs : IxreDexPlayer {
    private var reproEnabled = false
    private val maxSteps: Int = 2
    private val screenshotsPreference = c_2.a(d_2.a.a())
    /**
     * Delegated to screenshotsPreference, so setRecordingEnabled writes through that preference
     * rather than a plain field.
     */
    private var isReproScreenshotsAvailable: Boolean by screenshotsPreference
    private var stepsEnabled = true

    /**
     * Re-evaluated on every read, so changes to the feature or device checks apply without
     * rebuilding this object.
     */
    private val isReproStepsFeatureAvailable: Boolean get() = ErrorReporter.isFeatureEnabled("REPRO_STEPS")
    private val isDeviceSupported: Boolean get() = AnrSupport.isSupported()

    /**
     * Retrieves the current flag for whether repro screen recording is available,
     * which corresponds to the "rsa" value returned by the APIs.
     *
     * @return Boolean flag indicating if repro screen recording is available
     */
    val isReproScreenshotsAvailable2: Boolean
        get() = isReproScreenshotsAvailable

    override fun getMaxSteps(): Int = maxSteps

    override fun setRecordingEnabled(enabled: Boolean) {
        isReproScreenshotsAvailable = enabled
    }

    override fun setReproEnabled(enabled: Boolean) {
        reproEnabled = enabled
    }

    /**
     * All four checks must hold: the runtime repro flag, the "rsa" value, the REPRO_STEPS feature
     * and device support.
     */
    override fun isReproScreenshotsEnabled(): Boolean {
        return reproEnabled &&
            isReproScreenshotsAvailable2 &&
            isReproStepsFeatureAvailable &&
            isDeviceSupported
    }

    /**
     * Independent of reproEnabled and "rsa", so steps can stay on while screenshots are off.
     */
    override fun isReproStepsEnabled(): Boolean {
        return stepsEnabled &&
            isReproStepsFeatureAvailable &&
            isDeviceSupported
    }

    override fun setStepsEnabled(enabled: Boolean) {
        stepsEnabled = enabled
    }
}
