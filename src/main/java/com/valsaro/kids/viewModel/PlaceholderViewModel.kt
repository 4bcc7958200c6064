/*
 * Holds one nullable one-shot stateEvent for its screen; nothing in this class posts to it.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class PlaceholderViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {
    val stateEvent = SingleLiveEvent<Int?>()

    companion object
}
