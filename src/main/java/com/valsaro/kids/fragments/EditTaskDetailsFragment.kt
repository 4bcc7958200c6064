/*
 * Drives the screen for editing an existing task or filling in a new one: it inflates the form,
 * hands user input to TaskViewModel and reacts to the view model's LiveData streams. Widget
 * callbacks, EventBus events and HighlightsPageView callbacks call into the view model. The view
 * model answers with integer codes on navigationEvents, dialogEvents and resultEvents, which this
 * fragment maps to dialogs, toolbar state, event posts and navigation. Edit mode is switched on
 * only when arguments are present, and a sticky event carries the loaded task's schedule to
 * subscribers. Setup order in onCreateView matters because the saved radio selection is restored
 * before the group's listener is attached.
 */
package com.valsaro.kids.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.SettingsFormBinding
import app.format.TaskScheduleMapper
import app.viewext.setGone
import app.viewext.setVisible
import analytics2.AnalyticsTracker
import events2.ToggleState
import logging.Logger
import taskevents.ActiveTimeChangedEvent
import events.ScheduleDetailsEvent as ActiveTimeDetailsEvent
import events.ActiveTimeEvent as ActiveTimeSelectedEvent
import events.ShowScheduleEvent
import events.RefreshTaskList
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.ViewUtils
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.TaskViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements HighlightsPageView by forwarding each callback to a view-model action or a bottom
 * sheet, and serves as the reward RadioGroup's own checked-change listener.
 */
class EditTaskDetailsFragment : BaseFragment(), HighlightsPageView, RadioGroup.OnCheckedChangeListener {

    companion object {
        /**
         * Tag shared by showTaskScheduleFragment, which adds the schedule child, and
         * saveTaskChanges, which looks it up and casts it; the two uses must stay equal.
         */
        private const val SET_TASK_SCHEDULE_FRAGMENT = "SET_TASK_SCHEDULE_FRAGMENT"
    }

    /**
     * Assigned in onCreateView; the handlers and callbacks below read these, so they must not run
     * before the view is created.
     */
    private lateinit var binding: SettingsFormBinding
    private lateinit var viewModel: TaskViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration lasts from onAttach to onDetach, longer than the view, so the @Subscribe
        // handlers can be called whenever the fragment is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_task_details, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(TaskViewModel::class.java)
        // Must run before setRadioListener: restoreRadioSelection checks radio buttons, and with
        // no listener attached yet those checks don't call back into onMessageChanged.
        unpackArgBundle()
        addMessageTextWatcher()
        setRadioListener()
        observeRewardEvents()
        observeSaveEvents()
        observeToastEvents()
        observeSnackbarMessages()
        registerBackHandler()
        // Runs after unpackArgBundle, so the sticky schedule event is already posted when the
        // child fragment is created.
        showTaskScheduleFragment()

        binding.viewModel = viewModel
        binding.handler = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSaveButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe
    fun onTaskScheduledEnabled(event: ActiveTimeChangedEvent) {
        viewModel.onTimeDefaultChanged(event.isDefaultChecked)
    }

    @Subscribe
    fun onTaskScheduleSelected(event: ActiveTimeSelectedEvent) {
        viewModel.setActiveTime(event.day, event.activeTime)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The checked button's label becomes the reward message, then focus and keyboard leave the
        // text field so the choice replaces typing.
        val radioButton = group!!.findViewById<RadioButton>(checkedId)
        viewModel.onMessageChanged(radioButton.text.toString())
        binding.inputField.clearFocus()
        ViewUtils.hideKeyboard(binding.inputField)
    }

    override fun onNavigateUp() = viewModel.onCancelTapped()

    override fun showLoading() {
        viewModel.onTitleChangedCheck()
    }

    override fun hideLoading() {
        viewModel.onBackTapped()
    }

    /**
     * Saving runs through saveTaskChanges, which branches on the toolbar action button's state.
     */
    override fun showError() = saveTaskChanges()

