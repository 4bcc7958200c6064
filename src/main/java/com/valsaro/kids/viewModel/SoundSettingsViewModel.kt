/*
 * Loads the sound setting of the selected kid's watch when constructed and saves a toggled value
 * back through ThingRepository. soundEnabled holds the inverse of the server's sound flag, so
 * sound true shows as disabled. Toggling compares the switch with the loaded response to set
 * hasPendingChange and emit errorEvents codes, and onConfirmSave then saves only when a change is
 * pending and the build is not a demo. A successful save posts a SoundSettingChangedEvent on the
 * default EventBus and emits success and snack bar values, while failures show a toast and are
 * logged. All subscriptions share one CompositeDisposable that is cleared in onCleared.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import app.di4.UserRepository
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SoundSettingsResponse
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import events.SoundSettingChangedEvent

class SoundSettingsViewModel @Inject
constructor(private val app: Application, private val thingRepository: ThingRepository,
                            userRepository: UserRepository, private val buildConfig: IBuildConfigProvider) : AndroidViewModel(app) {

    private var soundSettings: SoundSettingsResponse? = null
    var soundEnabled = ObservableBoolean(false)
        private set
    var successEvents = SingleLiveEvent<Int>()
        private set
    var errorEvents = SingleLiveEvent<Int>()
        private set
    val snackBarMessage = SingleLiveEvent<String>()

    var isSaving = ObservableBoolean(false)
        private set
    // Set by onSoundToggled and read by onConfirmSave; nothing in the class clears it after a
    // save.
    private var hasPendingChange = ObservableBoolean(false)
    var isLoading = ObservableBoolean(false)
        private set

    private var watchDetail: KidsWatchDetail? = null

    private val disposables = CompositeDisposable()

    init {
        // The selected kid is captured once at construction, so a later change of selection does
        // not reach this instance.
        watchDetail = thingRepository.selectedKid
        loadSoundSetting()
    }

    // Does nothing when there is no selected kid or it has no id, so the loading flags stay false
    // and soundSettings stays null.
    private fun loadSoundSetting() {
        watchDetail?.let { watchDetail ->
            watchDetail.id?.let {
                isSaving.set(true)
                isLoading.set(true)
                disposables.add(thingRepository.getSoundSettings(it).subscribe(
                    { response -> onSoundSettingLoaded(this, response) },
                    { throwable -> onSoundSettingLoadError(this, throwable) }
                ))
            }
        }
    }

    private fun onSoundSettingLoaded(viewModel: SoundSettingsViewModel, response: SoundSettingsResponse) {
        viewModel.isSaving.set(false)
        viewModel.isLoading.set(false)
        viewModel.soundSettings = response
        // A response without a sound value leaves the switch at its previous state, but
        // soundSettings still stores the response.
        response.sound?.let { viewModel.soundEnabled.set(!it) }
    }

    // Clears both busy flags so the UI is not stuck loading, and leaves soundSettings null, which
    // makes later toggles count as pending changes.
    private fun onSoundSettingLoadError(viewModel: SoundSettingsViewModel, throwable: Throwable) {
        viewModel.isSaving.set(false)
        viewModel.isLoading.set(false)
        Toast.makeText(viewModel.app.applicationContext, "Error getting sound setting!", Toast.LENGTH_SHORT).show()
        Logger.e(throwable)
    }

    private fun saveSoundSetting() {
        watchDetail?.let { watchDetail ->
            watchDetail.id?.let {
                isSaving.set(true)
                Calendar.getInstance().time
                // Sends the inverse of the switch, matching the inversion applied on load: the
                // switch on sends sound false.
                disposables.add(thingRepository.setSoundSettings(it, !soundEnabled.get()).subscribe(
                        { response -> onSoundSettingSaved(this, response) },
                        { throwable -> onSoundSettingSaveError(this, throwable) }
                ))
            }
        }
    }

    private fun onSoundSettingSaved(viewModel: SoundSettingsViewModel, response: SoundSettingsResponse) {
        viewModel.isSaving.set(false)
        // The event carries the server's returned value rather than the requested one.
        EventBus.getDefault().post(SoundSettingChangedEvent(response.sound))
        viewModel.successEvents.value = 1
        viewModel.snackBarMessage.value = viewModel.app.getString(R.string.snack_bar_title_sounds_updated)
    }

    private fun onSoundSettingSaveError(viewModel: SoundSettingsViewModel, throwable: Throwable) {
        viewModel.isSaving.set(false)
        Toast.makeText(viewModel.app.applicationContext, "Error saving sound setting!", Toast.LENGTH_SHORT).show()
        Logger.e(throwable)
    }

    // Emits errorEvents 3 only when the switch no longer matches the loaded value and the build is
    // not a demo; otherwise it emits successEvents 1. With nothing loaded, or no sound in the
    // response, it emits nothing.
    fun onSaveClicked() {
        soundSettings?.let { original ->
            original.sound?.let { originalSound ->
                if (originalSound != !soundEnabled.get() && !buildConfig.isDemo) {
                    errorEvents.value = 3
                } else {
                    successEvents.value = 1
                }
            }
        }
    }

    // Example: loaded sound false means the switch starts on. Turning it off gives !false == true,
    // which differs from false, so it emits 1 and marks the change pending. Turning it back on
    // restores equality, emits 2 and clears the pending flag.
    fun onSoundToggled() {
        soundSettings?.let { original ->
            if (!soundEnabled.get() != original.sound) {
                errorEvents.value = 1
                hasPendingChange.set(true)
            } else {
                errorEvents.value = 2
                hasPendingChange.set(false)
            }
        } ?: kotlin.run {
            errorEvents.value = 1
            hasPendingChange.set(true)
        }
    }

    // In demo builds a pending change is never sent; errorEvents 4 is emitted instead.
    fun onConfirmSave() {
        if(hasPendingChange.get()) {
            if(!buildConfig.isDemo) {
                saveSoundSetting()
            } else {
                errorEvents.value = 4
            }
        }
    }

    // Clearing disposes any in-flight load or save, so their callbacks do not run after the view
    // model is gone.
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
    }
}
