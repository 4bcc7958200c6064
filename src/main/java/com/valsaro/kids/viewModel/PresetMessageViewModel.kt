/*
 * Loads the selected kid's preset messages on creation and exposes them through
 * presetMessagesResponse, with loading set during each request. Clicks, selection and saving
 * become integer codes on navigationEvents and dialogEvents for the screen to act on. Demo builds,
 * as reported by buildConfig.isDemo, get different codes and skip network saves. Editing flows set
 * selectedPresetMessage first so the next screen or dialog can read it. The fetch subscription is
 * held in disposables and cleared in onCleared.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessagesResponse
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.PresetMessageRepository
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

class PresetMessageViewModel @Inject constructor(
    app: Application,
    private val thingRepository: ThingRepository,
    private val presetMessagesRepository: PresetMessageRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {
    var presetMessages: MutableList<PresetMessage>? = null
    var selectedPresetMessage: PresetMessage? = null
        private set
    var isEditMode = false
        set(value) { field = value; isEditable.set(value) }
    /** The presets screen's edit-mode views follow isEditMode through this. */
    val isEditable = ObservableBoolean(false)
    val presetMessagesResponse: MutableLiveData<PresetMessagesResponse> = MutableLiveData()
    val loading = ObservableBoolean(false)
    val saving = ObservableBoolean(false)
    val ready = ObservableBoolean(false)
    val dialogEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val navigationEvents: SingleLiveEvent<Int?> = SingleLiveEvent()
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun onDismissDialog() {
        postDialogEvent()
    }

    fun onConfirmDialog(){
        postDialogEvent()
    }

    /**
     * Non-demo builds navigate with code 6, while demo builds show dialog 1 instead.
     */
    fun onPrimaryAction() {
        if(!buildConfig.isDemo) {
            navigationEvents.value = 6
        } else {
            dialogEvents.value = 1
        }
    }

    fun onSkipClick() {
        navigationEvents.value = 4
    }

    fun onEditClick() {
        navigationEvents.value = 10
    }

    fun onRetryIfEditing() {
        if (isEditMode) {
            navigationEvents.value = 7
        }
    }

    /**
     * Saving takes its id from an already loaded response, so nothing is sent if no response is
     * loaded or the list is null. Navigation code 5 is still posted straight away, without waiting
     * for the request.
     */
    fun savePresetMessages(presetMessages: List<PresetMessage>?) {
        if(!buildConfig.isDemo) {
            presetMessagesResponse.value?.let {
                Logger.d("saving preset messages $presetMessages")
                Calendar.getInstance().time
                presetMessages?.run {
                    presetMessagesRepository.updatePresetMessage(it.id, this)
                        .doOnSubscribe { loading.set(true) }
                        .doOnTerminate { loading.set(false) }
                        .subscribe({ presetMessagesResponse.value = it }, { Logger.e(it) })
                }
            }
            navigationEvents.value = 5
        } else {
            navigationEvents.value = 12
        }

    }

    fun selectPresetMessage(presetMessage: PresetMessage) {
        this.selectedPresetMessage = presetMessage
        // An empty id leads to code 8. Any other id posts 9 and then 10 back to back, so observers
        // receive two codes for one selection.
        if (presetMessage.id.isEmpty()) {
            navigationEvents.value = 8
        } else {
            navigationEvents.value = 9
            navigationEvents.value = 10
        }
    }

    fun editPresetMessage(presetMessage: PresetMessage) {
        selectedPresetMessage = presetMessage
        dialogEvents.value = 3
    }

    fun onCloseClick() {
        dialogEvents.value = 2
    }

    private fun fetchPresetMessages() {
        // With no selected kid nothing is fetched and presetMessagesResponse stays unset.
        thingRepository.selectedKid?.let {
            Calendar.getInstance().time
            presetMessagesRepository.getPresetMessages(it.id)
                .doOnSubscribe { loading.set(true) }
                .doOnTerminate { loading.set(false) }
                .subscribe({
                    presetMessagesResponse.value = it
                    Logger.d("got preset messages: ${presetMessagesResponse.value}")
                }, { Logger.e(it) })
                ?.run{
                    disposables.add(this)
                }
        }

    }

    private fun postDialogEvent() {
        dialogEvents.value = 1
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Because the fetch runs in init, every new instance starts a request before any screen
     * interaction.
     */
    init {
        fetchPresetMessages()
    }
}
