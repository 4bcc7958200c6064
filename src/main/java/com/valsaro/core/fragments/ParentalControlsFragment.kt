/*
 * Hosts a parental controls screen backed by ParentalControlsViewModel. onCreateView inflates the
 * data-bound layout, creates the view model and passes the fragment itself as the layout's action
 * handler, so each LocationActions callback forwards to one view model method. onViewCreated then
 * hooks back presses, observes two integer LiveData streams and asks the view model to refresh the
 * camera setting. Integer codes on navigationState drive toolbar state, dialogs and snackbars,
 * while a homeState value of 0 navigates up. The view model must be assigned in onCreateView
 * before any of this runs, since every observer and callback reads it.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import analytics2.AnalyticsTracker
import app.databinding.SwitchSettingsBindingBase
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.ParentalControlsViewModel
import com.valsaro.kids.R

class ParentalControlsFragment : BaseFragment(), LocationActions {
    private lateinit var binding: SwitchSettingsBindingBase

    private lateinit var viewModel: ParentalControlsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_parental_controls,
                container,
                false
            )
        // The view model is scoped to this fragment through mViewModelFactory from BaseFragment,
        // so it outlives view recreation while the fragment itself lives.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(
            ParentalControlsViewModel::class.java
        )
        binding.viewModel = viewModel
        // Passing this fragment as the actions object routes layout clicks into the overrides
        // below.
        binding.setActions(this)
        return binding.root
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.ParentalControlsFragment"
    }

    /**
     * Each LocationActions override only forwards to the view model method it calls; the pairing
     * is set by the code here, not by matching names.
     */
    override fun onSkip() {
        viewModel.onSosClicked()
    }

    override fun onRetryLocation() {
        viewModel.onBluetoothClicked()
    }

    override fun onClose() {
        viewModel.onCalculatorClicked()
    }

    override fun onOpenHistory() {
        viewModel.onCameraClicked()
    }

    override fun onOpenSettings() {
        viewModel.onFlashlightClicked()
    }

    override fun onAllowPrecise() {
        viewModel.onRoamingClicked()
    }

    override fun onDenyPrecise() {
        viewModel.onShutdownClicked()
    }

    override fun onRequestPermission() {
        viewModel.onAirplaneModeClicked()
    }

    override fun onLearnMore() {
        viewModel.onEntertainmentClicked()
    }

    private fun registerBackPressedCallback() {
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed;
        // being enabled from the start, it replaces the default back behaviour and hands the
        // decision to the view model.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onHomeRetry()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackPressedCallback()
        subscribeToNavigationEvents()
        subscribeToEventCommands()
        viewModel.refreshCameraSetting()
        AnalyticsTracker.logEvent("KIDS Watch-Open Parental Controls")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun subscribeToNavigationEvents() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; LiveData
        // also redelivers its latest value to a new observer, so a recreated view handles the last
        // code again.
        viewModel.homeState.observe(viewLifecycleOwner) {
            handleNavigationEvent(it)
        }
    }

    private fun subscribeToEventCommands() {
        viewModel.navigationState.observe(viewLifecycleOwner) { event ->
            handleEventCommand(event)
        }
    }

    private fun handleEventCommand(event: Int?) {
        when (event) {
            // enable save button
            1 -> {
                // Enabled and activated are always set together so the two toolbar flags stay in
                // step.
                binding.toolbar.setActionButtonEnabled(true)
                binding.toolbar.setActionButtonActivated(true)
            }
            // disable save button
            2 -> {
                binding.toolbar.setActionButtonEnabled(false)
                binding.toolbar.setActionButtonActivated(false)
            }
            // unsaved changes
            3 -> {
                // The dialog is not cancelable, so the user must pick one button: Save calls
                // onSaveClicked, while Don't save writes 0 to homeState, which the homeState
                // observer turns into navigateUp, leaving without saving.
                DialogUtil.showAlertDialog(
                    requireContext(),
                    requireContext().getString(R.string.want_to_save_changes_title),
                    requireContext().getString(R.string.want_to_save_changes_text),
                    requireContext().getString(R.string.save),
                    DialogUtil.createClickListener {
                        viewModel.onSaveClicked()
                    },
                    requireContext().getString(R.string.dont_save),
                    DialogUtil.createClickListener {
                        viewModel.homeState.value = 0
                    },
                    cancelable = false
                )
            }
            4 -> {
                // Code 4 calls the inherited showDialog with argument 1; what that dialog shows is
                // not defined in this class.
                showDialog(1)
            }
            6 -> {
                // Codes 5 to 9 each show one snackbar; the extra true argument is passed for the
                // error messages (5, 7, 8) and left out for the success messages (6, 9). Any other
                // code, including null, does nothing.
                SnackbarHelper.showSnackBar(
                    binding.root, getString(R.string.success_update_parental_controls)
                )
            }
            5 -> {
                SnackbarHelper.showSnackBar(
                    binding.root, getString(R.string.error_update_parental_controls), true
                )
            }
            7 -> {
                SnackbarHelper.showSnackBar(
                    binding.root, getString(R.string.error_get_parental_controls), true
                )
            }

            9 -> {
                SnackbarHelper.showSnackBar(
                    binding.root, getString(R.string.success_update_camera_settings)
                )
            }

            8 -> {
                SnackbarHelper.showSnackBar(
                    binding.root, getString(R.string.error_update_camera_settings), true
                )
            }
        }
    }

    private fun handleNavigationEvent(event: Int?) {
        // Only 0 has an effect here; any other value or null is ignored, so homeState can hold
        // other values without leaving the screen.
        when (event) {
            // back
            0 -> findNavController().navigateUp()
        }
    }
}
