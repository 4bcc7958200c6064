/*
 * Shows a bottom sheet for phone numbers passed in through the constructor. onCreateView binds a
 * PhoneNumbersViewModel and this fragment as checkbox listener. onViewCreated then copies the
 * numbers into the view model and watches its dismissEvent, which can close the sheet and pass the
 * numbers to SmsLauncher.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.SmsLauncher
import com.valsaro.core.viewModel.PhoneNumbersViewModel
import com.valsaro.kids.R
import app.databinding.CardBindingBase

class GroupSmsInfoBottomSheetFragment(private val numbers: List<String>? = null) : BaseBottomSheetDialogFragment(), CheckboxListener {


    /**
     * Both lateinit fields are assigned in onCreateView; touching them earlier throws.
     */
    private lateinit var viewModel: PhoneNumbersViewModel
    private lateinit var binding: CardBindingBase

    // 1 closes the sheet, 2 closes it and hands the numbers to the SMS launcher
    private fun observeResult() {
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed.
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            when(it){
                1 ->{
                    dismiss()
                }

                2 -> {
                    dismiss()
                    SmsLauncher.launch(requireContext(), viewModel.numbers)
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_group_sms_info, container, false)
        // The factory comes from the base class, and the view model is scoped to this fragment.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(PhoneNumbersViewModel::class.java)
        binding.viewModel = viewModel
        // The layout calls onToggle through this listener.
        binding.listener = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // numbers, so the sheet closes.
        if (numbers == null) dismiss()
        // dismiss() does not return early, so this line still runs; orEmpty gives the view model
        // an empty list when numbers is null.
        viewModel.numbers = numbers.orEmpty()
        // Registered after the numbers are set, so event 2 launches with the caller's list.
        observeResult()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.GroupSMSInfoBottomSheetFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onToggle() {
        // The box and the view model's opt-in flip together, so each tap keeps them in step.
        binding.checkBox.isChecked = !binding.checkBox.isChecked
        viewModel.toggleOptedIn()
    }

    companion object
}
