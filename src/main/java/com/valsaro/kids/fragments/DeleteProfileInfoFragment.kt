package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.valsaro.kids.R
import com.valsaro.kids.adapter.KidsWatchDetailAdapter
import com.valsaro.kids.viewModel.DeleteProfileViewModel
import databinding.DeleteProfileInfoBinding

/**
 * Fragment responsible for showing delete information about the profile.
 */
class DeleteProfileInfoFragment : BaseFragment(), DeleteProfileListener {

    private lateinit var binding: DeleteProfileInfoBinding
    private lateinit var viewModel: DeleteProfileViewModel

    /**
     * Lifecycle method called when the view is created.
     * Initializes the binding, ViewModel, observes events, sets up UI elements, and processes
     * input.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_delete_profile_info, container, false
        )

        viewModel = ViewModelProvider(this, mViewModelFactory)[DeleteProfileViewModel::class.java]

        registerBackHandler()
        setupRecyclerView()
        observeViewModel()
        observeNavigation()

        binding.setViewModel(viewModel)
        binding.setListener(this)

        return binding.root
    }

    /**
     * Configures the RecyclerView for displaying information and sets up its adapter.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.adapter = KidsWatchDetailAdapter(
            viewModel.getKidsWatchDetails()
        )
    }

    /**
     * Registers a back handler to handle back press events on the delete profile screen.
     */
    private fun registerBackHandler() {
        activity?.apply {
            // System back takes the same path as the cancel button, through viewModel.onCancel().
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModel.onCancel()
                    }
                }
            )
        }
    }

    /**
     * Observes events from the ViewModel and delegates them to the appropriate handler.
     */
    private fun observeViewModel() {
        viewModel.getStateEvent()
            .observe(viewLifecycleOwner) { event -> handleStateEvent(event) }
    }

    /**
     * Handles state-related events, such as enabling or disabling buttons or showing error
     * dialogs.
     *
     * @param event The state-related event to handle.
     */
    private fun handleStateEvent(event: Int?) {
        // Events 1 and 2 set whether the primary button is activated. Event 3 shows the can't-save
        // dialog with animation type 0. Other values are ignored.
        when (event) {
            1 -> {
                binding.buttonLayout.setPrimaryButtonActivated(true)
            }

            2 -> {
                binding.buttonLayout.setPrimaryButtonActivated(false)
            }

            3 -> {
                showDialog(0)
            }
        }
    }

    /**
     * Observes navigation events triggered by ViewModel actions.
     * Navigates based on actions such as cancel, success or failure of the delete operation.
     */
    private fun observeNavigation() {
        viewModel.getNavigationEvent()
            .observe(viewLifecycleOwner) { pair -> handleNavigationEvent(pair) }
    }

    /**
     * Handles navigation events and redirects to relevant screens.
     *
     * @param data The navigation event and associated extras.
     */
    private fun handleNavigationEvent(data: Pair<Int, Bundle?>) {
        // 1 goes up, 2 goes to login, and 3 opens the error screen. Any other value does nothing.
        when (data.first) {
            1 -> navigateUp()
            2 -> {
                navigate(R.id.action_DeleteProfileInfoFragment_to_LoginActivity, data.second)
                // The host activity is finished after the navigate call, even if navigate skipped
                // it because the destination had changed.
                activity?.finish()
            }

            // This path uses findNavController() directly, bypassing the destination check in
            // BaseFragment.navigate.
            3 -> navigateToErrorScreen()
        }
    }

    override fun onPrimaryClick() {
        // Clicks are ignored until state event 1 has activated the primary button.
        if (binding.buttonLayout.isPrimaryButtonActivated()) {
            viewModel.deleteProfile()
        }
    }

    override fun onCancel() {
        viewModel.onCancel()
    }

    override fun onConfirmCheckChanged() {
        viewModel.setConfirmChecked(binding.confirmCheckBox.isChecked)
    }

    /**
     * Navigates to the error screen when profile deletion encounters an error.
     */
    private fun navigateToErrorScreen() {
        // The confirm box is cleared before leaving, so deletion needs a fresh confirmation.
        binding.confirmCheckBox.setChecked(false)

        findNavController().navigate(
            R.id.action_DeleteProfileInfoFragment_to_DeleteProfileErrorFragment,
            Bundle().apply {
                // BaseFragment.trackScreenEntry reads this key as the reason it reports for error
                // screens.
                putString(
                    "PAIRING_UNSUCCESSFUL_ERROR_TYPE",
                    "DELETE_PROFILE_ERROR"
                )
                putString(
                    "ENTER_FROM",
                    "DELETE_PROFILE"
                )
                putString(
                    "ENTER_THROUGH",
                    "DELETE_PROFILE"
                )
            }
        )
    }
}
