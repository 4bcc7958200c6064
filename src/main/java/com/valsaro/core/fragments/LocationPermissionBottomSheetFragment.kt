/*
 * Shows a bottom sheet asking about location permission, with title, message and a precise flag
 * read from its arguments. A callback adapter is handed to the base class. Two LiveData streams on
 * DialogViewModel drive it: dismissEvent and actionEvent both close the sheet on 111. actionEvent
 * on 112 opens this app's system settings page and leaves the sheet open.
 */
package com.valsaro.core.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.BottomSheetCallbackAdapter
import com.valsaro.core.viewModel.DialogViewModel
import com.valsaro.kids.R
import app.databinding.ScreenContentBinding

/**
 * The callback adapter is only forwarded to the base class constructor.
 */
class LocationPermissionBottomSheetFragment(bottomSheetCallback: BottomSheetCallbackAdapter) : BaseBottomSheetDialogFragment(bottomSheetCallback) {


    private lateinit var viewModel: DialogViewModel
    private lateinit var binding: ScreenContentBinding

    private fun observeDismiss() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            // 111 is the event that closes this sheet
            if (it == 111){
                dismiss()
            }
        }
    }


    // 111 closes the sheet, 112 opens the app's system settings page
    private fun observeSettingsRequest(){
        viewModel.actionEvent.observe(viewLifecycleOwner) {
            when(it){
                111 -> {
                    dismiss()
                }
                112 -> {
                    // The data URI has the form package:<this app's package name>, which points
                    // the settings screen at this app.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }
                    requireContext().startActivity( intent)
                }
            }
        }

    }

    private fun handleArguments(){
        // Title and message keep their view model values when the key is missing.
        arguments?.getString("LOCATION_BOTTOMSHEET_TITLE")?.let {
            viewModel.title = it
        }

        arguments?.getString("LOCATION_BOTTOMSHEET_MESSAGE")?.let {
            viewModel.message = it
        }

        // Bundle.getBoolean returns false for a missing key, so enabled becomes false whenever
        // arguments exist without this key; only null arguments leave it unchanged.
        arguments?.getBoolean("LOCATION_BOTTOMSHEET_IS_PRECISE")?.let {
            viewModel.enabled = it
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_location_permission, container, false)
        // The view model must exist before onViewCreated, since both observers and handleArguments
        // use it.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(DialogViewModel::class.java)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSettingsRequest()
        observeDismiss()
        handleArguments()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.LocationPermissionBottomSheetFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
