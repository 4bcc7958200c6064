/*
 * Holds a visibility flag for binding and a one-shot ready signal.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class ScreenStateViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {
    val stateEvents: SingleLiveEvent<Int?> = SingleLiveEvent()
    val isVisible = ObservableBoolean(false)

    fun notifyReady() {
        // postValue queues code 1 for the main thread, so this may be called from a background
        // thread.
        stateEvents.postValue(1)
    }

}
