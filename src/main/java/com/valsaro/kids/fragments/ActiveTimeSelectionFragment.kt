/*
 * Edits an active-time schedule through ScheduleEditViewModel, turning its events into screen
 * actions and reporting results to an optional SelectionCallbacks listener. onCreateView inflates
 * the layout and gets the view model. It then subscribes to stateEvent and titleEvent, adds the
 * tab listener, passes the ENTER_FROM argument on and applies the date default in task mode, and
 * only then binds the view model and fragment to the layout. onViewCreated loads any details the
 * listener holds and applies the default start time. Tab changes, time-picker results and the
 * overridden callbacks all go to the view model, which answers with stateEvent codes that open
 * pickers, recolour the subtitle, sync the switches or push the rebuilt details back with a save
 * flag.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentListBinding
import app.family.ActiveTimeDetails
import com.google.android.material.tabs.TabLayout
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.util.TimePickerDialogWithClear
import com.valsaro.kids.viewModel.ScheduleEditViewModel
import java.util.Calendar
import java.util.Date

/**
 * The listener defaults to null, so the class also has a no-argument constructor, and every use of
 * the listener is null-safe.
 */
class ActiveTimeSelectionFragment(private val dataSelectionListener: SelectionCallbacks? = null) : BaseFragment(),
                                                            SettingsViewModel,
                                                            TimePickerDialogWithClear.TimeSetCallback,
                                                            TabLayout.OnTabSelectedListener {
    /**
     * Both are assigned in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentListBinding
    private lateinit var viewModel: ScheduleEditViewModel

    companion object Factory {
        fun create(bundle: Bundle?, dataSelectionListener: SelectionCallbacks): ActiveTimeSelectionFragment {
            // A null bundle leaves arguments null, so handleArguments then does nothing.
            return ActiveTimeSelectionFragment(dataSelectionListener).apply { arguments = bundle }
        }
    }

    private fun applyTimeSelection(selectedDetails: ActiveTimeDetails?) {
        selectedDetails?.let { viewModel.loadDetails(it) }
    }

    private fun onDateSelected(date: Date) {
        viewModel.onDateSelected(date)
    }

    private fun refreshSelections() {
        viewModel.applyDefaultStartTime()
    }

    private fun bindTabListener() {
        binding.tabLayout?.addOnTabSelectedListener(this)
    }

    private fun showTimePicker() {
        // The start time is used only when the picker is enabled and a start time is set;
        // otherwise a set end time wins. For example, picker enabled, no start time and end time
        // set opens at the end time. With neither set, it opens at the current time.
        val calendar = when {
            viewModel.isPickerEnabled && viewModel.startTimeSet.get() -> ScheduleDateTimeUtils.parseFrontendCalendar(viewModel.startTime as String)
            viewModel.endTimeSet.get() -> ScheduleDateTimeUtils.parseFrontendCalendar(viewModel.endTime as String)
            else -> Calendar.getInstance()
        }

        TimePickerDialogWithClear(
                requireContext(),
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false,
        ).apply {
            // Resizes the dialog window to wrap its content before it is shown.
            window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }.show()
    }

    private fun observeCommands() {
        // Command codes emitted by the view model
        viewModel.stateEvent.observe(viewLifecycleOwner) { screen ->
            when (screen) {
                // Both save cases rebuild the details from the view model, so the listener always
                // gets the current values and only the flag differs.
                ScheduleEditViewModel.VIEW_EVENT_ENABLE_SAVE -> dataSelectionListener?.setSelection(
                        viewModel.buildActiveTimeDetails(),
                        true,
                )

                ScheduleEditViewModel.VIEW_EVENT_DISABLE_SAVE -> dataSelectionListener?.setSelection(
                        viewModel.buildActiveTimeDetails(),
                        false,
                )

                ScheduleEditViewModel.VIEW_EVENT_OPEN_STARTTIME -> showTimePicker()

                ScheduleEditViewModel.VIEW_EVENT_OPEN_STARTDATE -> DialogUtil.showDatePicker(requireContext(), true, ::onDateSelected)

                ScheduleEditViewModel.VIEW_EVENT_SHOW_DETAILS -> updateToggles()

                // The subtitle shows the end time, so an end-time error turns it orange and the
                // clear event restores the normal colour.
                ScheduleEditViewModel.VIEW_EVENT_END_TIME_ERROR -> binding.subtitleText.setTextColor(
                        requireActivity().getColor(R.color.orange)
                )

                ScheduleEditViewModel.VIEW_EVENT_END_TIME_CLEAR -> binding.subtitleText.setTextColor(
                        requireActivity().getColor(R.color.textColorPrimaryDark)
                )

                // Resyncs the switch with isActive once the view model has cleared its values.
                ScheduleEditViewModel.VIEW_EVENT_UNCHECK_AFTER_CLEAR -> binding.contentSwitch?.isChecked = viewModel.isActive
            }
        }
    }

    private fun observeLabelText() {
        viewModel.titleEvent.observe(viewLifecycleOwner) { label ->
            when {
                // isPickerEnabled chooses which text gets the label and whether the start or end
                // time check runs after it; the checks' return values are ignored.
                viewModel.isPickerEnabled -> {
                    binding.captionText.text = label
                    viewModel.hasStartTime()
                }
                else                     -> {
                    binding.subtitleText.text = label
                    viewModel.hasEndTime()
                }
            }
        }
    }

    private fun updateToggles() {
        binding.contentSwitch?.isChecked = viewModel.isActive
        binding.parentalSwitch.isChecked = viewModel.isTimeSlotEnabled

        // Selecting tab 1 fires onTabSelected, because the listener is added in onCreateView. That
        // sends repeat type 1 and a refresh to the view model. If tab 1 is already selected,
        // TabLayout calls onTabReselected instead, which does nothing.
        if (!viewModel.noRepeat.get()) {
            binding.tabLayout?.getTabAt(1)?.select()
        }
    }

    private fun refreshIfNeeded() {
        // Date defaults are applied only in task mode.
        if (viewModel.taskMode.get()) {
            viewModel.setDateDefault()
        }
    }

    private fun handleArguments() {
        arguments?.getString("ENTER_FROM")?.let {
            viewModel.onSourceSelected(it)
        }
    }

    override fun onGraphSelected() {
        viewModel.toggleTimeSlot()
    }

    override fun onGraphDismissed() {
        viewModel.refreshState()
    }

    override fun onGraphRefreshed() {
        viewModel.openDatePicker()
    }

    fun onDoneClicked() {
        viewModel.refreshDetails()
    }

    override fun onGraphShown() {
        viewModel.openEndPicker()
    }

    override fun onClear() {
        viewModel.resetToDefault()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab skips the repeat-type change, but onRefresh still runs.
        tab?.position?.let { viewModel.onRepeatTypeChanged(it) }
        viewModel.onRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_select_active_time,
                container,
                false,
        )
        // The view model is scoped to this fragment, so it lives and is cleared with this
        // instance.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ScheduleEditViewModel::class.java)

        observeCommands()
        observeLabelText()

        bindTabListener()
        handleArguments()
        refreshIfNeeded()

        // The layout gets the view model only after the observers and initial argument handling
        // are in place.
        binding.viewModel = viewModel
        binding.fragment = this

        return binding.root
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // not relevant
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // not relevant
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // The picker passes the hour as 0 to 23, whatever display mode the dialog uses.
        viewModel.updateTimeText(hourOfDay, minute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null selection leaves the view model's details unchanged, but the default start time
        // is still applied afterwards. Re-created by the framework after a rotation or process
        // restore, it has lost its listener; the parent screen puts a new one in its place.
        applyTimeSelection(dataSelectionListener?.getSelection())
        refreshSelections()
    }

    override fun onGraphPaused() {
        viewModel.openStartPicker()
    }

    override fun onGraphResumed() {
        viewModel.toggleActive()
    }

    override fun getInstabugName(): String {
        // Returns the fully qualified class name.
        return ActiveTimeSelectionFragment::class.java.name
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
