/*
 * A two-button bottom sheet that turns NavigationViewModel events into calls on an optional
 * SmsInviteActions listener. onCreateView inflates the layout and gives it the view model.
 * onViewCreated closes the sheet when no listener is present, then observes actionEvent and
 * dismissEvent against the view lifecycle. A dismissEvent value of 2 calls onInvite, and an
 * actionEvent value of 1 calls onRefresh. Neither path dismisses the sheet itself.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.viewModel.NavigationViewModel
import com.valsaro.kids.R
import app.databinding.TwoButtonBinding

class InviteAgeCheckBottomSheetFragment(private var listener: SmsInviteActions? = null) :
    BaseBottomSheetDialogFragment() {
    private lateinit var binding: TwoButtonBinding
    private lateinit var viewModel: NavigationViewModel

    companion object

    private fun observeConfirm() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again on the next onViewCreated.
        viewModel.dismissEvent.observe(viewLifecycleOwner) { handleConfirm(this, it) }
    }

    private fun handleConfirm(fragment: InviteAgeCheckBottomSheetFragment, it: Int?) {
        // Only 2 reaches onInvite. Other values, null included, do nothing, and a null listener
        // turns the call into a no-op.
        when (it) {
            2 -> fragment.listener?.onInvite()
        }
    }

    private fun observeCancel() {
        // The cancel path listens on actionEvent, a different event from the one the confirm path
        // observes.
        viewModel.actionEvent.observe(viewLifecycleOwner) { handleCancel(this, it) }
    }

    private fun handleCancel(fragment: InviteAgeCheckBottomSheetFragment, it: Int?) {
        // Only 1 reaches onRefresh, and every other value is ignored.
        when (it) {
            1 -> fragment.listener?.onRefresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_invite_age_check,
            container,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(NavigationViewModel::class.java)
        // The layout receives the view model. The fragment reacts only through the two events it
        // observes.
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // listener, so the sheet closes.
        if (listener == null) dismiss()
        // dismiss above does not return from this method, so both observers are registered even
        // when the listener is null.
        observeCancel()
        observeConfirm()
    }

    override fun getInstabugName(): String =
        "com.valsaro.core.fragments.InviteAgeCheckBottomSheetFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
