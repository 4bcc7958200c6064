/*
 * Shows a bottom sheet built from a data-bound layout and passes itself to the binding as its
 * listener. Closing goes through dismissSheet, which dismisses the hosting dialog.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.kids.R
import app.databinding.ButtonBindingBase

class FirmwareInfoBottomSheetDialogFragment : BaseBottomSheetDialogFragment(),
    DismissableSheet {

    private lateinit var binding: ButtonBindingBase

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.item_firmware_update_info_bottom_sheet,
            container, false
        )

        binding.setListener(this)
        return binding.root
    }

    override fun dismissSheet() {
        // The safe call makes this a no-op while no dialog is attached.
        dialog?.dismiss()
    }
}
