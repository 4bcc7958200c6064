/*
 * Shows two security questions from the view model's state, lets the user type an answer to each,
 * and sends both trimmed answers to the view model. onCreateView looks up every child view and
 * bundles them into SecurityQuestionViews. onViewCreated then adds listeners and collects the view
 * model's state while the view is started. Text changes write the Continue-enabled flag back into
 * the view model's mutable state, and the collector copies it onto the button. When the state
 * carries an auth code or access token response, the hosting activity returns RESULT_OK with an
 * ActionsResult extra and finishes.
 */
package com.valsaro.actions.ui.securityquestion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valsaro.actions.R
import com.valsaro.actions.domain.model.ActionsResult
import com.valsaro.commonssdk.utils.getTrimmedText
import com.valsaro.commonssdk.utils.hideKeyboardForFragment
import actions.SecurityQuestionViewModel
import actions.SecurityQuestionViewModelFactory
import actions.SecurityQuestionViews
import app.ui.base.BaseActionsDialogFragment
import kotlinx.coroutines.launch

/**
 * Screen where the user answers two security questions.
 */
class SecurityQuestionFragment : BaseActionsDialogFragment() {

    /**
     * The factory receives this fragment and its arguments bundle, so requireArguments throws if
     * the fragment was created without arguments. Being a delegate, the view model is built on
     * first access, here when the state collector starts.
     */
    private val viewModel by viewModels<SecurityQuestionViewModel> { SecurityQuestionViewModelFactory(this, requireArguments()) }
    /**
     * Assigned in onCreateView, and setupListeners and the collector read it only after that, so
     * the order of those callbacks keeps the lateinit access valid.
     */
    private lateinit var binding: SecurityQuestionViews

