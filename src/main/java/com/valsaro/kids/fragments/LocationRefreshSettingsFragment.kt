/*
 * Hosts a settings screen bound to LocationRateViewModel, where layout callbacks and the system
 * back press forward user actions to the view model. Two LiveData streams drive the screen:
 * navigation commands toggle the toolbar action button, ask whether to save changes, announce the
 * refresh text or show a dialog, while a save event of 0 navigates up. The back callback and both
 * observers use viewLifecycleOwner, so they are registered in onViewCreated, after onCreateView
 * has created the binding and view model.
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
import app.databinding.ToolbarFieldsBinding
import analytics2.AnalyticsTracker
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.LocationRateViewModel

class LocationRefreshSettingsFragment : BaseFragment(), ViewCallbacks {
    private lateinit var binding: ToolbarFieldsBinding

    private lateinit var viewModel: LocationRateViewModel

    /**
     * Routes the system back press to the view model while the view is alive.
     */
    private fun registerBackPressed() {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is created enabled and never disabled here, so it replaces
                    // default back navigation; the screen is left only when saveEvent emits 0.
                    viewModel.onSaveClicked()
                }
            }
        )
    }

    private fun observeNavigationEvent() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            handleEventCommand(it)
        }
    }

    /**
     * Codes 1 and 2 set the toolbar action button both enabled and activated, or neither; null and
     * unlisted codes do nothing.
     */
    private fun handleEventCommand(command: Int?) {
        when (command) {
            1 -> {
                binding.toolbar.setActionButtonEnabled(true)
                binding.toolbar.setActionButtonActivated(true)
            }
            2 -> {
                binding.toolbar.setActionButtonEnabled(false)
                binding.toolbar.setActionButtonActivated(false)
            }
            3 -> {
                // The dialog cannot be dismissed without a choice. Choosing not to save sets
                // saveEvent to 0 directly, which the save observer turns into navigateUp.
                DialogUtil.showAlertDialog(
                    requireContext(),
                    getString(R.string.want_to_save_changes_title),
                    getString(R.string.want_to_save_changes_text),
                    getString(R.string.save),
                    DialogUtil.createClickListener { viewModel.saveRate() },
                    getString(R.string.dont_save), DialogUtil.createClickListener { viewModel.saveEvent.value = 0 },
                    cancelable = false
                )
            }
            10 -> {
                // The refresh text is read and announced before commitSelectedRate runs, so the
                // announcement uses the value held at that moment.
                binding.root.announceForAccessibility(viewModel.refreshText.get())
                viewModel.commitSelectedRate()
            }
            11 -> showDialog(1)
        }
    }

    private fun observeSaveEvent() {
        viewModel.saveEvent.observe(viewLifecycleOwner) {
            handleSaveEvent(it)
        }
    }

    /**
     * Only 0 acts; any other value, including null, is ignored.
     */
    private fun handleSaveEvent(command: Int?) {
        when (command) {
            0 -> {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Each ViewCallbacks method forwards to the view model; the numeric row codes are interpreted
     * by onRowItemSelected.
     */
    override fun onEditRequested() {
        viewModel.onSaveClicked()
    }

    override fun onDeleteRequested() {
        viewModel.onRowItemSelected(5)
    }

    override fun onSaveRequested() {
        viewModel.onRowItemSelected(7)
    }

    override fun onCancelled() {
        viewModel.saveRate()
    }

    override fun onLoaded() {
        viewModel.onRowItemSelected(8)
    }

    override fun onError() {
        viewModel.onRowItemSelected(6)
    }

    override fun onClosed() {
        viewModel.onRowItemSelected(4)
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.LocationRefreshSettingsFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_location_refresh_settings,
            container,
            false
        )

        // Scoped to this fragment, so the view model outlives view recreation; it must be assigned
        // here because onViewCreated's observers and the bound layout use it.
        viewModel = ViewModelProvider(this, mViewModelFactory)[LocationRateViewModel::class.java]
        binding.viewModel = viewModel
        binding.callbacks = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackPressed()
        observeSaveEvent()
        observeNavigationEvent()
        AnalyticsTracker.trackEvent("KIDS Watch-Open Location Refresh")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
