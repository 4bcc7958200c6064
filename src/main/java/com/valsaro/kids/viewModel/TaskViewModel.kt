/*
 * Backs editing of a task and its reward. Title, message, time and all-day changes mark the view
 * model dirty and call updateSaveState, which emits either NAV_EVENT_UPDATE_BAR or
 * NAV_EVENT_MENU_VISIBLE. saveTask updates the reward's message first and chains the task update
 * through flatMap, while deleteTask deletes the task and then its reward. Demo builds route save,
 * delete and cancel to reward-selector or prompt events instead of repository calls. Results reach
 * the UI through navigationEvents, dialogEvents, resultEvents and snackBarMessage.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.util.Pair
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import analytics2.AnalyticsTracker
import app.family.ActiveTimeDetails
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Reward
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.AddMenuItemFactory
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TaskViewModel @Inject constructor(private val app: Application, private val taskRepository: TaskRepository,
                                        thingRepository: ThingRepository, private val rewardRepository: RewardRepository,
                                        private val buildConfig: IBuildConfigProvider
) :
        AndroidViewModel(app) {

    companion object {
        const val NAV_EVENT_UPDATE_BAR = 0
        const val NAV_EVENT_MENU_VISIBLE = 1
        const val NAV_EVENT_FINISH = 3
        const val NAV_EVENT_DELETE = 4
        const val NAV_EVENT_DISCARD_DIALOG = 5
        const val NAV_EVENT_DISCARD_EDIT_DIALOG = 6
        const val NAV_EVENT_DISCARD_DIALOG_BACK_TAPPED = 7
        const val NAV_EVENT_DISCARD_DIALOG_DELETE_TAPPED = 8
        const val NAV_EVENT_BACK_WHILE_IN_EDIT_MODE = 9
        const val NAV_EVENT_REWARD_SELECTOR_EDIT_TASK_MODE = 10
        const val NAV_EVENT_REWARD_SELECTOR_DELETE_TASK_MODE = 11
        const val NAV_EVENT_REWARD_SELECTOR_CANCEL_EDIT_TASK_MODE = 12
    }

    val navigationEvents = SingleLiveEvent<Int>()
    val dialogEvents = SingleLiveEvent<Int>()
    val snackBarMessage = SingleLiveEvent<String>()

    var message: CharSequence? = null
        private set
    var title: CharSequence? = null
        private set
    /**
     * Stays null until setActiveTime is called, and saveTask does nothing while it is null.
     */
    private var activeTime: ActiveTimeDetails? = null
    private var isAllDay = false
    /**
     * Only ever set to true in this class, so once dirty the view model stays dirty for its
     * lifetime.
     */
    private var isDirty = false

    val resultEvents = SingleLiveEvent<Pair<Int, String>>()

    /**
     * When false, saveTask sends an empty message instead of the typed one.
     */
    val isMessageSet = ObservableBoolean(false)
    val isSaving = ObservableBoolean(false)
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Starts true and is changed only by onTimeDefaultChanged; false makes saveTask replace
     * activeTime with a freshly built add-menu item.
     */
    private val isTimeDefault = ObservableBoolean(true)

    var task: Task? = null
        private set
    val isEditMode = ObservableBoolean(false)

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }


    /**
     * Used only for demo builds by onAddCancelTapped; it chooses the prompt by edit mode.
     */
    private fun showRewardPrompt() {
        if (!isEditMode.get()) {
            navigationEvents.value = NAV_EVENT_DISCARD_DIALOG_BACK_TAPPED
        } else {
            navigationEvents.value = NAV_EVENT_BACK_WHILE_IN_EDIT_MODE
        }

    }


    /**
     * Handles failure of both the reward update and the task update in saveTask; the result is
     * posted as Pair(2, text) and the busy flag is cleared.
     */
    private fun onCreateTaskError(viewModel: TaskViewModel, throwable: Throwable) {
        Logger.e(throwable)
        viewModel.resultEvents.postValue(Pair(2, "Error calling createTask"))
        viewModel.isSaving.set(false)
    }

    fun isTitleEmpty(): Boolean {
        // Outside edit mode this always reports false, whatever the title.
        return if (isEditMode.get()) title == null || title!!.isBlank() else false
    }

    /**
     * Besides answering, this sets isDirty when the message differs from the task's message, so a
     * call from updateSaveState can mark the state dirty.
     */
    private fun isMessageChanged(): Boolean {
        return if (message == task?.message) {
            false
        } else {
            isDirty = true
            true
        }
    }

    /**
     * The request uses the view model's title and asserts that the task id and activeTime are
     * non-null, which saveTask checks first. String templates turn a null into the text "null".
     */
    private fun createTaskRequest(
        viewModel: TaskViewModel,
        message: CharSequence?,
        reward: Reward
    ) = viewModel.taskRepository.updateTask(
            viewModel.task?.id!!,
            "$title",
            "$message",
            viewModel.activeTime!!
        )

    private fun onUpdateTaskSuccess(viewModel: TaskViewModel, task: Task) {
        viewModel.isSaving.set(false)
        Logger.d(task.toString())


        // The snack bar shows the title returned by the server, not the locally edited one.
        viewModel.snackBarMessage.value =
            viewModel.app.getString(R.string.snack_bar_title_update_template, task.title)
        viewModel.navigationEvents.value = NAV_EVENT_FINISH
        viewModel.dialogEvents.value = 2
    }

    private fun deleteReward() {
        val id = task?.rewardId
        // The rewardId assertion relies on deleteTask having checked it is non-empty.
        val disposable = rewardRepository.deleteReward(id!!).subscribe(
            { onDeleteRewardSuccess(this) },
            { error -> onDeleteRewardError(this, error) }
        )

        disposables.add(disposable)

    }

    private fun onDeleteRewardSuccess(viewModel: TaskViewModel) {
        viewModel.isSaving.set(false)
        Logger.d("delete Reward completed")
        viewModel.snackBarMessage.value =
            viewModel.app.getString(R.string.snack_bar_title_delete_template, task?.title)
        // Both the success and error paths emit the discard dialog and finish events, so the
        // screen closes whether or not the reward was deleted; only success shows a snack bar.
        viewModel.navigationEvents.value = NAV_EVENT_DISCARD_DIALOG
        viewModel.navigationEvents.value = NAV_EVENT_FINISH
    }

    private fun onDeleteRewardError(viewModel: TaskViewModel, throwable: Throwable) {
        Logger.e(throwable)
        viewModel.isSaving.set(false)
        viewModel.navigationEvents.value = NAV_EVENT_DISCARD_DIALOG
        viewModel.navigationEvents.value = NAV_EVENT_FINISH
    }

    private fun onDeleteTaskSuccess(viewModel: TaskViewModel) {
        // Chains the reward deletion, and isSaving stays true until that second call completes.
        viewModel.deleteReward()
        Logger.d("delete task completed")
    }

    private fun onDeleteTaskError(viewModel: TaskViewModel, throwable: Throwable) {
        // If the task deletion fails, the reward is not touched and no navigation event is
        // emitted.
        Logger.e(throwable)
        viewModel.isSaving.set(false)
    }

    fun onCancelTapped() {
        navigationEvents.value = NAV_EVENT_REWARD_SELECTOR_CANCEL_EDIT_TASK_MODE
    }

    fun onBackTapped() {
        // Back opens the discard prompt only for a new task in a non-demo build; edit mode and
        // demo builds get dialogEvents 0. The analytics event is tracked in every case.
        if (!isEditMode.get() && !buildConfig.isDemo) {
            navigationEvents.value = NAV_EVENT_DISCARD_DIALOG_BACK_TAPPED
        } else {
            dialogEvents.value = 0
        }
        AnalyticsTracker.trackInfoEvent("syncup-kids-task-back-button-tapped")
    }

    fun onDialogDismissed() {
        dialogEvents.value = 1
    }

    fun onDeleteTapped() {
        // Demo builds never delete; they emit the reward-selector edit event instead.
        if (!buildConfig.isDemo) {
            navigationEvents.value = NAV_EVENT_DELETE
        } else {
            navigationEvents.value = NAV_EVENT_REWARD_SELECTOR_EDIT_TASK_MODE
        }
    }

    fun onTitleChangedCheck() {
        // A title edit marks the state dirty only while no message is set.
        if (!isMessageSet.get()) {
            isDirty = true

        }
        updateSaveState()
    }

    fun onTimeDefaultChanged(isDefault: Boolean) {
        isTimeDefault.set(isDefault)
        // Leaving the default time marks the state dirty, but returning to it does not clear the
        // flag.
        if (!isTimeDefault.get()) {
            isDirty = true
        }
        updateSaveState()
    }

    /**
     * Outside demo builds, edit mode with a blank title goes to the delete prompt and otherwise to
     * the discard-edit dialog, while a new task goes to the back prompt and is tracked.
     */
    fun onAddCancelTapped() {
        if (!buildConfig.isDemo) {
            if (isEditMode.get()) {
                if (title == null || title!!.isBlank()) {
                    navigationEvents.value =
                        NAV_EVENT_DISCARD_DIALOG_DELETE_TAPPED
                } else {
                    navigationEvents.value = NAV_EVENT_DISCARD_EDIT_DIALOG
                }
            } else {
                navigationEvents.value = NAV_EVENT_DISCARD_DIALOG_BACK_TAPPED
                AnalyticsTracker.trackInfoEvent("syncup-kids-task-add-new-task-cancel-tapped")
            }
        } else {
            showRewardPrompt()
        }
    }

    fun updateSaveState() {

        // Short-circuiting means isMessageChanged, with its dirty side effect, runs only when the
        // day is not all-day and the time is still default.
        if (isAllDay || !isTimeDefault.get() || isMessageChanged()) {
            // For a new task, any of the three conditions enables saving.
            if (!isEditMode.get()) {
                navigationEvents.value = NAV_EVENT_UPDATE_BAR
                return
            }
            // Example: in edit mode and dirty with the title "Walk dog", this emits UPDATE_BAR;
            // with a blank title it falls through to MENU_VISIBLE.
            if (isEditMode.get() && isDirty) {
                if (title != null && title!!.isNotBlank()) {
                    navigationEvents.value = NAV_EVENT_UPDATE_BAR
                    return
                }
            }
        }
        navigationEvents.value = NAV_EVENT_MENU_VISIBLE

    }

    fun onMessageChanged(message: CharSequence?) {

        // Compares the message's string form with the stored task text, so with no task loaded any
        // message, even null as "null", marks the state dirty.
        if ("$message" != task?.message) {
            isDirty = true
        }
        this.message = message
        updateSaveState()

    }

    /**
     * Works the same way as onMessageChanged, but for the title.
     */
    fun onTitleChanged(title: CharSequence?) {

        if ("$title" != task?.title) {
            isDirty = true
        }
        this.title = title
        updateSaveState()

    }

    fun setActiveTime(activeTimeDetails: ActiveTimeDetails, allDay: Boolean) {
        // The first assignment never marks the state dirty, so filling in the initial time does
        // not count as an edit; later values that are not equal do.
        if (this.activeTime != null) {
            if (activeTimeDetails != this.activeTime) {
                isDirty = true
            }
        }

        this.activeTime = activeTimeDetails
        this.isAllDay = allDay
        updateSaveState()
    }

    fun isDirtyState(): Boolean {
        return isDirty
    }

    /**
     * The analytics event is tracked even for a null task. Assigning task first makes the two
     * change handlers compare against the loaded values, so equal non-null fields do not mark the
     * state dirty.
     */
    fun loadTask(task: Task?) {
        AnalyticsTracker.trackInfoEvent("syncup-kids-task-edit-task-selected")
        this.task = task
        task?.let {
            onMessageChanged(it.message)
            onTitleChanged(it.title)
        }
    }

    fun saveTask() {
        if (buildConfig.isDemo) {
            navigationEvents.value = NAV_EVENT_REWARD_SELECTOR_DELETE_TASK_MODE
            return
        }

        // A blank title goes to the delete prompt. A task without ids or without an active time
        // falls through silently, without setting isSaving.
        if (title == null || title!!.isBlank()) {
            navigationEvents.value = NAV_EVENT_DISCARD_DIALOG_DELETE_TAPPED

        } else if (task != null && task?.id != null && task?.id?.isNotEmpty()!! && task?.rewardId != null && task?.rewardId?.isNotEmpty()!! && activeTime != null) {
            isSaving.set(true)
            if (!isTimeDefault.get()) {
                activeTime = AddMenuItemFactory.buildAddMenuItem(app.resources)
            }

            // The message is sent only when isMessageSet is true; otherwise an empty string
            // replaces it.
            val newMessage: CharSequence? = if (isMessageSet.get()) message else ""
            activeTime?.apply {
                // A start time that is still the "add" placeholder, or null, makes this a one-time
                // task that starts at the current frontend time.
                if (startTime == app.getString(R.string.add) || startTime == null) {
                    isOneTimeSelected = true
                    startTime =
                        ScheduleDateTimeUtils.getCurrentFrontendTime()

                }
                // An end time that is still a placeholder gets the default end time from
                // resources.
                if (endTime == app.getString(R.string.add) || endTime == null) {
                    endTime = app.getString(R.string.default_end_time_for_task)
                }
            }

            // The reward message is updated first, and the task update runs only after it
            // succeeds. A failure in either call goes to onCreateTaskError.
            val disposable =
                rewardRepository.updateReward(task?.rewardId!!, newMessage.toString()).flatMap { reward ->
                        createTaskRequest(this, newMessage, reward)
                    }.subscribe(
                    { onUpdateTaskSuccess(this, it) },
                    { throwable -> onCreateTaskError(this, throwable) }
                )
            if (disposable != null) {
                disposables.add(disposable)
            }

        }
    }

    fun deleteTask() {
        // Without a non-empty task id and reward id, nothing is deleted and no event is emitted.
        if (task?.id != null && task?.id?.isNotEmpty()!! && task?.rewardId != null && task?.rewardId?.isNotEmpty()!!) {
            isSaving.set(true)
            val disposable = taskRepository.deleteTask(task?.id!!).subscribe(
                { onDeleteTaskSuccess(this) },
                { error -> onDeleteTaskError(this, error) }
            )
            disposables.add(disposable)
        }
    }
}
