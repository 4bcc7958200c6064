/*
 * Lets the user pick a duration as hours and five-minute steps in a 24-hour TimePicker, backed by
 * DurationViewModel. Arguments are restored into the view model first. The picker is then set from
 * its duration, and only after that is the change listener attached, so each later spinner change
 * goes to setDuration. The view model's LiveData drives the title, the third text and the submit
 * button state. Submitting posts a DurationSelectedEvent on the default EventBus and closes the
 * dialog.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.TimePickerBinding
import com.valsaro.core.base.BaseDialogFragment
import com.valsaro.kids.R
import com.valsaro.kids.util.TimePickerHelper
import com.valsaro.kids.viewModel.DurationViewModel
import org.greenrobot.eventbus.EventBus
import events.DurationSelectedEvent

class SchoolModeTimePickerDialogFragment : BaseDialogFragment(),
    HighlightsPageActions,
    TimePicker.OnTimeChangedListener
{
    private lateinit var binding: TimePickerBinding
    private lateinit var viewModel: DurationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_school_mode_time_picker, container, false)
        viewModel = ViewModelProvider(this,mViewModelFactory).get(DurationViewModel::class.java)
        binding.fragment = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the picker and summary text below read the view model after
        // restoreState has received the arguments.
        handleArguments()
        activateSubmitButton()
        configureTimePicker()
        showSummaryText()
        observeTitle()
        observeSubtitle()
        observeButtonState()
        // Attached last, so setting hour and minute in configureTimePicker does not call
        // setDuration.
        bindTimeChangeListener()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.SchoolModeTimePickerDialogFragment"
    }

    // Puts the text returned by reset into the third text, then applies the view model's current
    // duration to the picker again.
    override fun refresh() {
        showDetailText()
        configureTimePicker()
    }

    override fun showNextPage()
    {
        // The end hour and minute are sent when set. Otherwise each falls back to the duration
        // value, field by field, and the event is posted before the dialog is dismissed.
        EventBus.getDefault().post(
            DurationSelectedEvent(
                viewModel.endHour ?: viewModel.durationHour,
                viewModel.endMinute ?: viewModel.durationMinute,
            )
        )
        dismiss()
    }

    override fun dismissPicker() = dismiss()

    // The minute spinner shows steps of five minutes
    override fun onTimeChanged(picker: TimePicker?,
                               hour: Int,
                               minute: Int) = viewModel.setDuration(hour, minute * 5)

    private fun bindTimeChangeListener() =
        binding.timePicker.setOnTimeChangedListener(this)

    private fun observeTitle() =
        viewModel.durationEvents.observe(this)
        {
            binding.textFirst.text = it
        }

    private fun showDetailText() =
        binding.textThird.setText(viewModel.reset())

    private fun showSummaryText() =
        binding.textThird.setText(viewModel.endTimeText)

    private fun activateSubmitButton() {
        // Only the activated look is set here; isEnabled changes only on error events.
        binding.buttonThird.isActivated = true
    }

    private fun observeButtonState() =
        viewModel.errorEvents.observe(this)
        {
            // A value of 1 disables the submit button and 2 enables it; other values leave it
            // unchanged.
            when (it) {
                1 -> setSubmitEnabled(false)
                2 -> setSubmitEnabled(true)
                else -> null
            }
        }

    private fun setSubmitEnabled(enabled: Boolean) =
        binding.buttonThird.run()
        {
            isActivated = enabled
            isEnabled = enabled
        }

    private fun observeSubtitle() =
        viewModel.endTimeEvents.observe(this)
        {
            binding.textThird.text = it
        }

    // Example: a duration of 35 minutes sets the spinner to 7, and onTimeChanged maps 7 back to
    // 35. A duration of 37 also gives 7, because integer division drops the remainder.
    private fun configureTimePicker() =
        binding.timePicker.run()
        {
            setIs24HourView(true)
            hour = viewModel.durationHour
            // The minute spinner shows steps of five minutes
            minute = viewModel.durationMinute / 5
            TimePickerHelper().configureMinutePicker(this)
        }

    // Does nothing when there are no arguments; otherwise the bundle is passed to restoreState.
    private fun handleArguments() =
        arguments?.let(viewModel::restoreState)
}