    override fun onHighlightsSelected() {
        viewModel.onDeleteTapped()
    }

    override fun onPageSelected() {
        // Unlike showEditRewardsBottomSheet, this passes the current custom label under
        // CUSTOM_REWARD_MESSAGE so the sheet can start from it; both sheets report back through
        // the same two listeners.
        val dialog = EditTaskRewardMessageBottomSheetDialogFragment(
            ::doneClickEventListener,
            ::clearClickEventListener
        )
        val bundle = Bundle().apply {
            putString("CUSTOM_REWARD_MESSAGE",
            binding.firstRadioButton.text.toString())
        }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "EditTaskRewardsBottomSheetDialogFragment")
    }

    private fun postSelectedTask() {
        // Does nothing when no task is loaded.
        viewModel.task?.let {
            val activeTimeDetails = TaskScheduleMapper().toActiveTimeDetails(it)
            // postSticky keeps the event in EventBus, so a subscriber that registers after this
            // call still receives it.
            EventBus.getDefault().postSticky(ActiveTimeDetailsEvent(activeTimeDetails))
        }
    }

    private fun addMessageTextWatcher() {
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Whitespace-only text such as "  " is blank but not empty, so it leaves the
                    // highlight in place in both modes; deleting all text clears it only when not
                    // editing.
                    val blank = it.isBlank()
                    // Any non-blank text removes the highlight; an empty field does so only outside edit mode
                    if ((!blank && viewModel.isEditMode.get()) ||
                        ((!blank || it.isEmpty()) && !viewModel.isEditMode.get())) {
                        toggleEditModeTitle(false)
                    }
                }
            }
        })
    }

    private fun toggleEditModeTitle(show: Boolean) {
        // Activated state and the required-text view are switched together; true marks the title
        // as missing.
        binding.inputField.isActivated = show
        binding.requiredTextField.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setRadioListener() {
        binding.radioGroupRewardMessages.setOnCheckedChangeListener(this)
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.EditTaskDetailsFragment"
    }

    private fun observeRewardEvents() {
        // Integer codes from the view model select the action; codes 0 and 1 only change the
        // toolbar action button in edit mode, and codes not listed are ignored.
        viewModel.navigationEvents.observe(viewLifecycleOwner, Observer {
            when (it) {
                0 -> {
                    if (viewModel.isEditMode.get()) {
                        Logger.d("activate save button")
                        binding.toolbar.setActionButtonActivated(true)
                    }
                }
                1 -> if (viewModel.isEditMode.get()) {
                    Logger.d("activate save button")
                    binding.toolbar.setActionButtonActivated(false)
                }
                12 -> showEditRewardsBottomSheet()
                // Posts the toggle state, asks the task list to refresh, then leaves the screen;
                // dialog type 2 in onShowDialog does the same steps.
                5 -> {
                    EventBus.getDefault().post(ToggleState(true))
                    EventBus.getDefault().post(RefreshTaskList())
                    navigateUp(true)
                }
                3 -> EventBus.getDefault().post(ShowScheduleEvent())
                9 -> showDialog(2)
                7 -> showCancelConfirmationDialog()
                10 -> showDialog(0)
                11 -> showDialog(1)
                6 -> viewModel.saveTask()
                4 -> showDeleteTaskConfirmationDialog(getString(R.string.delete_task_message))
                8 -> updateScheduleVisibility()
            }
        })
    }

    private fun showEditRewardsBottomSheet() {
        EditTaskRewardMessageBottomSheetDialogFragment(
            ::doneClickEventListener,
            ::clearClickEventListener
        ).show(childFragmentManager, "EditTaskRewardsBottomSheetDialogFragment")
    }

    private fun doneClickEventListener(message: String) {
        // Stores the text from the sheet, then shows it as the checked custom option.
        viewModel.onMessageChanged(message)
        showCustomMessage()
    }

    private fun showCustomMessage() {
        // The first radio button doubles as the custom message slot; once the listener is
        // attached, checking it can fire onCheckedChanged, which stores the same text again.
        with (binding.firstRadioButton){
            text = viewModel.message
            isChecked = true
            visibility = View.VISIBLE
        }
        // Shows the custom title and hides the primary button; resetCustomMessageView reverses
        // both.
        binding.titleText.visibility = View.VISIBLE
        binding.primaryButton.visibility = View.GONE
    }

    private fun clearClickEventListener() {
        viewModel.message?.run {
            // Clears the message only if it is the custom one: with message "Well done" and the
            // first button showing "Well done", the message becomes "" and the second button is
            // checked, while a preset message is left as it is. The custom slot is emptied either
            // way.
            if (viewModel.message!!.isNotEmpty() and
                (viewModel.message == binding.firstRadioButton.text.toString())) {
                viewModel.onMessageChanged("")
                binding.secondRadioButton.isChecked = true
            }
        }
        resetCustomMessageView()
    }

    private fun resetCustomMessageView() {
        with (binding.firstRadioButton) {
            text = ""
            isChecked = false
            visibility = View.GONE
        }
        binding.titleText.setGone()
        binding.primaryButton.setVisible()
    }

    private fun observeSaveEvents() {
        // Dialog codes are handled by onShowDialog.
        viewModel.dialogEvents.observe(viewLifecycleOwner, Observer { onShowDialog(it) })
    }

    private fun observeSnackbarMessages() {
        viewModel.snackBarMessage.observe(viewLifecycleOwner, Observer { showSnackbar(it) })
    }

    private fun observeToastEvents() {
        // Only result code 2 is handled, and its second value must be a String for the cast to
        // succeed.
        viewModel.resultEvents.observe(viewLifecycleOwner, Observer { pair ->
            when(pair.first) {
                2 -> showToast(pair.second as String)
            }
        })
    }

    private fun showToast(message: String) = Toast.makeText(requireContext().applicationContext, message, Toast.LENGTH_LONG).show()

    private fun showSnackbar(message: String) {
        message.let {
            SnackbarHelper.showSnackBar(binding.root, it)
        }
    }

    private fun onShowDialog(type: Int?) {
        // Every dialog result first hides the keyboard, whether or not a case below matches.
        ViewUtils.hideKeyboard(view)

        when (type) {
            2 -> {
                EventBus.getDefault().post(ToggleState(true))
                EventBus.getDefault().post(RefreshTaskList())
                navigateUp(true)
            }
            0 -> {
                if (viewModel.isEditMode.get()) {
                    // Unsaved edits outside the demo build open the save prompt and return before
                    // navigating; the prompt's buttons then save or leave.
                    if (viewModel.isDirtyState() && !buildConfig.isDemo) {
                        showSaveConfirmationDialog()
                        return
                    }
                }

                EventBus.getDefault().post(ToggleState(true))
                navigateUp()
            }
            1 -> {
                EventBus.getDefault().post(ToggleState(true))
                navigateUp(true)
                navigateUp()
            }
        }
    }

    private fun initSaveButton() {
        // Outside edit mode the save action starts activated; in edit mode it waits for
        // navigationEvents code 0.
        if (!viewModel.isEditMode.get()) {
            binding.toolbar.setActionButtonActivated(true)
        }
    }

    private fun registerBackHandler() {
        // Bound to viewLifecycleOwner so the callback is removed with the view; enabled from the
        // start, it takes every back press and passes it to the view model, whose answer returns
        // through the observed streams.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackTapped()
                }
            }
        )
    }

    private fun showSaveConfirmationDialog() {
        // Not cancelable, so the user must choose Save or Don't save; Don't save posts the toggle
        // state and leaves without saving.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.save_changes_title),
            getString(R.string.save_changes_message),
            getString(R.string.save),
            DialogUtil.createClickListener { saveTaskChanges() },
            getString(R.string.dont_save),
            DialogUtil.createClickListener {
                EventBus.getDefault().post(ToggleState(true))
                navigateUp()
            },
            cancelable = false)
    }

    private fun showCancelConfirmationDialog() {
        DialogUtil.showAlertDialog(requireContext(),
            getString(R.string.cancel_confirmation_title),
            getString(R.string.cancel_confirmation_message),
            getString(R.string.cancel),
            DialogUtil.createClickListener {
                // The cancel button reports the dismissal to the view model.
                viewModel.onDialogDismissed()
            }, getString(R.string.close),
            cancelable = false)
    }

    private fun showTaskScheduleFragment() {
        val ft = childFragmentManager.beginTransaction()
        val taskScheduleFragment = SetTaskScheduleFragment.newInstance(Bundle().apply {
            putString("ENTER_FROM", "EDIT_TASK_DETAILS")
        })
        // replace rather than add keeps a single schedule child under the tag even when the view
        // is recreated.
        ft.replace(R.id.timer_container, taskScheduleFragment, SET_TASK_SCHEDULE_FRAGMENT)
        ft.commit()
    }

    private fun saveTaskChanges() {
        // An activated action button hands off to onAddCancelTapped; otherwise, in edit mode, the
        // title highlight is refreshed and the schedule child, found by the shared tag, is reset.
        if (binding.toolbar.isActionButtonActivated) {
            viewModel.onAddCancelTapped()
        } else {
            if (viewModel.isEditMode.get()) {
                updateScheduleVisibility()
                (childFragmentManager.findFragmentByTag(SET_TASK_SCHEDULE_FRAGMENT) as SetTaskScheduleFragment).resetSchedule()
            }
        }
    }

    private fun updateScheduleVisibility() {
        // An empty title turns the highlight on; otherwise only the required-text view is hidden
        // and the field's activated state stays as it is.
        if (viewModel.isTitleEmpty()) {
            toggleEditModeTitle(true)
        } else {
            binding.requiredTextField.root.visibility = View.GONE
        }
    }

    private fun unpackArgBundle() {
        // Any arguments bundle switches to edit mode; the task comes from SELECTED_TASK and may be
        // null, which loadTask receives as is.
        arguments?.let { bundle ->
            viewModel.isEditMode.set(true)
            viewModel.loadTask(bundle.getParcelable<Task>("SELECTED_TASK"))
            restoreRadioSelection()
            postSelectedTask()
            AnalyticsTracker.trackEvent("syncup-kids-task-edit-task-selected")
        }
    }

    private fun restoreRadioSelection() {
        val radioGroup = binding.radioGroupRewardMessages
        viewModel.message?.run {
            if (isNotEmpty()) {
                viewModel.isMessageSet.set(true)
                var isMessageExists = false

                // The last two children are left out of the search: with 5 children, indices 0 to
                // 2 are compared; with fewer than 3 the range is empty. Each child in range is
                // cast to RadioButton.
                for (i in 0..radioGroup.childCount - 3) {
                    val radioButton = radioGroup[i] as RadioButton

                    // A message matching a preset label checks that button; no match means a
                    // custom message, shown in the first button.
                    if (viewModel.message == radioButton.text.toString()) {
                        isMessageExists = true
                        radioButton.isChecked = true
                    }
                }

                if (!isMessageExists) {
                    showCustomMessage()
                }
            }
        }
    }

    private fun showDeleteTaskConfirmationDialog(message: String) {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.delete_task_title, viewModel.task?.title ?: ""),
            message,
            getString(R.string.delete),
            DialogUtil.createClickListener {
                // Confirming deletes through the view model and records the analytics event;
                // cancel passes no listener.
                viewModel.deleteTask()
                AnalyticsTracker.trackEvent("syncup-kids-task-delete-task-confirm")
            },
            getString(R.string.cancel),
            null,
            cancelable = false)
    }
}
