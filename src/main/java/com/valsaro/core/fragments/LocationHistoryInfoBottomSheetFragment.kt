/*
 * Shows a data-bound bottom sheet backed by a ThingTripsViewModel. It closes itself only when that
 * view model's dismissEvent emits the closing value. The layout is inflated and bound in
 * onCreateView, and the observer is attached in onViewCreated.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.viewModel.ThingTripsViewModel
import com.valsaro.kids.R
import app.databinding.ImageButtonScreenBinding

class LocationHistoryInfoBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private lateinit var viewModel: ThingTripsViewModel
    private lateinit var binding: ImageButtonScreenBinding

    private fun observeDismiss() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            // 6 is the event that closes this sheet
            if (it == 6){
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_location_history_info, container, false)
        // Scoped to this fragment through the base class's factory, so the view model lives as
        // long as the sheet.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ThingTripsViewModel::class.java)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is attached here because viewLifecycleOwner exists only once the view has
        // been created.
        observeDismiss()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.LocationHistoryInfoBottomSheetFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
