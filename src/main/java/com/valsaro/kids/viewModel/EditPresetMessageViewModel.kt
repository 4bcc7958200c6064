/*
 * Holds the preset message being edited and its text, and exposes two one-shot integer events that
 * a screen observes: a dismiss signal and a send status. The send status depends on whether the
 * build is a demo and on the message text, so updateSendStatus has to be called again after
 * message changes.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class EditPresetMessageViewModel @Inject constructor(
        app: Application,
        private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {
    var presetMessage: PresetMessage? = null
    var message: CharSequence? = null

    val dismissEvent = SingleLiveEvent<Int>()
    val sendStatus = SingleLiveEvent<Int>()

    fun dismiss() {
        // The value 1 only marks that a dismiss happened, and each observer gets it once.
        dismissEvent.value = 1
    }

    // Demo builds report 3; otherwise 2 for a non-blank message and 4 for an empty or blank one
    fun updateSendStatus() {
        if (buildConfig.isDemo)
            sendStatus.value = 3
        else {
            sendStatus.value = if (message.isNullOrEmpty() || message.isNullOrBlank())
                4
            else
                2
        }
    }
}
