/*
 * Runs a task schedule screen as a thin view over TaskScheduleViewModel. onCreateView inflates the
 * binding, fetches the view model, loads the fragment arguments into it and subscribes to its four
 * LiveData streams. The view model then reports back through integer step codes, button-state
 * codes, code/message pairs and snackbar messages. Clicks and tab changes call into the view
 * model, and the resulting codes become text colours, button activation, dialogs, EventBus posts
 * or back navigation. EventBus delivers picked dates and times and existing schedule details only
 * between onStart and onStop.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import app.databinding.TabsBindingBase
import app.family.ActiveTimeDetails
import events.StartDateClickEvent
import com.google.android.material.tabs.TabLayout
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.TaskScheduleViewModel
import events2.ToggleState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.ActiveTimeEvent
import events.DateTimeSelectedEvent
import events.DismissEvent
import events.RefreshTaskList
import events.ScheduleDetailsEvent

public class SetTaskScheduleFragment : BaseFragment(), FeedbackCallback, TabLayout.OnTabSelectedListener {

    private lateinit var binding: TabsBindingBase
    /**
     * Scoped to this fragment through mViewModelFactory, so it outlives configuration changes
     * while the fragment does.
     */
    private lateinit var viewModel: TaskScheduleViewModel
    /**
     * Holds the identity of the last sticky ScheduleDetailsEvent applied; the !== check means an
     * equal but newly posted object is still applied.
     */
    private var appliedScheduleDetailsEvent: ScheduleDetailsEvent? = null

    private fun registerBackPressedCallback() {
        // Tied to the view lifecycle owner, so the callback goes away with the view; while
        // enabled, system back requests the date picker instead of popping the fragment.
        getActivity()?.getOnBackPressedDispatcher()?.addCallback(
            getViewLifecycleOwner(), object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.requestDatePicker()
            }
        })
    }

    private fun applyScheduleDetails(details: ActiveTimeDetails?) {
        // Null details leave the view model untouched; loaded details are always followed by a
        // schedule text refresh.
        if (details != null) {
            viewModel.loadActiveTime(details)
            notifyDataChanged()
        }
    }

    private fun updateContainerLayout() {
        // Only edit mode replaces the container's params, with width MATCH_PARENT and height
        // WRAP_CONTENT; fresh params carry no constraints from the inflated layout.
        if (viewModel.isEditMode) {
            binding.container.setLayoutParams(
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    private fun setupTabListener() {
        binding.tabLayout.addOnTabSelectedListener(this)
    }

    private fun showCancelConfirmationDialog() {
        val context = requireContext()
        val title = getString(R.string.cancel_confirmation_title)
        val message = getString(R.string.cancel_confirmation_message)
        val primary = getString(R.string.cancel_button_on_confirmation_dialog_text)
        // The dialog is not cancelable; only the primary button's listener requests the start time
        // and logs the cancel analytics event.
        DialogUtil.showAlertDialog(context, title, message, primary, DialogUtil.createClickListener({
            viewModel.requestStartTime()
            AnalyticsTracker.trackEvent("syncup-kids-task-add-new-task-cancel-tapped")
        }), getString(R.string.close), cancelable = false)
    }

    private fun showDateTimePicker() {
        val picker = SchoolModeDateTimePickerDialogFragment()
        val args = Bundle()
        args.putBoolean("IS_FROM_TASKS", true)
        // The end-time flag is the inverse of isNewTask, so it is true for any task that is not
        // new.
        args.putBoolean("IS_END_TIME_CLICKED", !viewModel.isNewTask)
        args.putBoolean("IS_REPEAT_OPTION_SELECTED", viewModel.isRepeating.get())
        args.putString("DATE_VALUE", viewModel.startDate)
        args.putString("TIME_VALUE", viewModel.getTitleText())
        picker.setArguments(args)
        // Shown on the child fragment manager, so the dialog belongs to this fragment rather than
        // the activity.
        picker.show(childFragmentManager, "DATE_TIME_PICKER_DIALOG")
    }

    private fun showToast(message: String) {
        // Uses the application context; requireContext throws if the fragment is detached.
        Toast.makeText(requireContext().getApplicationContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun observeActionEvents() {
        viewModel.stepEvent.observe(
            getViewLifecycleOwner(), ({ event -> handleActionEvent(event) }))
    }

    // Reacts to the step codes emitted by the view model
    private fun handleActionEvent(event: Int?) {
        // Codes not matched here, and null, do nothing. Codes 10 and 15 both write the selected
        // end time into textOne, and 15 also sets the textColorPrimaryDark colour that code 3
        // sets; code 2 turns it orange.
        kotlin.run {
            if (event == 3) {
                val titleView = binding.textOne
                titleView.setTextColor(requireActivity().getColor(R.color.textColorPrimaryDark))
            } else if (event == 2) {
                val titleView = binding.textOne
                titleView.setTextColor(requireActivity().getColor(R.color.orange))
            } else if (event == 7) {
                EventBus.getDefault().post(DismissEvent())
            } else if (event == 1) {
                showDateTimePicker()
            } else if (event == 10) {
                binding.textOne.setText(viewModel.getSelectedEndTime())
            } else if (event == 14) {
                showCancelConfirmationDialog()
            } else if (event == 5) {
                binding.bottomButtons.setPrimaryButtonActivated(true)
            } else if (event == 6) {
                binding.bottomButtons.setPrimaryButtonActivated(false)
            } else if (event == 9) {
                // Code 9 creates the task only if codes 5 and 6 left the primary button activated:
                // 5 then 9 creates, 6 then 9 does nothing.
                if (binding.bottomButtons.isPrimaryButtonActivated()) {
                    viewModel.createTask()
                }
            } else if (event == 15) {
                binding.textOne.setText(viewModel.getSelectedEndTime())
                binding.textOne.setTextColor(requireActivity().getColor(R.color.textColorPrimaryDark))
            } else if (event == 11) {
                updateRepeatOptionUi()
            } else if (event == 12) {
                // Codes 12 and 13 post a freshly built ActiveTimeDetails and differ only in the
                // flag: true for 12, false for 13.
                EventBus.getDefault().post(ActiveTimeEvent(viewModel.buildActiveTimeDetails(), true))
            } else if (event == 13) {
                EventBus.getDefault().post(ActiveTimeEvent(viewModel.buildActiveTimeDetails(), false))
            }
        }
    }

    private fun observeButtonState() {
        viewModel.secondaryEvent.observe(
            getViewLifecycleOwner(), ({ event -> handleButtonState(event) }))
    }

    private fun handleButtonState(event: Int?) {
        // Code 1 calls navigateUp once; codes 2 and 3 post both events, then call navigateUp three
        // times, only the first with true.
        if (event == 1) {
            navigateUp()
        } else if (event == 3 || event == 2) {
            // The task list reloads with the new task, as after the add-task screen's save.
            EventBus.getDefault().post(ToggleState(true))
            EventBus.getDefault().post(RefreshTaskList())
            navigateUp(true)
            navigateUp()
            navigateUp()
        }
    }

    private fun observeMessages() {
        viewModel.toastMessage.observe(getViewLifecycleOwner(), ({ this.showMessage(it) }))
    }

    private fun showMessage(value: String) {
        SnackbarHelper.showSnackBar(binding.root, value)
    }

    private fun observePairEvents() {
        viewModel.errorEvent
            .observe(getViewLifecycleOwner(), ({ this.handlePairEvent(it) }))
    }

    private fun handlePairEvent(event: Pair<*, *>) {
        // Only pairs whose first element is 8 are shown, as a long toast of the second element
        // cast to String.
        if ((event.first as Int?) == 8) {
            showToast(event.second as String)
        }
    }

    private fun notifyDataChanged() {
        // Shared by setup, tab changes, applied schedule details and new-task date picks, so they
        // all rebuild the displayed schedule text the same way.
        viewModel.updateScheduleText()
    }

    private fun updateRepeatOptionUi() {
        val repeatSwitch = binding.switchOne
        repeatSwitch.setChecked(viewModel.notifyEnabled)
        // With repeat off, tab 1 is selected, which reaches onTabSelected with index 1; if it is
        // already selected TabLayout calls the empty onTabReselected instead. With repeat on, the
        // repeat setting is reset.
        if (!viewModel.isRepeating.get()) {
            val tab = binding.tabLayout.getTabAt(1)
            tab?.select()
        } else {
            viewModel.resetRepeat()
        }
    }

    private fun handleArguments() {
        val args = getArguments()
        // Missing arguments leave the view model's own defaults in place.
        if (args != null) {
            viewModel.loadArguments(args)
        }
    }

    public override fun onToggleSwitchClick() {
        viewModel.toggleNotify()
    }

    public override fun onDayClick() {
        viewModel.onDayToggled()
    }

    /**
     * Runs the same save as onPrimaryButtonClick but skips the repeat-section update and the
     * demo-build check.
     */
    public fun resetSchedule() {
        viewModel.onSaveClick()
    }

    public override fun onActiveTimeClick() {
        viewModel.onDone()
    }

    public override fun onToolbarActionClick() {
        viewModel.onTimeClick()
    }

    public override fun onStartDateClick() {
        viewModel.enableStartEdit()
    }

    /**
     * Sticky, so the last ScheduleDetailsEvent posted is delivered again on every register in
     * onStart, even if it was posted before this fragment existed. It is applied only in edit
     * mode and only once per posted event, so a restart keeps the current edits.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public fun getExistingScheduleDetails(event: ScheduleDetailsEvent) {
        if (viewModel.isEditMode && event !== appliedScheduleDetailsEvent) {
            appliedScheduleDetailsEvent = event
            applyScheduleDetails(event.details)
        }
    }

    /**
     * Toolbar back and system back both request the date picker.
     */
    public override fun onToolbarBackClick() {
        viewModel.requestDatePicker()
    }

    public override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is ignored; otherwise the 0-based tab position is the repeat option index.
        kotlin.run {
            if (tab != null) {
                val index = tab.getPosition()
                viewModel.onRepeatOption(index)
                notifyDataChanged()
            }
        }
    }

    public override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    public override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override public fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_set_task_schedule, container, false)
        viewModel = ViewModelProvider(
            this,
            mViewModelFactory).get(TaskScheduleViewModel::class.java)
        // Arguments are loaded before updateContainerLayout reads isEditMode and before the first
        // schedule text refresh, so both see the passed-in values.
        registerBackPressedCallback()
        handleArguments()
        updateContainerLayout()
        observeButtonState()
        observeActionEvents()
        observePairEvents()
        observeMessages()
        setupTabListener()
        notifyDataChanged()
        // Assigned after the refresh, so the layout's binding expressions first read a view model
        // that already holds the arguments.
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    public override fun onStart() {
        super.onStart()
        // The isRegistered check avoids the exception EventBus throws on a second register; each
        // register replays sticky events, which getExistingScheduleDetails filters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    public override fun onStop() {
        super.onStop()
        // Date picks posted while stopped are missed; only the sticky schedule details come back
        // on restart.
        EventBus.getDefault().unregister(this)
    }

    override public fun onDestroyView() {
        super.onDestroyView()
    }

    public override fun onEndTimeClick() {
        viewModel.enableEndTimeEdit()
    }

    public override fun onPrimaryButtonClick() {
        // The repeat section is shown and the save button refreshed before saving; a demo build
        // calls showDialog(2) instead of saving.
        viewModel.repeatSectionVisible.set(true)
        viewModel.updateSaveButton()
        if (!buildConfig.isDemo) {
            viewModel.onSaveClick()
        } else {
            showDialog(2)
        }
    }

    // Instabug Setup Methods
    public override fun getInstabugName(): String {
        // A fixed string equal to the qualified class name, so it does not follow a rename or
        // move.
        return "com.valsaro.kids.fragments.SetTaskScheduleFragment"
    }

    @Subscribe
    public fun updateSelectedDateTime(event: DateTimeSelectedEvent) {
        viewModel.onDateTimeSelected(event.date, event.time)
        // With the default thread mode this runs on the posting thread. A new task treats the pick
        // as the start time and refreshes the text; any other task treats it as the end time; both
        // end with updateState.
        if (viewModel.isNewTask) {
            notifyDataChanged()
            viewModel.isStartTimeSet()
            viewModel.updateState()
            return
        }
        viewModel.isEndTimeSet()
        viewModel.updateState()
    }

    @Subscribe
    public fun updateSelectedDateTime(event: StartDateClickEvent) {
        viewModel.onStartDateClick()
    }

    public companion object {
        /**
         * Arguments may be null; handleArguments then skips loading them.
         */
        public fun newInstance(args: Bundle?): SetTaskScheduleFragment {
            val fragment = SetTaskScheduleFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
