/*
 * Decides whether background ANR reporting is on: isAvailable is stored in preferences, and
 * isEnabled is recomputed on each read from SDK state, crash visibility, the ANR flag and that
 * stored availability.
 */
package com.instabug.bganr

import anr.AnrCheck
import app.feature.FeatureFlags
import com.instabug.commons.preferences.preferenceDelegate
import com.instabug.library.SdkCore

internal class AnrFeatureState(
    private val crashesConfigurationsProvider: FeatureFlags,
    private val anrConfigurationsProvider: AnrCheck
) : BaseSelectPathViewModel {
    override var isAvailable: Boolean by preferenceDelegate(availabilityPreferenceSpec())

    override val isEnabled: Boolean
        get() = SdkCore.isSdkEnabled() && crashesConfigurationsProvider.isVisible() &&
                anrConfigurationsProvider.isAnrEnabled && isAvailable
}
