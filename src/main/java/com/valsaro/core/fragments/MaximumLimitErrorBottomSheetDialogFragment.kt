/*
 * Bottom sheet that inflates the maximum-limit error layout and hands itself to the binding. The
 * binding can then reach onDismissRequested, which closes the dialog this fragment shows.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.kids.R
import app.databinding.ActionButtonBinding

class MaximumLimitErrorBottomSheetDialogFragment : BaseBottomSheetDialogFragment(), DialogDismissListener {

    private lateinit var binding: ActionButtonBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_maximum_limit_error_bottom_sheet,
            container,
            false
        )
        // Gives the layout's binding a reference to this fragment, which is the object that
        // implements onDismissRequested.
        binding.setFragment(this)
        return binding.root
    }

    override fun getInstabugName(): String = MaximumLimitErrorBottomSheetDialogFragment::class.java.name

    override fun onDismissRequested() {
        // The null-aware call does nothing when no dialog exists.
        dialog?.dismiss()
    }
}
