/*
 * Holds a custom reward message, set directly or read from a bundle, and republishes a state code
 * on every change: 3 when the message is null or blank, 2 otherwise.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class RewardMessageViewModel @Inject constructor(
    app: Application
) : AndroidViewModel(app) {

    private val messageState: SingleLiveEvent<Int> = SingleLiveEvent()

    private var rewardMessage: CharSequence? = null

    companion object Holder{}

    /**
     * A null bundle changes nothing; a bundle without the key sets the message to null and emits
     * 3.
     */
    fun loadFromBundle(extras: Bundle?) {
        extras?.let {
            this.setRewardMessage(it.getString("CUSTOM_REWARD_MESSAGE"))
        }
    }

    fun getRewardMessage() = this.rewardMessage

    fun setRewardMessage(message: CharSequence?) {
        this.rewardMessage = message
        updateMessageState()
    }

    private fun updateMessageState() {
        this.messageState.value = if (this.rewardMessage.isNullOrBlank()) 3 else 2
    }

    fun getMessageState() = this.messageState
}