    /**
     * Returns the fully qualified class name as a fixed string.
     */
    override fun getInstabugName(): String {
        return "com.valsaro.actions.ui.securityquestion.SecurityQuestionFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_security_question, container, false)
        val securityQuestionOneLabel: TextView = view.requireChildView(R.id.securityQuestionOneLabel)
        val securityQuestionTwoLabel: TextView = view.requireChildView(R.id.securityQuestionTwoLabel)
        val securityQuestionTitle: TextView = view.requireChildView(R.id.securityQuestionTitle)
        val securityQuestionSubtitle: TextView = view.requireChildView(R.id.securityQuestionSubtitle)
        val securityQuestionContent: ConstraintLayout = view.requireChildView(R.id.securityQuestionContent)
        val continueButton: MaterialButton = view.requireChildView(R.id.continueButton)
        val textInputLayoutSecurityQuestionOne: TextInputLayout = view.requireChildView(R.id.textInputLayoutSecurityQuestionOne)
        val textInputLayoutSecurityQuestionTwo: TextInputLayout = view.requireChildView(R.id.textInputLayoutSecurityQuestionTwo)
        val textInputSecurityQuestionOne: TextInputEditText = view.requireChildView(R.id.textInputSecurityQuestionOne)
        val textInputSecurityQuestionTwo: TextInputEditText = view.requireChildView(R.id.textInputSecurityQuestionTwo)
        val backButton: TextView = view.requireChildView(R.id.backButton)
        val helpText: TextView = view.requireChildView(R.id.helpText)
        val footerText: TextView = view.requireChildView(R.id.footerText)
        // The layout root is cast to NestedScrollView, so a layout whose root is another view type
        // fails here with a ClassCastException.
        binding = SecurityQuestionViews(
            view as NestedScrollView,
            securityQuestionOneLabel,
            securityQuestionTwoLabel,
            securityQuestionTitle,
            securityQuestionSubtitle,
            securityQuestionContent,
            continueButton,
            textInputLayoutSecurityQuestionOne,
            textInputLayoutSecurityQuestionTwo,
            textInputSecurityQuestionOne,
            textInputSecurityQuestionTwo,
            backButton,
            helpText,
            footerText,
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // repeatOnLifecycle stops collecting when the view drops below STARTED and starts a fresh
        // collection when it returns, so updates are never applied to a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            this@SecurityQuestionFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->
                        if (state.securityQuestionItemList?.isNotEmpty() == true) {
                            if (state.securityQuestionItemList.size >= 2) {
                                binding.securityQuestionOneLabel.text = SpannableStringBuilder()
                                    .append(getText(R.string.security_question_one_prefix))
                                    .append(state.securityQuestionItemList[DEFAULT_INDEX].securityQuestion)
                                binding.securityQuestionTwoLabel.text = SpannableStringBuilder()
                                    .append(getText(R.string.security_question_two_prefix))
                                    .append(state.securityQuestionItemList[DEFAULT_INDEX + 1].securityQuestion)
                            }
                        }
                        binding.continueButton.isEnabled = state.isEnableContinueButton
                        // showProgress, showDialog and requireChildView's companions come from
                        // BaseActionsDialogFragment; the progress flag is applied on every
                        // emission.
                        showProgress(state.isLoading)
                        state.dialogData?.let {
                            showDialog(it)
                            // Clearing dialogData after showing it means a later emission, or a
                            // new collection after the view restarts, does not show the same
                            // dialog a second time.
                            viewModel.mutableState.value = viewModel.mutableState.value.copy(
                                dialogData = null
                            )
                        }
                        // Branch order matters: if a result holds both an auth code response and
                        // an access token response, only the auth code is returned. The activity
                        // is finished only on these two branches.
                        state.actionsResult.let { result ->
                            when {
                                result == null -> {
                                }

                                result.authCodeResponse != null -> {
                                    requireActivity().setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra(
                                            "ACTIONS_INTENT_RESULT",
                                            ActionsResult(
                                                result.authCodeResponse
                                            )
                                        )
                                    )
                                    requireActivity().finish()
                                }

                                result.accessTokenResponse != null -> {
                                    requireActivity().setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra(
                                            "ACTIONS_INTENT_RESULT",
                                            ActionsResult(
                                                accessTokenResponse = result.accessTokenResponse
                                            )
                                        )
                                    )
                                    requireActivity().finish()
                                }

                                result.exception != null -> {
                                }

                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fails fast with the resource name of any missing id, so a layout that lacks one of the
     * expected views crashes at inflation rather than later on a null view.
     */
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * Runs after every edit in either field, so the flag always reflects both current answers. For
     * example, "ab " trims to "ab" of length 2, which keeps Continue disabled even if the other
     * answer is long.
     */
    private fun updateContinueEnabled() {
        val securityQuestionOneText = binding.textInputSecurityQuestionOne.getTrimmedText()
        val securityQuestionTwoText = binding.textInputSecurityQuestionTwo.getTrimmedText()
        // Continue is enabled once both answers have at least three characters
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            isEnableContinueButton = securityQuestionOneText.length >= 3 && securityQuestionTwoText.length >= 3
        )
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Only the Done action on the second field submits, and only while Continue is enabled.
     * Returning false for other actions, or when disabled, leaves the event to the default editor
     * handling.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.continueButton.isEnabled) {
            hideKeyboardForFragment()
            submitAnswers()
            return true
        }
        return false
    }

    private fun onContinueClicked(view: View) {
        submitAnswers()
    }

    private fun setupListeners() {
        // Both fields share one callback because the enabled state depends on the two answers
        // together.
        binding.textInputSecurityQuestionOne.addTextChangedListener(afterTextChanged = { updateContinueEnabled() })
        binding.textInputSecurityQuestionTwo.addTextChangedListener(afterTextChanged = { updateContinueEnabled() })
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
        // Only the second answer field gets an editor listener, since Done on the last field is
        // the point where both answers are complete.
        binding.textInputSecurityQuestionTwo.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener onEditorAction(
                v,
                actionId,
                event
            )
        }
    }

    /**
     * Submits the answers as they are at this moment, trimmed, not the values that last enabled
     * the button.
     */
    private fun submitAnswers() {
        val securityAnswerOne = binding.textInputSecurityQuestionOne.getTrimmedText()
        val securityAnswerTwo = binding.textInputSecurityQuestionTwo.getTrimmedText()
        // Launching in viewModelScope keeps the request running if the fragment's view is
        // destroyed mid-call. The result comes back through the state flow rather than through
        // this call.
        viewModel.viewModelScope.launch { viewModel.sqContinueButtonClicked(securityAnswerOne, securityAnswerTwo) }
    }

    companion object {
        /**
         * Index of the first question in securityQuestionItemList; the second question is read at
         * DEFAULT_INDEX + 1.
         */
        const val DEFAULT_INDEX = 0
    }
}
