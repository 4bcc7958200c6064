/*
 * Collects a six-digit code in a dialog, submits it with a remember-me flag through the view
 * model, and returns the outcome to the hosting activity. A text watcher enables submit and the
 * send key only at six characters, and both the button and the send key go through submitCode.
 * While the view is at least STARTED, a collector mirrors the view model state: it shows progress,
 * shows any pending dialog and then resets the state. When the state carries an auth code or
 * access token response, the collector finishes the activity with that response.
 */
package com.valsaro.actions.ui.confirmation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import actions.AuthConfirmationState
import actions.AuthConfirmationViewModel
import actions.AuthConfirmationViewModelFactory
import actions.AuthSelectionLayoutBinding
import app.ui.base.BaseActionsDialogFragment
import com.valsaro.actions.domain.model.ActionsResult
import com.valsaro.commonssdk.utils.hideKeyboardForFragment
import kotlinx.coroutines.launch

class AuthConfirmationFragment : BaseActionsDialogFragment() {
    /**
     * The factory reads requireArguments(), so the fragment must be created with an arguments
     * bundle or the first access to viewModel throws.
     */
    val viewModel: AuthConfirmationViewModel by viewModels {
        AuthConfirmationViewModelFactory(this, requireArguments())
    }

    lateinit var binding: AuthSelectionLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AuthSelectionLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName() = "com.valsaro.actions.ui.confirmation.AuthConfirmationFragment"

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.item = viewModel.viewData
        binding.textInputSixDigitCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    // Exactly six characters enables submit, so "12345" leaves it disabled and
                    // "123456" enables it.
                    binding.submitButton.isEnabled = p0.length == 6
                    // The send action is offered only while submit is enabled, and
                    // onCodeEditorAction submits only on IME_ACTION_SEND.
                    binding.textInputSixDigitCode.imeOptions =
                        if (binding.submitButton.isEnabled) EditorInfo.IME_ACTION_SEND else EditorInfo.IME_ACTION_DONE
                    binding.textInputSixDigitCode.inputType = InputType.TYPE_CLASS_NUMBER
                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }
        })

        binding.textInputSixDigitCode.setOnEditorActionListener { _, actionId, _ ->
            onCodeEditorAction(actionId)
        }

        binding.submitButton.setOnClickListener { onContinueClicked() }
        binding.resendCodeButton.setOnClickListener { onResendClicked() }

        binding.titleText.setOnClickListener {
            // Tapping the title navigates up instead of submitting or finishing.
            findNavController().navigateUp()
        }

        // Observe dataflow state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->
                        showProgress(state.isLoading)

                        state.dialogData?.let {
                            showDialog(it)
                            // Clear the dialog after showing it
                            viewModel.mutableState.value = AuthConfirmationState()
                        }

                        state.actionsResult?.let { result ->
                            when {
                                result.authCodeResponse != null -> finishWithResult(
                                    ActionsResult(
                                        authCodeResponse = result.authCodeResponse
                                    )
                                )

                                result.accessTokenResponse != null -> finishWithResult(
                                    ActionsResult(
                                        accessTokenResponse = result.accessTokenResponse
                                    )
                                )

                                result.exception != null -> {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets RESULT_OK with the result under the extra key "ACTIONS_INTENT_RESULT" before finishing,
     * so the caller reads it from that key.
     */
    fun finishWithResult(result: ActionsResult) {
        requireActivity()
            .setResult(
                Activity.RESULT_OK,
                Intent().putExtra("ACTIONS_INTENT_RESULT", result)
            )

        requireActivity().finish()
    }

    private fun onContinueClicked() {
        hideKeyboardForFragment()
        submitCode()
    }

    private fun submitCode() {
        val vm = viewModel
        // The text is read before the field is cleared below, so the launched call receives the
        // typed code.
        val answer = binding.textInputSixDigitCode.text.toString()
        val rememberMe = binding.checkBox.isChecked
        // Launched in viewModelScope, so the call is not cancelled when the fragment's view is
        // destroyed.
        vm.viewModelScope.launch { vm.continueButtonClicked(answer, rememberMe) }
        // Clearing fires afterTextChanged with length 0, which disables submit again until six new
        // digits are typed.
        binding.textInputSixDigitCode.setText("")
    }

    private fun onCodeEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            hideKeyboardForFragment()
            submitCode()
            return true
        }

        // Returning false leaves other actions, such as Done, to the default handling.
        return false
    }

    private fun onResendClicked() {
        val vm = viewModel
        // Resending uses viewModelScope so the request outlives the current view.
        vm.viewModelScope.launch { vm.sendNewCode() }
    }
}
