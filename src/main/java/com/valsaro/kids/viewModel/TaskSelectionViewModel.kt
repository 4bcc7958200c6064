/*
 * Lists the tasks from TaskRepository and remembers which one the user picks. selectTask stores
 * the task before it emits navigation code 1, so an observer can read the task through
 * getSelectedTask. requestCreateTask emits code 2 and leaves the selection unchanged.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.KidsTaskDetail
import com.valsaro.kids.repository.TaskRepository
import java.util.ArrayList
import javax.inject.Inject

class TaskSelectionViewModel @Inject constructor(
    app: Application,
    private val taskRepository: TaskRepository
) : AndroidViewModel(app) {

    private val application = app
    private val navigateAction = SingleLiveEvent<Int>()
    private var selectedKidsTaskDetail: KidsTaskDetail? = null

    fun getNavigateAction(): SingleLiveEvent<Int> {
        return navigateAction
    }

    fun getSelectedTask(): KidsTaskDetail? {
        return selectedKidsTaskDetail
    }

    private fun setSelectedTask(task: KidsTaskDetail?) {
        selectedKidsTaskDetail = task
    }

    fun loadTasks(): ArrayList<KidsTaskDetail> {
        // Passes the application to the repository and returns its list unchanged.
        return taskRepository.getTasks(application)
    }

    fun requestCreateTask() {
        navigateAction.setValue(2)
    }

    fun selectTask(task: KidsTaskDetail) {
        setSelectedTask(task)
        navigateAction.setValue(1)
    }
}
