/*
 * Keeps an integer tab state and notifies observers through stateEvents. setState stores the value
 * and emits 0 or 1 for the two known states. setStateSilently only stores it, so getState can
 * differ from the last emitted event.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class TabStateViewModel @Inject constructor(app: Application)
    : AndroidViewModel(app) {

    private val stateEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    private var state: Int = 0


    companion object {

        private interface TabState {
            companion object {
                const val TAB_STATE_ENABLED = 0
                const val TAB_STATE_DISABLED = 1
            }
        }
    }

    //EVENTS

    fun getStateEvents(): SingleLiveEvent<Int> {
        return stateEvents
    }

    //VALUES

    fun getState(): Int {
        return state
    }

    //PUBLIC API

    fun setState(state: Int) {

        this.state = state
        // A value other than 0 or 1 is still stored, but no event is emitted.
        when (state) {
            TabState.TAB_STATE_ENABLED -> stateEvents.setValue(0)
            TabState.TAB_STATE_DISABLED -> stateEvents.setValue(1)
        }
    }

    //PUBLIC API

    fun setStateSilently(state: Int) {

        this.state = state
    }
}
