/*
 * Holds pairing-screen state read from the arguments bundle, and checks a PIN for six characters.
 * Results leave as integer codes on two single-shot events.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class PairingViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {

    var pinInput: CharSequence? = null
    var isPinValid = false
        private set

    var isPairModeAfterRemoval = false
        private set
    val validationEvent = SingleLiveEvent<Int?>()
    val stepEvent = SingleLiveEvent<Int?>()
    val newFirmwareFlow = ObservableBoolean(false)

    var imei: String? = null
        private set
    var fromScreen: String? = null
        private set

    fun loadArguments(bundle: Bundle?) {
        // With no bundle every field keeps its default: false flags and null strings.
        bundle ?: return
        isPairModeAfterRemoval =
            bundle.getBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", false)
        newFirmwareFlow.set(bundle.getBoolean("IS_NEW_FIRMWARE_FLOW", false))
        newFirmwareFlow.get()
        imei = bundle.getString("KEY_IS_DEVICE_IMEI", null)
        fromScreen = bundle.getString("FROM_SCREEN", null)
    }

    fun emitStepReady() {
        stepEvent.value = 1
    }

    fun onPinChanged(input: String) {
        // Only length is checked, so any six characters are valid; each change emits 1 if valid,
        // else 2.
        isPinValid = input.isNotEmpty() && input.length == 6
        if (isPinValid) {
            validationEvent.value = 1
        } else {
            validationEvent.value = 2
        }
    }

    fun submitPin() {
        // Relies on isPinValid from the last onPinChanged call; a valid PIN emits 3 on validation,
        // then 2 on the step event.
        if (!isPinValid) {
            validationEvent.value = 4
            return
        }
        validationEvent.value = 3
        stepEvent.value = 2
    }

    fun emitStepCancelled() {
        stepEvent.value = 3
    }

    companion object
}
