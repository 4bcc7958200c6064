/*
 * Edits notification preferences and guards against leaving with unsaved changes. The layout,
 * bound with this fragment, calls the OnboardingNavigator methods, and each one forwards a single
 * toggle or the save to the view model. The view model replies on dialogEvent, either to activate
 * the save button or to ask whether to save. It also replies on saveResultEvent to leave the
 * screen. Back presses from the system or the header both go through viewModel.onBackPressed
 * instead of popping the fragment directly.
 */
package com.valsaro.core.fragments

import analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.viewModel.NotificationSettingsViewModel
import com.valsaro.kids.R
import app.databinding.SettingsSwitchesBinding

class NotificationSettingsFragment : BaseFragment(),
    OnboardingNavigator {

    private lateinit var binding: SettingsSwitchesBinding
    private lateinit var viewModel: NotificationSettingsViewModel

    private fun registerBackPressedCallback() {
        // Stays enabled for the view's lifetime, so the screen is left only through navigateBack,
        // called from an event or from the dialog.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                    AnalyticsTracker.trackScreenView("syncup-kids-settings-notification-system-back-clicked")
                }
            })
    }

    private fun showSaveChangesDialog() {
        val context = requireContext()
        val title = getString(R.string.save_changes_title)
        val description = getString(R.string.save_changes_message)
        val primaryAction = getString(R.string.save)
        val secondaryAction = getString(R.string.dont_save)
        DialogUtil.showAlertDialog(
            context,
            title,
            description,
            primaryAction,
            DialogUtil.createClickListener { viewModel.onSaveClicked() },
            secondaryAction,
            DialogUtil.createClickListener { navigateBack() },
            cancelable = false)
    }

    private fun observeSaveEvents() {
        viewModel.dialogEvent.observe(viewLifecycleOwner) {
            when (it) {
                // A value of 0 turns on the save button, 1 asks whether to save before leaving,
                // and 2 shows dialog 1 through the base class; any other value is ignored.
                0 -> setSaveButtonActivated(true)
                1 -> showSaveChangesDialog()
                2 -> showDialog(1)
            }
        }
    }

    private fun observeExitEvents() {
        viewModel.saveResultEvent.observe(viewLifecycleOwner) {
            when (it) {
                // Both 0 and 1 leave the screen, and any other value is ignored.
                0, 1 -> navigateBack()
            }
        }
    }

    private fun setSaveButtonActivated(hasChanges: Boolean) {
        binding.buttonLayout.setActionButtonActivated(hasChanges)
    }

    /**
     * Each OnboardingNavigator callback is mapped to one view model action whatever its name. For
     * example, onNext toggles airplane, onHelp saves, and onClose acts as back.
     */
    override fun onNext() {
        viewModel.onAirplaneToggled()
    }

    override fun onBack() {
        viewModel.onEmergencyToggled()
    }

    override fun onLearnMore() {
        viewModel.onTasksToggled()
    }

    override fun onStart4() {
        viewModel.onVirtualBoundariesToggled()
    }

    override fun onSkip() {
        viewModel.onStepsToggled()
    }

    override fun onPrevious() {
        viewModel.onSchoolModeToggled()
    }

    override fun onRetry() {
        viewModel.onBatteryToggled()
    }

    override fun onOpenSettings() {
        viewModel.onWatchStatusToggled()
    }

    override fun onHelp() {
        viewModel.onSaveClicked()
    }

    override fun onFinish() {
        viewModel.onFirmwareToggled()
    }

    override fun onClose() {
        // Takes the same back path as the system button but is logged under a separate screen
        // name.
        viewModel.onBackPressed()
        AnalyticsTracker.trackScreenView("syncup-kids-settings-notification-header-back-button-clicked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_notification_settings, container, false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(
            NotificationSettingsViewModel::class.java
        )
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before loadPreferences runs. The save button then starts
        // deactivated, and only a dialogEvent of 0 turns it on.
        observeExitEvents()
        observeSaveEvents()
        viewModel.loadPreferences()
        setSaveButtonActivated(false)
        registerBackPressedCallback()
    }

    override fun getInstabugName(): String {
        return NotificationSettingsFragment::class.java.name
    }
}
