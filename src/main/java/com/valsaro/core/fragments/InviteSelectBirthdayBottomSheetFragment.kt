/*
 * Shows a bottom sheet where the user picks a birth month and year, then relays the view model's
 * event codes to pickers, an age alert, toasts or the caller's listener. The view model is created
 * in onCreateView, and its monthText and yearText fields are the state shared between the layout,
 * the picker callbacks and the date handed to the listener. onViewCreated sets both fields to the
 * select label and then subscribes the three observers, so they live only as long as the view.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import logging.Logger
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.MonthYearPickerDialog
import com.valsaro.core.viewModel.BirthdayViewModel
import com.valsaro.kids.R
import app.databinding.ActionDialogBinding

/**
 * The listener defaults to null, and every call on it is a safe call, so events with no listener
 * are dropped.
 */
class InviteSelectBirthdayBottomSheetFragment(private val listener: SmsInviteActions? = null) :
    BaseBottomSheetDialogFragment(), MonthYearPickerDialog.MonthYearPickerListener {

    private lateinit var binding: ActionDialogBinding
    private lateinit var viewModel: BirthdayViewModel

    private fun showMonthYearPicker(forMonth: Boolean) {
        // The picker opens only when both fields are non-null, and it starts from their current
        // text, which is the select label until a value is picked.
        viewModel.monthText.get()?.let { month ->
            viewModel.yearText.get()?.let { year ->
                MonthYearPickerDialog(month, year).run {
                    // The flag tells the picker which part to edit; its result comes back through
                    // onYearPicked or onSelectionChanged.
                    setListener(this@InviteSelectBirthdayBottomSheetFragment, forMonth)
                    show(this@InviteSelectBirthdayBottomSheetFragment.childFragmentManager, "MonthYearPickerDialog")
                }
            }
        }
    }

    private fun showAgeValidationDialog() {
        DialogUtil.showAlertDialog(
            requireContext(), getString(R.string.child_age_under_one),
            getString(R.string.age_validation_description),
            getString(R.string.confirm), DialogUtil.createClickListener {
                // Only the confirm button gets a handler here, and it forwards to the view model's
                // skip action.
                viewModel.onSkipClick()
            }, getString(R.string.update)
        )
    }

    private fun showToast(msg: String) {
        Toast.makeText(requireContext().applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    private fun observeDialogEvents() {
        // Codes other than the three listed are ignored on this stream.
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer<Int> { integer ->
            when (integer) {
                MONTH_PICK_ACTION -> showMonthYearPicker(true)
                YEAR_PICK_ACTION -> showMonthYearPicker(false)
                AGE_VALIDATION_ACTION -> showAgeValidationDialog()
            }
        })
    }

    private fun observeBirthdayEvents() {
        viewModel.actionEvent.observe(viewLifecycleOwner, Observer<Int> { integer ->
            when (integer) {
                DONE_ACTION -> {
                    listener?.onDone2()
                }
                NUMBER_SELECTED_ACTION -> {
                    val date = viewModel.getSelectedDate()
                    // The selected date and the age check are read at the moment the event arrives
                    // and are passed together.
                    listener?.onNumberSelected(date, viewModel.isOldEnough())
                }
            }
        })
    }

    private fun handleArguments() {
        // Both fields are reset on every view creation, so any earlier pick is overwritten.
        viewModel.monthText.set(resources.getString(R.string.label_select))
        viewModel.yearText.set(resources.getString(R.string.label_select))
    }

    override fun onYearPicked(year: Int) {
        Logger.log("onYearSet::$year")
        viewModel.yearText.set(year.toString())
    }

    override fun onSelectionChanged(month: String) {
        Logger.log("onMonthSet::$month")
        viewModel.monthText.set(month)
    }

    private fun observeToastEvents() {
        viewModel.resultEvent.observe(viewLifecycleOwner, Observer<Pair<*, *>> { result ->
            if (result.first == SHOW_TOAST_ACTION) {
                // The payload for this code must be a String, or the cast throws.
                val message = result.second as String
                showToast(message)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<ActionDialogBinding>(
            inflater,
            R.layout.bottom_sheet_invite_select_birthday,
            container,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(BirthdayViewModel::class.java)
        // Layout clicks go to the view model, which answers with the event codes observed below.
        binding.callback = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // listener, so the sheet closes.
        if (listener == null) dismiss()
        handleArguments()
        observeBirthdayEvents()
        observeDialogEvents()
        observeToastEvents()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.InviteSelectBirthdayBottomSheetFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Event codes emitted by the view model
        private const val MONTH_PICK_ACTION = 1
        private const val YEAR_PICK_ACTION = 2
        private const val DONE_ACTION = 3
        private const val NUMBER_SELECTED_ACTION = 4
        private const val AGE_VALIDATION_ACTION = 5
        /**
         * This code is compared with the first element of resultEvent's pair, not with an Int
         * event.
         */
        private const val SHOW_TOAST_ACTION = 6
    }
}
