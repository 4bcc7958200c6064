/*
 * Shows and edits notification settings: the layout is bound to a NotificationSettingsViewModel,
 * and the fragment registers itself as the binding's handler, so each click callback is passed on
 * to the view model. Results come back through two LiveData streams, saveState and
 * navigationEvent, both observed with viewLifecycleOwner. saveState 0 activates the header save
 * button, 1 opens a save-or-discard dialog, and 2 calls showDialog(1). onCreateView must assign
 * binding and viewModel before onViewCreated attaches the observers and calls loadSettings.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.kids.R
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.viewModel.NotificationSettingsViewModel
import databinding.NotificationSettingsFragmentBinding
import analytics.AnalyticsTracker

class NotificationSettingsFragment() : BaseFragment(), NotificationSettingsView {

    /**
     * Both lateinit fields are assigned in onCreateView; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: NotificationSettingsFragmentBinding
    private lateinit var viewModel: NotificationSettingsViewModel

    private fun registerBackPressedCallback() {
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed,
        // and it is created enabled, so system back is caught here. System back and header back
        // both call onBackClicked and differ only in the analytics event.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClicked()
                AnalyticsTracker.trackEvent("syncup-kids-settings-notification-system-back-clicked")
            }
        })
    }

    /**
     * Unlike the two back paths, this calls saveChanges directly without going through
     * onBackClicked.
     */
    override fun onBackPressedAction() {
        viewModel.saveChanges()
    }

    override fun onHeaderBackClicked() {
        viewModel.onBackClicked()
        AnalyticsTracker.trackEvent("syncup-kids-settings-notification-header-back-button-clicked")
    }

    private fun showBackConfirmationDialog() {
        // The dialog cannot be cancelled, so the user must pick one option: Save calls
        // saveChanges, and Don't save leaves through navigateBack without saving.
        DialogUtil.showAlertDialogWithDefaults(
            requireContext(),
            getString(R.string.save_changes_title),
            getString(R.string.save_changes_message),
            getString(R.string.save),
            DialogUtil.createClickListener { viewModel.saveChanges() },
            getString(R.string.dont_save),
            DialogUtil.createClickListener { navigateBack() },
            cancelable = false
        )
    }

    private fun observeSaveState() {
        // Values other than 0, 1 and 2 are ignored.
        viewModel.saveState.observe(viewLifecycleOwner) { state ->
            when (state) {
                0 -> setSaveButtonActivated(true)
                1 -> showBackConfirmationDialog()
                2 -> showDialog(1)
            }
        }
    }

    private fun observeNavigationState() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Both 0 and 1 lead to the same navigateBack call; any other value does nothing.
                0,
                1 -> navigateBack()
            }
        }
    }

    private fun setSaveButtonActivated(activate: Boolean) {
        binding.header.setActionButtonActivated(activate)
    }

    override fun onToggleChanged() {
        viewModel.onToggleChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_notification_settings, container, false)
        // The provider is scoped to this fragment, so a recreated view gets the same view model
        // instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(NotificationSettingsViewModel::class.java)
        binding.run {
            setModel(viewModel)
            // The layout's click bindings call the handler methods on this fragment, such as
            // onSaveClicked and onToggleChanged.
            setHandler(this@NotificationSettingsFragment)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are attached before loadSettings, so the fragment reacts to the states
        // that the load produces.
        observeNavigationState()
        observeSaveState()

        viewModel.loadSettings()

        // The save button starts inactive, and saveState 0 is what activates it.
        setSaveButtonActivated(false)
        registerBackPressedCallback()
    }

    override fun onEnableClicked() {
        viewModel.onEnableClicked()
    }

    override fun onAllowClicked() {
        viewModel.onAllowClicked()
    }

    override fun onCancelClicked() {
        viewModel.onCancelClicked()
    }

    override fun onDenyClicked() {
        viewModel.onDenyClicked()
    }

    override fun onDisableClicked() {
        viewModel.onDisableClicked()
    }

    override fun onSaveClicked() {
        viewModel.onSaveClicked()
    }

    override fun onDiscardClicked() {
        viewModel.onDiscardClicked()
    }

    override fun onSettingsRefreshed() {
        viewModel.onSettingsRefreshed()
    }

    // region view cache
    override fun clearViewCache() {
        // This empties viewCache when the view is torn down, so the map keeps no views from the
        // destroyed hierarchy.
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    // endregion view cache

    var viewCache: MutableMap<Int, View> = mutableMapOf()
}
