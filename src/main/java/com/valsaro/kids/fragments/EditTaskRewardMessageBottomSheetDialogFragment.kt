/*
 * Bottom sheet for editing a reward message: it fetches a RewardMessageViewModel, loads any
 * arguments bundle into it and opens the keyboard on the message field. The view model's message
 * state drives the done button, and the fragment serves as the binding's TimerCallback. On each
 * tick, if the done button is activated, the reward message text goes to the done listener and the
 * sheet dismisses. Both listeners are constructor arguments, and clear runs the optional clear
 * listener before dismissing.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ContactFormBinding
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.ViewUtils
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.RewardMessageViewModel

class EditTaskRewardMessageBottomSheetDialogFragment(private val doneClickListener: ((String) -> Unit)? = null, private val clearClickListener: (() -> Unit)? = null) :
        BaseBottomSheetDialogFragment(), TimerCallback {
    private lateinit var binding: ContactFormBinding
    private lateinit var viewModel: RewardMessageViewModel

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.EditTaskRewardMessageBottomSheetDialogFragment"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_edit_task_reward_message_bottom_sheet_dialog,
                container,
                false
        )

        // The view model must exist before handleArguments, observeDoneState and the binding block
        // below, since each of them reads it.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(RewardMessageViewModel::class.java)

        // ADJUST_RESIZE lets the sheet's window shrink when the keyboard opens, so the message
        // field and button stay above it.
        dialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        handleArguments()
        observeDoneState()
        showKeyboard()

        // The binding gets the view model and this fragment as timer callback only after the
        // arguments have been loaded into the view model.
        binding.apply {
            viewModel = this@EditTaskRewardMessageBottomSheetDialogFragment.viewModel
            setTimerCallback(this@EditTaskRewardMessageBottomSheetDialogFragment)
        }
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // listeners, so the sheet closes.
        if (doneClickListener == null) dismiss()
        return binding.root
    }

    override fun onCloseClick() {

        dismiss()
    }

    override fun onClearClick() {

        // With no clear listener, this only closes the sheet.
        clearClickListener?.invoke()
        dismiss()
    }

    override fun onTick() {
        // isActivated is set only by setDoneEnabled, so ticks before any state arrives, or while
        // the state is 3, do nothing.
        if(binding.enterNumberButton.isActivated) {
            doneClickListener?.invoke(viewModel.getRewardMessage().toString())
            dismiss()
        }
    }

    private fun handleArguments() {
        // Without arguments, the view model keeps whatever it already holds.
        arguments?.let {
            viewModel.loadFromBundle(it)
        }
    }

    private fun showKeyboard() {
        binding.message.requestFocus()
        ViewUtils.showKeyboard(binding.message)
    }

    private fun observeDoneState() {
        // 1: close the sheet, 2: enable the done button, 3: disable it
        viewModel.getMessageState().observe(viewLifecycleOwner,{ state ->
            when (state) {
                1 -> {
                    dismiss()
                }
                2 -> {
                    setDoneEnabled(true)
                }
                3 -> {
                    setDoneEnabled(false)
                }
            }
        })
    }

    /**
     * Sets both flags together: isEnabled governs clicks, while onTick reads isActivated.
     */
    private  fun setDoneEnabled(enabled: Boolean) {
        binding.enterNumberButton.apply {
            isActivated = enabled
            isEnabled = enabled
        }
    }
}
