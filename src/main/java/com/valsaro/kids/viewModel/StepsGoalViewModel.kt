package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

/**
 * Exposes the steps goal read from the arguments bundle and emits a goal event.
 */
class StepsGoalViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {

    var stepsGoal: String = ""
        private set

    val goalEvent = SingleLiveEvent<Int>()

    /**
     * A null bundle keeps the previous goal, while a bundle without STEPS_GOAL resets it to "".
     */
    fun loadStepsGoal(bundle: Bundle?) {
        bundle ?: return
        stepsGoal = bundle.getString("STEPS_GOAL") ?: ""
    }

    /**
     * Always posts 1, so the event carries no goal value.
     */
    fun emitGoalSaved() { goalEvent.value = 1 }

    companion object
}
