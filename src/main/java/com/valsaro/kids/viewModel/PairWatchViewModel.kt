/*
 * Holds the state of the watch-pairing screen, from the arguments that choose the animation and
 * mode to the IMEI entry checks. validateImei runs a length check on typed text and posts to
 * `imeiState`. onNextClicked then uses that result together with ImeiValidator on the `imei`
 * property, so callers must keep `imei` in step with the text they validate.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.util.ImeiValidator
import javax.inject.Inject

class PairWatchViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {

    companion object


    private var animationResId = 0
    private var pairWatchModeAfterRemoval = false
    private var imeiValid = false
    var imei: CharSequence? = null
    val newFirmwareFlow = ObservableBoolean(false)
    val flowState = SingleLiveEvent<Int>()
    val imeiState = SingleLiveEvent<Int>();

    /**
     * A null bundle leaves every default in place, including `animationResId` at 0.
     */
    fun loadArguments(arguments: Bundle?) {
        arguments?.let { arg ->
            pairWatchModeAfterRemoval =
                arg.getBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", false)
            newFirmwareFlow.set(arg.getBoolean("IS_NEW_FIRMWARE_FLOW", false))
            // The new-firmware flag chooses between the two raw animations.
            animationResId = if (newFirmwareFlow.get()) R.raw.animation_enterimei_newfw
            else R.raw.animation_scanqrcode_oldfw
            arg.getString("FROM_SCAN_OR_MANUAL")
        }
    }

    fun showStartScreen() {
        flowState.value = 1
    }

    fun getAnimationRes(): Int {
        return animationResId
    }

    fun isImeiValid() = imeiValid

    fun validateImei(s: String) {
        // Exactly 15 characters is valid, so 14 or 16 characters posts state 2.
        imeiValid = s.isNotEmpty() && s.length == 15
        if (imeiValid) {
            imeiState.value = 1;
        } else {
            imeiState.value = 2;
        }
    }

    fun isPairWatchMode() = pairWatchModeAfterRemoval

    /**
     * The length check comes first and posts imeiState 4; a correctly sized but rejected `imei`
     * posts flowState 4; only a pass on both posts imeiState 3 and then flowState 2.
     */
    fun onNextClicked() {
        if (!imeiValid) {
            imeiState.setValue(4);
        } else if (!ImeiValidator.isImei(imei)) {
            flowState.setValue(4);
        } else {
            imeiState.setValue(3);
            flowState.setValue(2);
        }
    }

    fun showManualEntry() {
        flowState.value = 3
    }
}
