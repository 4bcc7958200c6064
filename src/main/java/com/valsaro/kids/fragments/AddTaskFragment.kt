/*
 * Shows a three-column grid of tasks from TaskSelectionViewModel and sends the user's choice
 * through the view model's navigation action. onCreateView creates the view model first, because
 * the observer, the list and the back handler all read it. A tapped task goes to selectTask, and
 * the view model answers through getNavigateAction. Pressing the system back button does not pop
 * this screen; it calls requestCreateTask instead.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.KidsTaskAdapter
import com.valsaro.kids.model.KidsTaskDetail
import com.valsaro.kids.viewModel.TaskSelectionViewModel
import app.databinding.RecyclerListBinding
import events2.ToggleState
import org.greenrobot.eventbus.EventBus

class AddTaskFragment : BaseFragment(), ChildFragmentCallback, TaskSelectionListener {

    private lateinit var binding: RecyclerListBinding
    private lateinit var viewModel: TaskSelectionViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_add_task,
            container,
            false
        )

        // mViewModelFactory comes from BaseFragment, and passing this scopes the view model to
        // this fragment.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(TaskSelectionViewModel::class.java)
        observeViewModel()
        setupRecyclerView()
        registerBackPressHandler()
        binding.fragment = this

        return binding.root
    }

    private fun registerBackPressHandler() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Because it
        // is created enabled, it takes over the activity's default back handling.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.requestCreateTask()
                }
            })
    }

    private fun observeViewModel() {
        // Any other value, including null, does nothing.
        viewModel.getNavigateAction().observe(viewLifecycleOwner) { value: Int? ->
            // 1 opens the task details, 0 and 2 close this screen
            when (value) {
                1 -> {
                    val bundle = Bundle().apply {
                        // Packs whatever getSelectedTask returns when value 1 arrives, under the
                        // key SELECTED_TASK_DETAILS.
                        putParcelable("SELECTED_TASK_DETAILS", viewModel.getSelectedTask())
                    }
                    navigate(R.id.action_AddTaskFragment_to_AddTaskDetailsFragment, bundle)
                }
                0, 2 -> {
                    // Same steps as onUpdate: post ToggleState(true), then close this
                    // screen.
                    EventBus.getDefault().post(ToggleState(true))
                    navigateUp()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        val taskList = viewModel.loadTasks()
        // The adapter gets this fragment as its listener, so taps come back through
        // onTaskSelected.
        val adapter = KidsTaskAdapter(taskList, this)
        val layoutManager = GridLayoutManager(context, 3)
        binding.mRecyclerView.apply {
            this.layoutManager = layoutManager
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
    }

    override fun onTaskSelected(task: KidsTaskDetail) {
        viewModel.selectTask(task)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onUpdate() {
        EventBus.getDefault().post(ToggleState(true))
        navigateUp()
    }

    override fun getInstabugName(): String {
        return AddTaskFragment::class.java.canonicalName
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
