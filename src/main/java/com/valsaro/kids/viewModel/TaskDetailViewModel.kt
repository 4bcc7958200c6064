/*
 * Drives a task edit screen. restoreFromBundle fills taskTextData from a selected task, the title
 * property tracks the text being typed, and user actions emit integer codes on alertAction (the
 * ACTION_ constants) or on navigateAction (1, 2 or 3). Setting title marks the text as edited and
 * runs validateTitle at once, so each change emits code 1 or 2, and submitTask later depends on
 * that edited flag.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsTaskDetail
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class TaskDetailViewModel @Inject constructor(
    app: Application,
    taskRepository: TaskRepository,
    thingRepository: ThingRepository,
    rewardRepository: RewardRepository
) : AndroidViewModel(app) {

    private val navigateAction = SingleLiveEvent<Int>()
    private val alertAction = SingleLiveEvent<Int>()
    private val application = app
    private val taskTextData = ObservableField<String>("")
    val taskDetailEnabled =  ObservableBoolean(true)
    private var taskTextEdited = false
    /**
     * Backs the title property, while description is a separate field that is not read here.
     */
    private var descriptionString: CharSequence? = null

    companion object {
        const val ACTION_DISCARD_AND_CREATE_TASK = 1
        const val ACTION_DISCARD_AND_CANCEL_TASK = 2
        const val ACTION_SAVE_TASK = 3
        const val ACTION_SHOW_DISCARD_DIALOG = 4
        const val ACTION_DISABLE_SAVE = 5
    }

    var description: CharSequence? = null

    var title: CharSequence?
        get() = descriptionString
        set(value) {
            descriptionString = value
            taskTextEdited = true
            validateTitle()
        }

    fun setTaskTextEdited(edited: Boolean) {
        taskTextEdited = edited
    }

    fun getTaskTextData(): ObservableField<String> {
        return taskTextData
    }

    fun getAlertAction(): SingleLiveEvent<Int> {
        return alertAction
    }

    fun getNavigateAction(): SingleLiveEvent<Int> {
        return navigateAction
    }

    fun restoreFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            // Nothing changes for a null bundle or a missing task.
            bundle.getParcelable<KidsTaskDetail>("SELECTED_TASK_DETAILS")?.let {
                applyTaskPrefix(it)
            }
        }
    }

    private fun applyTaskPrefix(selectedTask: KidsTaskDetail) {
        // The name is compared with the localized task strings. On a match, taskTextData gets a
        // fixed prefix followed by the name, and for any other name it keeps its old value, which
        // starts empty.
        when (selectedTask.name) {
            application.getString(R.string.task_chores) -> taskTextData.set("\uD83E\uDDF9" + selectedTask.name)
            application.getString(R.string.task_homework) -> taskTextData.set("\uD83D\uDCDA" + selectedTask.name)
            application.getString(R.string.task_practice) -> taskTextData.set("\uD83C\uDFC8" + selectedTask.name)
            application.getString(R.string.task_event) -> taskTextData.set("\uD83D\uDDD3" + selectedTask.name)
            application.getString(R.string.task_reminder) -> taskTextData.set("\uD83D\uDCCB" + selectedTask.name)
            application.getString(R.string.task_custom) -> taskTextData.set("\uD83C\uDF1F" + selectedTask.name)
        }
    }

    fun showDiscardDialog() {
        alertAction.setValue(ACTION_SHOW_DISCARD_DIALOG)
    }

    fun openTaskPicker() {
        navigateAction.setValue(1)
    }

    fun submitTask() {
        // Once the title has been set, saving reports alert code 5 instead of navigating, and
        // setTaskTextEdited(false) brings back navigation code 2.
        if (taskTextEdited) {
            alertAction.setValue(ACTION_DISABLE_SAVE)
        } else {
            navigateAction.setValue(2)
        }
    }

    fun goBack() {
        // Emits the same navigation code 2 as an unedited submitTask.
        navigateAction.setValue(2)
    }

    fun confirmTitle() {
        val title = descriptionString
        // Null, empty and whitespace-only titles all take the first branch and emit alert code 3,
        // and any other title emits navigation code 3.
        if (title.isNullOrEmpty() || title.isNullOrBlank()) {
            alertAction.setValue(ACTION_SAVE_TASK)
        } else {
            navigateAction.setValue(3)
        }
    }

    fun validateTitle() {
        val title = descriptionString
        // Whitespace-only text counts as empty, so "  " emits code 2 while "a" emits code 1.
        if (!title.isNullOrEmpty() && !title.isNullOrBlank()) {
            alertAction.setValue(ACTION_DISCARD_AND_CREATE_TASK)
        } else {
            alertAction.setValue(ACTION_DISCARD_AND_CANCEL_TASK)
        }
    }
}
