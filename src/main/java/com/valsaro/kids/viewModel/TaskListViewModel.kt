/*
 * Lists the tasks of the kid selected at construction and switches single tasks on or off through
 * TaskRepository. loadTasks fetches all tasks and keeps only those for that kid in tasks.
 * toggleTask sends one change and then patches the matching local entry. Results are posted as the
 * companion codes on events, while the add button uses navigationEvents.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import logging.Logger
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.repository.ThingRepository
import analytics2.AnalyticsTracker
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class TaskListViewModel @Inject constructor(
    application: Application,
    private val taskRepository: TaskRepository,
    rewardRepository: RewardRepository,
    private val thingRepository: ThingRepository
) : AndroidViewModel(application) {
    companion object {
        const val REFRESH_UI = 1
        const val TASK_UPDATE_SUCCESS = 2
        const val TASK_UPDATE_ERROR = 3
        const val TASK_UPDATE_SUCCESS_ACTIVATED_TASK = 4
        const val TASK_UPDATE_ERROR_ACTIVATE = 5
    }

    val navigationEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val loading: ObservableBoolean = ObservableBoolean(false)
    private val disposables: CompositeDisposable = CompositeDisposable()
    val tasks: MutableList<Task> = arrayListOf()

    /**
     * Read once in init, so a later change to selectedKid is not seen by this instance.
     */
    private val kidsWatch: KidsWatchDetail?

    init {
        kidsWatch = loadKidsWatch()
    }

    fun loadKidsWatch(): KidsWatchDetail? {
       return thingRepository.selectedKid
    }

    /**
     * Disposes pending fetch and update subscriptions before the base cleanup runs.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    val events = SingleLiveEvent<Int>()
    var selectedTitle: String = ""
        private set

    /**
     * Does nothing when no kid was selected. Example: fetched tasks with thingIds A, B, A and a
     * kid id of A leave two entries in tasks. The list is cleared only on success, so a failed
     * fetch keeps the old entries.
     */
    fun loadTasks() {
        kidsWatch?.let {
            loading.set(true)
            taskRepository.fetchTasks()
                .subscribe({ tasks ->
                    this.tasks.clear()
                    val filtered = mutableListOf<Task>();
                    for (task in tasks) {
                        if (task.thingId == it.id) {
                            filtered.add(task)
                        }
                    }
                    this.tasks.addAll(filtered)
                    loading.set(false)
                    events.value = REFRESH_UI
                }, { error ->
                    Logger.error(error)
                    loading.set(false)
                }).run {
                    disposables.add(this)
                }
        }
    }

    fun onAddTaskClicked() {
        AnalyticsTracker.trackEvent("syncup-kids-task-add-new-task-fab-button-tapped")
        // Posts 1 on navigationEvents, which is separate from the result codes on events.
        navigationEvents.value = 1
    }

    fun toggleTask(task: Task, activated: Boolean) {
        val updateDate = Calendar.getInstance().time
        // Set before the id check, so selectedTitle changes even when the task has no id and the
        // method returns early.
        selectedTitle = task.title ?: ""

        val taskId = task.id ?: return
        loading.set(true)
        taskRepository.updateTaskActive(
            taskId,
            activated
        ).subscribe({
            loading.set(false)
            Logger.info(it.toString())
            // Only the active flag of the local copy is updated. Example: turning task 7 on sets
            // active on the entry with id 7, and the success code is then 4.
            replaceTask(it)
            postTaskUpdateResult(activated, updateDate)
        }, { error ->
            Logger.debug(taskId)
            loading.set(false)
            // A failed activation posts TASK_UPDATE_ERROR_ACTIVATE (5), and a failed deactivation
            // posts TASK_UPDATE_ERROR (3).
            onUpdateTaskError(activated, error, updateDate)
        }).run {
            disposables.add(this)
        }
    }

    private fun onUpdateTaskError(activated: Boolean, error: Throwable?, date: Date) {
        if (activated) {
            events.value = TASK_UPDATE_ERROR_ACTIVATE
        } else {
            events.value = TASK_UPDATE_ERROR
        }
    }

    private fun postTaskUpdateResult(activated: Boolean, date: Date) {
        if (activated) {
            events.value = TASK_UPDATE_SUCCESS_ACTIVATED_TASK
        } else {
            events.value = TASK_UPDATE_SUCCESS
        }
    }

    /**
     * updates local task list after an update occurs
     */
    private fun replaceTask(task: Task) {
        // Every entry whose id matches gets the new active value, and the other fields are left
        // unchanged.
        for (t in tasks) {
            if (t.id == task.id) {
                t.active = task.active
            }
        }
    }
}
