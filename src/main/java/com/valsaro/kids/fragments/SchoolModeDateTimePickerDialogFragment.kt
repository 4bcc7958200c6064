/*
 * Lets the user pick a date and a time in a dialog whose state lives in ScheduleDateTimeViewModel.
 * On view creation, arguments are restored into the view model first, then both pickers are
 * initialised from its stored strings, and its LiveData is observed to keep the two text fields
 * current. Picker changes go straight back to the view model. Confirming posts a
 * DateTimeSelectedEvent on the default EventBus and dismisses. Clearing either cancels the
 * schedule through an event or resets the texts and pickers.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseDialogFragment
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.ScheduleDateTimeViewModel
import app.databinding.DateTimePickerBinding
import events.CancelScheduleEvent
import org.greenrobot.eventbus.EventBus
import events.DateTimeSelectedEvent
import java.util.Calendar
import java.util.Date

class SchoolModeDateTimePickerDialogFragment : BaseDialogFragment(),
    StepsTabCallbacks, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private lateinit var binding: DateTimePickerBinding
    private lateinit var viewModel: ScheduleDateTimeViewModel

    /**
     * Also calls setupTimePicker, so a reset from onClear re-initialises both pickers together.
     */
    private fun setupDatePicker() {
        // minimum date is one second before now
        binding.datePicker.minDate =
            Calendar.getInstance().timeInMillis - (1000)
        val format = ScheduleDateTimeUtils.backendDateFormat
        val date = format.parse(viewModel.getDateValue())
        val calendar = Calendar.getInstance()
        // A null parse result falls back to the current date.
        calendar.time = date ?: Date()

        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, the same as DatePicker.init expects, so March is read as 2
        // and passed through unchanged.
        val month = calendar.get(Calendar.MONTH)

        // Passing this as the listener routes every later date change to onDateChanged.
        binding.datePicker.init(year, month, dayOfMonth, this)
        setupTimePicker()
    }

    private fun setupTimePicker() {
        val format = ScheduleDateTimeUtils.backendTimeFormat
        val date = format.parse(viewModel.getTimeValue())
        val calendar = Calendar.getInstance()
        calendar.time = date ?: Date()

        // HOUR_OF_DAY gives the 24-hour value TimePicker.hour takes, so 3 PM becomes 15.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        binding.timePicker.apply {
            this.hour = hour
            this.minute = minute
        }
    }

    private fun setTimeChangeListener() {
        binding.timePicker.setOnTimeChangedListener(this)
    }

    private fun observePrimaryText() {
        // The view model's date text is shown in secondText and its time text in firstText. The
        // names cross over, so keep this mapping when editing.
        viewModel.getTimeDate().observe(this, Observer(::applyPrimaryText))
    }

    private fun applyPrimaryText(primaryText: String?) {
        binding.secondText.setText(primaryText)
    }

    private fun observeSecondaryText() {
        viewModel.getTimeText().observe(this, Observer(::applySecondaryText))
    }

    private fun applySecondaryText(secondaryText: String?) {
        binding.firstText.setText(secondaryText)
    }

    private fun bindPrimaryText() {
        // Sets the text once, right away, before the observers are attached in onViewCreated.
        binding.secondText.text = viewModel.formatDateDisplay()
    }

    private fun bindSecondaryText() {
        binding.firstText.text = viewModel.currentDisplayText()
    }

    private fun bindPrimaryHint() {
        binding.secondText.text = viewModel.resetDateAndFormat()
    }

    private fun bindSecondaryHint() {
        binding.firstText.text = viewModel.resetTimeAndFormat()
    }

    private fun handleArguments() {
        // With no arguments the view model keeps its defaults. This must run before
        // setupDatePicker so the pickers read the restored values.
        arguments?.let { viewModel.restoreFromBundle(it) }
    }

    override fun onConfirmClicked() {
        // Each part prefers the freshly selected value and falls back to the stored one. For
        // example, if only the time was changed, the date sent is the original getDateValue
        // string.
        EventBus.getDefault().post(
            DateTimeSelectedEvent(
                viewModel.getSelectedDateFormat() ?: viewModel.getDateValue(),
                viewModel.getSelectedTimeFormat() ?: viewModel.getTimeValue()
            )
        )
        dismiss()
    }

    override fun onCancelClicked() {
        dismiss()
    }

    override fun onClear() {
                // In the tasks case the dialog is dismissed and a CancelScheduleEvent is posted.
                // Otherwise the hints are shown and both pickers are rebuilt from the view model's
                // values.
                if (viewModel.isFromTasks.get()) {
            dismiss()
            EventBus.getDefault().post(CancelScheduleEvent())
        } else {
            bindPrimaryHint()
            bindSecondaryHint()
            setupDatePicker()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.school_mode_time_picker_dialog_fragment, container, false
        )
        // The view model is scoped to this dialog and built through the factory provided by the
        // base class.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ScheduleDateTimeViewModel::class.java)
        binding.setListener(this)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onDateChanged(picker: DatePicker?, year: Int, month: Int, day: Int) {
        // The month arrives zero-based and is forwarded as is.
        viewModel.onDateSet(year, month, day)
    }

    override fun onTimeChanged(picker: TimePicker?, hour: Int, minute: Int) {
        viewModel.onTimeSet(hour, minute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
        setupDatePicker()
        bindPrimaryText()
        bindSecondaryText()
        observePrimaryText()
        observeSecondaryText()
        // The time listener is attached only after the pickers have been initialised from the view
        // model.
        setTimeChangeListener()
    }
}
