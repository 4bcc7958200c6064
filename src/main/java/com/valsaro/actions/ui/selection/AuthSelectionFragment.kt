/*
 * Shows a list of authentication choices in a dialog, lets the user pick one and continue, then
 * opens the next screen that the view model's state chooses. onCreateView inflates the layout and
 * binds its child views by hand into ActionsLayoutBinding. onViewCreated attaches the adapter and
 * the button listener, then collects the view model's state while the view is at least STARTED.
 * Tapping a row writes its index straight into mutableState, and Continue passes the current state
 * to the view model. The dialog and navigation flags it later sets are each followed by
 * resetState.
 */
package com.valsaro.actions.ui.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.valsaro.actions.LayoutIds
import com.valsaro.actions.ViewIds
import app.ui.base.BaseActionsDialogFragment
import actions.ActionAuthSelectionArgs
import actions.ActionsLayoutBinding
import actions.AuthSelectionAdapter
import actions.AuthSelectionToSecurityQuestionArgs
import actions.AuthSelectionViewModel
import actions.AuthSelectionViewModelFactory
import com.valsaro.actions.domain.model.ActionsInput
import kotlinx.coroutines.launch

class AuthSelectionFragment : BaseActionsDialogFragment() {

    private lateinit var binding: ActionsLayoutBinding
    /**
     * The factory receives this fragment and requireArguments(), so the fragment must have
     * arguments when the view model is first used, or requireArguments throws.
     */
    private val viewModel by viewModels<AuthSelectionViewModel> {
        AuthSelectionViewModelFactory(this, requireArguments())
    }
    /**
     * Only selectedItemIndex changes, and copy keeps every other field; tapping the third row sets
     * index 2, which the collector then uses to enable the button.
     */
    private val adapter = AuthSelectionAdapter { position ->
        viewModel.mutableState.value = viewModel.mutableState.value.copy(selectedItemIndex = position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(LayoutIds.fragmentAuthSelection, container, false) as ConstraintLayout
        // Each required child view is looked up in turn; the first missing one is reported below
        var id = ViewIds.continueButton
        val button = ViewBindings.findChildViewById<MaterialButton>(root, id)
        if (button != null) {
            id = ViewIds.title
            val title = ViewBindings.findChildViewById<TextView>(root, id)
            if (title != null) {
                id = ViewIds.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id)
                if (recyclerView != null) {
                    id = ViewIds.subtitle
                    val subtitle = ViewBindings.findChildViewById<TextView>(root, id)
                    if (subtitle != null) {
                        id = ViewIds.footerText
                        val footerText = ViewBindings.findChildViewById<TextView>(root, id)
                        if (footerText != null) {
                            binding = ActionsLayoutBinding(
                                root,
                                root,
                                button,
                                title,
                                recyclerView,
                                subtitle,
                                footerText,
                            )
                            return root
                        }
                    }
                }
            }
        }
        // id still holds the last ID tried, so the reported name is the first missing view; if the
        // title is absent, id is ViewIds.title.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerView.adapter = adapter

            button.setOnClickListener(::onContinueClicked)
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and starts again when it
                // returns, so no UI updates run while the view is stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        viewModel.state.collect { state ->
                            binding.button.isEnabled = state.selectedItemIndex >= 0
                            showProgress(state.isLoading)
                            // After the dialog is shown, resetState is called so the same state
                            // does not show it again.
                            state.dialogData?.let { dialogData ->
                                showDialog(dialogData)
                                viewModel.resetState()
                            }
                            state.selectionItemList?.let {
                                // The selected position is set before the list is submitted.
                                adapter.selectedPosition = state.selectedItemIndex
                                adapter.submitList(it)
                            }
                            if (state.launchConfirmation) {
                                // The !! throws if the list is null, and get throws if the index
                                // is outside the list. The button is enabled only when the index
                                // is at least 0.
                                val data = state.selectionItemList?.get(state.selectedItemIndex)!!
                                // The cast throws if the arguments are missing, lack ACTIONS_INPUT
                                // or hold another type under that key.
                                val input = arguments?.get(ACTIONS_INPUT) as ActionsInput
                                findNavController().navigate(
                                    ActionAuthSelectionArgs(data, input)
                                )
                                viewModel.resetState()
                            }
                            // This flag is checked on its own, not as an else branch, so if both
                            // flags are true both navigations run.
                            if (state.launchSecQuestions) {
                                val input = arguments?.get(ACTIONS_INPUT) as ActionsInput
                                findNavController().navigate(
                                    AuthSelectionToSecurityQuestionArgs(input)
                                )
                                viewModel.resetState()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onContinueClicked(view: View) {
        with(viewModel) {
            // takeUnless yields null for a negative index, meaning nothing is selected, so no work
            // is launched.
            mutableState.value.takeUnless { it.selectedItemIndex < 0 }
                ?.run {
                    // this@run is the state snapshot taken above, and it runs in viewModelScope,
                    // so it is not tied to the view's lifecycle.
                    viewModelScope.launch { continueButtonClicked(this@run) }
                }
        }
    }

    override fun getInstabugName() = AuthSelectionFragment::class.java.name

    private companion object {
        /**
         * This is the argument key that both navigation branches read the ActionsInput from.
         */
        const val ACTIONS_INPUT = "ACTIONS_INPUT"
    }
}
