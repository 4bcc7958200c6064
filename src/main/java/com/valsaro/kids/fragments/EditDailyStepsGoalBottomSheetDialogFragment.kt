/*
 * A bottom sheet that lets the user type a daily steps goal, checks it on Done or Enter, and
 * passes a value within 500 to 100000 to the caller's ItemCallbacks before closing. Values outside
 * that range, or text that is not a number, show a lower-limit or upper-limit error under the
 * field. Focusing the field again hides that error. The view model loads the goal from the
 * fragment arguments, and its goalEvent closes the sheet when it emits 1. onViewCreated closes the
 * sheet if there is no listener, then loads the arguments, opens the keyboard, observes the view
 * model and binds the field listeners.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.EditDailyStepsGoalBinding as StepsGoalBinding
import analytics2.AnalyticsTracker
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.ViewUtils
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.StepsGoalViewModel

class EditDailyStepsGoalBottomSheetDialogFragment(private val listener: ItemCallbacks? = null) :
    BaseBottomSheetDialogFragment() {
    private lateinit var binding: StepsGoalBinding
    private lateinit var viewModel: StepsGoalViewModel


    override fun getInstabugName() =
        "com.valsaro.kids.fragments.EditDailyStepsGoalBottomSheetDialogFragment"

    private fun bindListeners() {
        binding.goalInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Focusing the field hides any shown error; the 0 is ignored when hiding.
                    updateErrorVisibility(false, 0)
                }
            }

        // The analytics event fires for every editor action, not only Done or Enter.
        binding.goalInput.setOnEditorActionListener { view, actionId, event ->
            AnalyticsTracker.trackEvent("syncup-kids-activity-goal-changed-tapped")
            // For soft keyboard actions the event can be null, so its key code is read with a safe
            // call.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                binding.goalInput.clearFocus()
                // Unparsable input falls through to the out-of-range error
                val input = try {
                    binding.goalInput.text.toString().toInt()
                } catch (e: NumberFormatException) {
                    // Int.MAX_VALUE is above 100000, so text like "abc" or "99999999999" gets the
                    // upper-limit message.
                    Int.MAX_VALUE
                }
                // Empty text also fails toInt, but this check runs first, so the sheet stays open
                // with no error.
                if (binding.goalInput.text.isNullOrEmpty()) {
                    return@setOnEditorActionListener true
                } else if (input in 500..100000) {
                    updateErrorVisibility(false, 0)
                    ViewUtils.closeKeyboard(view)
                    // The sheet is dismissed before the listener receives the accepted value.
                    dismiss()
                    listener?.onItemSelected(input)
                } else {
                    updateErrorVisibility(true, input)
                }
            }
            // Returning true marks every editor action as handled, including ones other than Done
            // or Enter.
            true
        }
    }

    private fun updateErrorVisibility(visible: Boolean, input: Int) {
        // The variable holds the current visibility, whatever value it has.
        val invisible = binding.errorText.visibility
        if (visible) {
            // Values above 100000 get the upper message and all others get the lower one; for
            // example, 200 gets lower and 150000 gets upper.
            binding.errorText.text = if (input > 100000) requireContext().getString(R.string.invalid_step_goal_upper)
            else requireContext().getString(R.string.invalid_step_goal_lower)
            // Visibility only changes between INVISIBLE and VISIBLE, so a GONE error view keeps
            // its state.
            if (invisible == INVISIBLE)
                binding.errorText.visibility = VISIBLE
        } else {
            if (invisible == VISIBLE)
                binding.errorText.visibility = INVISIBLE
        }
    }

    private fun showKeyboard() {
        binding.goalInput.requestFocus()
        // Focus goes to goalInput, but the keyboard is opened with goalLabel as its view.
        ViewUtils.openKeyboard(binding.goalLabel)
    }

    private fun observeViewModel() {
        viewModel.goalEvent.observe(viewLifecycleOwner) {
            // Only the value 1 closes the sheet; null and any other value are ignored.
            if (it != null && it == 1) {
                dismiss()
            }
        }
    }

    fun handleArguments() {
        // Without arguments no goal is loaded.
        arguments?.let { viewModel.loadStepsGoal(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_edit_step_goal_bottom_sheet_dialog,
            container,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(StepsGoalViewModel::class.java)
        // Adjust-resize makes the dialog window resize when the keyboard opens, so it is not
        // hidden under the keyboard.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // listener, so the sheet closes.
        if (listener == null) dismiss()
        handleArguments()
        showKeyboard()
        observeViewModel()
        bindListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
