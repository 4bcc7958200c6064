/*
 * Shows the parental controls settings and forwards save, reset, cancel, back and load requests to
 * ParentalControlsViewModel. Its save-state stream drives the header action button, an
 * unsaved-changes dialog, a second dialog and the result snackbars, while its dismiss stream
 * closes the screen. onViewCreated attaches both observers before calling loadSettings. Choosing
 * not to save in the dialog writes 0 to the dismiss stream, and the dismiss observer turns that
 * into a back-stack pop.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.valsaro.kids.R
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.ParentalControlsViewModel
import databinding.ParentalControlsBinding

/**
 ***********************************************************************************************
 * Parental Controls Fragment:
 *
 * Sub fragment that displays Parental Controls screen of the app
 ***********************************************************************************************
 */
class ParentalControlsFragment : BaseFragment(), ParentalControlsCallbacks {
    /**
     * Both are set in onCreateView and must exist before onViewCreated attaches the observers.
     */
    private lateinit var viewModel: ParentalControlsViewModel

    private lateinit var uiBinding: ParentalControlsBinding



    /**
     * Function to handle back press via hardware or gesture
     */
    private fun registerBackPressHandler() {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Enabled from creation and tied to viewLifecycleOwner, so system back goes to the
                // view model until the view is destroyed.
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )
    }

    private fun observeSaveState() {
        viewModel.getSaveState().observe(viewLifecycleOwner) { state ->
            applySaveStatus(state)
        }
    }

    // Reacts to the save-state codes emitted by the view model
    private fun applySaveStatus(state: Int?) {
        // Codes 1 and 2 enable and activate, or disable and deactivate, the header action button
        // together; null and unknown codes change nothing.
        when (state) {
            1 -> {
                uiBinding.actionHeader.setActionButtonEnabled(enabled = true)
                uiBinding.actionHeader.setActionButtonActivated(activated = true)
            }
            2 -> {
                uiBinding.actionHeader.setActionButtonEnabled(enabled = false)
                uiBinding.actionHeader.setActionButtonActivated(activated = false)
            }
            3 -> {
                // The dialog cannot be cancelled, so the user has to pick: saving calls
                // onSaveConfirmed, and not saving sets the dismiss event to 0 so the screen closes
                // without saving.
                DialogUtil.showAlertDialogWithDefaults(
                    requireContext(),
                    requireContext().getString(R.string.want_to_save_changes_title),
                    requireContext().getString(R.string.want_to_save_changes_text),
                    requireContext().getString(R.string.save),
                    DialogUtil.createClickListener { viewModel.onSaveConfirmed() },
                    requireContext().getString(R.string.dont_save),
                    DialogUtil.createClickListener { viewModel.getDismissEvent().value = 0 },
                    cancelable = false
                )
            }
            4 -> {
                showDialog(1)
            }
            // Codes 5, 7 and 8 report errors and pass true to showSnackbar, while codes 6 and 9
            // report successes without it.
            5 -> SnackbarUtil.showSnackbar(uiBinding.root, getString(R.string.error_update_parental_controls), true)
            6 -> SnackbarUtil.showSnackbar(uiBinding.root, getString(R.string.success_update_parental_controls))
            7 -> SnackbarUtil.showSnackbar(uiBinding.root, getString(R.string.error_get_parental_controls), true)
            8 -> SnackbarUtil.showSnackbar(uiBinding.root, getString(R.string.error_update_camera_settings), true)
            9 -> SnackbarUtil.showSnackbar(uiBinding.root, getString(R.string.success_update_camera_settings))
        }
    }

    private fun observeDismiss() {
        viewModel.getDismissEvent().observe(viewLifecycleOwner) { event ->
            handleDismiss(event)
        }
    }

    private fun handleDismiss(event: Int?) {
        // Only the value 0 pops the back stack; null and other values are ignored.
        if(event == 0) {
            findNavController().popBackStack()
        }
    }

    override fun onSaveClicked() {
        viewModel.onSave()
    }

    override fun onResetClicked() {
        viewModel.onReset()
    }

    override fun onCancelClicked() {
        viewModel.onCancel()
    }

    override fun onBackClicked() {
        viewModel.onBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the returned root becomes the fragment's
        // view.
        uiBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_parental_controls, container, false
        )
        viewModel = ViewModelProvider(this, getViewModelFactory()).get(
            ParentalControlsViewModel::class.java
        )
        uiBinding.viewModel = viewModel
        uiBinding.callbacks = this
        return uiBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackPressHandler()
        observeDismiss()
        observeSaveState()
        // Settings are requested only after both observers are attached.
        viewModel.loadSettings()
    }

    override fun onLoadRequested() {
        viewModel.onLoadRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
