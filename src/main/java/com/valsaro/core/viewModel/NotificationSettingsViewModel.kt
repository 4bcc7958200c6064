/*
 * Holds an editable copy of the user's push notification preferences as nine ObservableBooleans
 * bound to toggles. loadPreferences fills them from the stored user, and each toggle handler marks
 * the screen dirty and sends an enabled or disabled analytics event chosen from the flag's current
 * value, so the binding must update the flag before calling its handler. onSaveClicked sends all
 * nine flags in one patch call, and onBackPressed either asks about unsaved changes or reports
 * that the screen can close, both through integer codes on single-shot events.
 */
package com.valsaro.core.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import app.di4.UserRepository
import analytics2.AnalyticsTracker
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class NotificationSettingsViewModel @Inject constructor(
        app: Application,
        private val userRepository: UserRepository,
        private val buildConfig: IBuildConfigProvider) : AndroidViewModel(app) {
    /**
     * Every toggle starts true, so all stay on when loadPreferences finds no user, profile or
     * preferences.
     */
    val safeZoneEnabled = ObservableBoolean(true)
    val emergencyEnabled = ObservableBoolean(true)
    val firmwareEnabled = ObservableBoolean(true)
    val schoolModeEnabled = ObservableBoolean(true)
    val tasksEnabled = ObservableBoolean(true)
    val stepsEnabled = ObservableBoolean(true)
    val batteryEnabled = ObservableBoolean(true)
    /**
     * One toggle stands for three server flags; loadPreferences combines them into this value.
     */
    val watchStatusEnabled = ObservableBoolean(true)
    val airplaneEnabled = ObservableBoolean(true)

    /**
     * Codes posted here: 0 when leaving without changes, 1 after a successful save.
     */
    val saveResultEvent = SingleLiveEvent<Int>()
    /**
     * Codes posted here: 0 on each toggle, 1 when leaving with unsaved changes, 2 when saving in a
     * demo build.
     */
    val dialogEvent = SingleLiveEvent<Int>()

    /**
     * Only markChanged sets this and nothing in this class clears it, so switching a toggle off
     * and back on still counts as a change.
     */
    private var hasChanges = false
    val isSaving = ObservableBoolean(false)

    private val disposables = CompositeDisposable()

    /**
     * Runs first in every toggle handler and posts dialog code 0 on each toggle, not only the
     * first one.
     */
    private fun markChanged() {
        hasChanges = true
        dialogEvent.value = 0
    }

    private fun trackEmergencyToggle() {
        if (emergencyEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-emergency-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-emergency-disabled")
        }
    }

    fun onTasksToggled() {
        markChanged()
        if (tasksEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-tasks-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-tasks-disabled")
        }
    }

    fun onVirtualBoundariesToggled() {
        markChanged()
        if (safeZoneEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-virtual-boundaries-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-virtual-boundaries-disabled")
        }
    }

    fun onWatchStatusToggled() {
        markChanged()
        if (watchStatusEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-watch-status-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-watch-status-disabled")
        }
    }

    /**
     * Leaves every flag as it is when the user, application profile or preferences is null. It
     * does not touch hasChanges, and calling it after edits overwrites those edits.
     */
    fun loadPreferences() {
        userRepository.getUser()?.let { user ->
            user.applicationProfile?.let { profile ->
                profile.preferences?.let { prefs ->
                    safeZoneEnabled.set(prefs.safeZonePushNotificationsEnabled)
                    emergencyEnabled.set(prefs.emergencyPushNotificationsEnabled)
                    firmwareEnabled.set(prefs.firmwareMultimediaUpdatePushNotificationsEnabled)
                    tasksEnabled.set(prefs.taskCompletionPushNotificationsEnabled)
                    stepsEnabled.set(prefs.activityGoalCompletedPushNotificationsEnabled)
                    batteryEnabled.set(prefs.batteryLevelPushNotificationsEnabled)
                    airplaneEnabled.set(prefs.deviceAirplaneModePushNotificationsEnabled)
                    schoolModeEnabled.set(prefs.silentModePushNotificationEnabled)
                    // Watch status is on only when all three server flags are on; for example,
                    // offline and power true with on/off-body false gives false.
                    if (prefs.deviceOfflinePushNotificationsEnabled
                            && prefs.devicePowerPushNotificationsEnabled
                            && prefs.deviceOnOffBodyPushNotificationsEnabled) {
                        watchStatusEnabled.set(true)
                    } else {
                        watchStatusEnabled.set(false)
                    }

                }
            }
        }
    }

    fun onAirplaneToggled() {
        markChanged()
        if (airplaneEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-airplane-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-airplane-disabled")
        }
    }

    /**
     * Posts dialog 1 to ask about unsaved changes, otherwise saveResultEvent 0 so the view can
     * leave directly.
     */
    fun onBackPressed() {
        if (hasChanges) {
            dialogEvent.value = 1
        } else {
            saveResultEvent.value = 0
        }
    }

    fun onBatteryToggled() {
        markChanged()
        if (batteryEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-battery-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-battery-disabled")
        }
    }

    fun onEmergencyToggled() {
        markChanged()
        trackEmergencyToggle()
    }

    fun onFirmwareToggled() {
        markChanged()
        if (firmwareEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-firmware-updates-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-firmware-updates-disabled")
        }
    }

    /**
     * In non-demo builds the analytics event is sent on every click, but the network call runs
     * only after some toggle fired; with no changes nothing else is posted. The nine flags go
     * positionally, so their order must match patchPushPreferences' parameters. On failure the
     * error is logged and isSaving cleared, but no event is posted and hasChanges stays set.
     */
    fun onSaveClicked() {
        if (!buildConfig.isDemo) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-save-clicked")
            if (hasChanges) {
                isSaving.set(true)
                disposables.add(
                        userRepository.patchPushPreferences(
                                safeZoneEnabled.get(),
                                emergencyEnabled.get(),
                                firmwareEnabled.get(),
                                schoolModeEnabled.get(),
                                tasksEnabled.get(),
                                stepsEnabled.get(),
                                batteryEnabled.get(),
                                watchStatusEnabled.get(),
                                airplaneEnabled.get()).subscribe({
                            isSaving.set(false)
                            saveResultEvent.value = 1
                            Logger.info(it.toString())
                        }, {
                            Logger.error(it)
                            isSaving.set(false)
                        }))
            }
        } else {
            dialogEvent.value = 2
        }
    }

    fun onSchoolModeToggled() {
        markChanged()
        if (schoolModeEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-schoolmode-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-schoolmode-disabled")
        }
    }

    fun onStepsToggled() {
        markChanged()
        if (stepsEnabled.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-steps-enabled")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-settings-notification-steps-disabled")
        }
    }

    /**
     * dispose, unlike clear, also disposes any subscription added later, so the container cannot
     * be reused after this.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
