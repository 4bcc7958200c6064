/*
 * Shows the tasks assigned to a kid in a list and lets the user pause or resume each one, open a
 * task for editing, or start adding a new one. Setup happens in onCreateView, where LiveData
 * observers are attached before the view model loads tasks. The view model reports results back as
 * integer event codes, which the fragment turns into list refreshes, empty-state changes,
 * accessibility focus and snackbars. A RefreshTaskList event from the default EventBus triggers
 * another load, but only while the fragment is between onStart and onStop. Editing and adding open
 * inside an OverlayContainerFragment, and toggles and the back press are also reported to
 * analytics.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.TabTasksBinding as FabListBinding
import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.RecyclerViewFocusHelper
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.adapter.TaskAdapter
import com.valsaro.kids.viewModel.TaskListViewModel
import events2.ToggleState
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import analytics.AnalyticsBus
import events.RefreshTaskList

class TabTasksFragment : BaseFragment(), BackPressListener {
    private lateinit var binding: FabListBinding
    private lateinit var viewModel: TaskListViewModel

    /**
     * Initializes [TaskListViewModel], [FabListBinding] and other dynamic content.
     *
     * @param savedInstanceState Bundle are retrieved from system in case of fragment
     * destroyed and re-created to use the bundle to save their state
     * @return Root layout of [FabListBinding].
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_tasks, container, false)
        // The factory comes from BaseFragment; scoping to this fragment keeps the same view model
        // across configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(TaskListViewModel::class.java)
        // Observers are attached before loadTasks so that the result of the first load is
        // delivered to them.
        observeAddTaskNavigation()
        observeToggleStatus()
        setScreenTitle()
        viewModel.loadTasks()
        // The adapter is built once from viewModel.tasks, and later reloads only call
        // notifyDataSetChanged, so new contents reach the list only through that same collection.
        setUpTaskListAdapter()
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so refresh events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    @Suppress("unused")
    fun onRefreshTaskListEvent(event: RefreshTaskList) {
        // Reloading does not touch the list directly; the result arrives later as REFRESH_UI
        // through observeToggleStatus.
        viewModel.loadTasks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists; updateTaskListFocus runs again on every REFRESH_UI, after the
        // data has changed.
        updateTaskListFocus()
        AnalyticsTracker.trackScreen("KIDS Watch-Open Tasks Tab")
    }

    /**
     * Sets [Task] list adapter to show [Task] assigned to the kid.
     */
    private fun setUpTaskListAdapter() {
        binding.recyclerViewTaskList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewTaskList.adapter = TaskAdapter(viewModel.tasks,
                ::taskListItemsSelectionListener,
                ::taskPauseButtonClickListener
        )
    }

    private fun openEditTaskDetails(task: Task) {
        // Posted before the overlay is shown, just as in the add-task path.
        EventBus.getDefault().post(ToggleState(false))
        // The overlay receives the add-task navigation graph, starts at the edit screen instead of
        // its default start, and gets the tapped task as a parcelable plus an origin tag.
        replaceFragment(OverlayContainerFragment.newInstance(Bundle().also { bundle ->
            bundle.putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_add_task)
            bundle.putInt("NAV_GRAPH_TO_INSERT_START_DEST", R.id.editTaskDetailsFragment)
            bundle.putString("ENTER_FROM", "EDIT_TASK_DETAILS")
            bundle.putParcelable("SELECTED_TASK", task)
        }),
        "OverlayContainerFragment", R.id.add_fragment_container, true, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
    }

    private fun taskListItemsSelectionListener(task: Task) {
        openEditTaskDetails(task)
    }

    /**
     * Observes [TaskListViewModel.navigationEvents] and opens the add task overlay.
     */
    private fun observeAddTaskNavigation() {
        viewModel.navigationEvents.observe(viewLifecycleOwner, Observer {
            // Only the value 1 opens the add-task overlay; any other value is ignored.
            if (it == 1) {
                EventBus.getDefault().post(ToggleState(false))
                // Only an enter animation and a pop-exit animation are given here, both sliding to
                // or from the bottom, unlike the sideways animations used for editing.
                replaceFragment(OverlayContainerFragment.newInstance(Bundle().also { bundle ->
                    bundle.putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_add_task)
                }), "OverlayContainerFragment", R.id.add_fragment_container, true, R.anim.slide_in_bottom,
                        -1, -1, R.anim.slide_out_bottom)
            }
        })
    }

    /**
     * Observes [TaskListViewModel.events].
     */
    private fun observeToggleStatus() {
        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                // Task list reloaded
                TaskListViewModel.REFRESH_UI -> {
                    updateEmptyState()
                    binding.recyclerViewTaskList.adapter?.notifyDataSetChanged()
                    updateTaskListFocus()
                }
                // Pause succeeded
                TaskListViewModel.TASK_UPDATE_SUCCESS -> {
                    SnackbarHelper.showSnackBar(binding.root, getString(R.string.pause_successfull_snackbar_msg, viewModel.selectedTitle))
                }
                // Pause failed
                TaskListViewModel.TASK_UPDATE_ERROR -> {
                    // After a failed pause, every row is rebound from the current task data, while
                    // the success branches only show a snackbar.
                    binding.recyclerViewTaskList.adapter?.notifyDataSetChanged()
                    // The trailing true is passed only on the two failure branches, setting error
                    // snackbars apart from success ones.
                    SnackbarHelper.showSnackBar(binding.root, getString(R.string.pause_unsuccessfull_snackbar_msg, viewModel.selectedTitle), true)
                }
                // Unpause succeeded
                TaskListViewModel.TASK_UPDATE_SUCCESS_ACTIVATED_TASK -> {
                    SnackbarHelper.showSnackBar(binding.root, getString(R.string.unpause_successfull_snackbar_msg, viewModel.selectedTitle))
                }
                // Unpause failed
                TaskListViewModel.TASK_UPDATE_ERROR_ACTIVATE -> {
                    binding.recyclerViewTaskList.adapter?.notifyDataSetChanged()
                    SnackbarHelper.showSnackBar(binding.root, getString(R.string.unpause_unsuccessfull_snackbar_msg, viewModel.selectedTitle), true)
                }
            }
        })
    }

    /**
     * Responsible to manage true and false state of Task list empty state view.
     */
    private fun updateEmptyState() {
        // A null or empty list shows the empty-state layout, and any task hides it.
        if (viewModel.tasks.isNullOrEmpty()) {
            showEmptyView()
        } else {
            hideEmptyView()
        }
    }

    private fun updateTaskListFocus() {
        // Focus is moved only when accessibility is on: to the first row if there are tasks, or
        // else to the empty-state image.
        if (isAccessibilityEnabled()) {
            if (viewModel.tasks.isNotEmpty()) {
                RecyclerViewFocusHelper.focusFirstItem(binding.recyclerViewTaskList)
            } else {
                binding.imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                binding.imageView.requestFocus()
                binding.imageView.isFocusable = true
                binding.imageView.isFocusableInTouchMode = true
            }
        }
    }

    private fun taskPauseButtonClickListener(task: Task, isPaused: Boolean) {
        // The toggle request always goes to the view model, but analytics is sent only for tasks
        // with a non-null id, which is used as the event description, with thingId as the item.
        viewModel.toggleTask(task, isPaused)
        if(isPaused)
            // isPaused true records a Toggle.On event, and false records Toggle.Off.
            task.id?.let { trackToggleOn(task.thingId, it) }
        else
            task.id?.let { trackToggleOff(task.thingId, it) }
    }

    /**
     * Responsible to show the empty view.
     */
    private fun showEmptyView() {
        binding.rootLayout.visibility = View.VISIBLE
    }

    /**
     * Responsible to hide the empty view.
     */
    private fun hideEmptyView() {
        binding.rootLayout.visibility = View.GONE
    }

    private fun setScreenTitle() {
        // pageName is set before any analytics call reads it in trackToggleOn, trackToggleOff and
        // onBackPressed.
        pageName = getString(R.string.label_tasks_list_screen)
    }

    private fun trackToggleOff(item:String?, description:String){
        // The watch model is read from the view model on each event and is null when loadKidsWatch
        // returns null.
        AnalyticsBus.publisher().onNext(Scope.App.Toggle.Off("checkBox_pauseUnpauseTasksStatus", pageName.toString(), viewModel.loadKidsWatch()?.model, description, item))
    }

    private fun trackToggleOn(item:String?, description:String){
        AnalyticsBus.publisher().onNext(Scope.App.Toggle.On("checkBox_pauseUnpauseTasksStatus", pageName.toString(), viewModel.loadKidsWatch()?.model, description, item))
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.TabTasksFragment"
    }

    override fun onBackPressed() {
        // The element name is pageName with its first character title-cased and spaces removed,
        // followed by the underscore string resource and the fab's resource entry name; for
        // example "my tasks" becomes "Mytasks" plus the separator and the entry name.
        AnalyticsBus.publisher().onNext(Scope.App.Item.Click(pageName.toString().replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "")
                + getString(R.string.underscore) + resources.getResourceEntryName(binding.fab.id), "button", pageName.toString()))
        // A back press is recorded as a fab click and then handled as a request to add a task.
        viewModel.onAddTaskClicked()
    }

    override fun getUserVisibleHint(): Boolean {
        // Every time the framework or other code reads the visibility hint, accessibility focus is
        // applied again as a side effect.
        updateTaskListFocus()
        return super.getUserVisibleHint()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
