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
import com.valsaro.kids.adapter.AvatarTypeAdapter
import com.valsaro.kids.model.AvatarType
import com.valsaro.kids.viewModel.ChooseAvatarTypeViewModel
import databinding.ChooseAvatarTypeBinding

/**
 * Fragment for selecting an avatar type.
 */
class ChooseAvatarTypeFragment : BaseFragment(), AvatarTypeListener,
    AvatarTypeAdapter.OnAvatarTypeClickListener {
    private lateinit var binding: ChooseAvatarTypeBinding
    private lateinit var viewModel: ChooseAvatarTypeViewModel

    /**
     * Lifecycle method called when the view is created.
     * Initializes the binding, ViewModel, observes events, sets up UI elements, and processes
     * input.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_choose_avatar_type,
                container,
                false
            )
        // The ViewModel is scoped to this fragment and uses the factory injected in onAttach.
        viewModel = ViewModelProvider(this, mViewModelFactory)[ChooseAvatarTypeViewModel::class.java]

        // Arguments reach the ViewModel before the adapter reads getAvatarTypes().
        loadArguments()
        observeViewModel()
        setupRecyclerView()
        registerBackHandler()

        binding.setListener(this)

        return binding.root
    }

    /**
     * Passes the fragment arguments, if any, to the ViewModel.
     */
    private fun loadArguments() {
        arguments?.let { viewModel.handleArguments(it) }
    }

    /**
     * Configures the RecyclerView for displaying avatar types and sets up its adapter.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.adapter =
            AvatarTypeAdapter(viewModel.getAvatarTypes(), this)
    }

    /**
     * Registers a back handler to handle back press events on the avatar type screen.
     */
    private fun registerBackHandler() {
        activity?.apply {
            // The callback is bound to the view lifecycle and removed when the view is destroyed.
            // It is enabled from the start, so system back always goes to
            // viewModel.onBackPressed().
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModel.onBackPressed()
                    }
                }
            )
        }
    }

    /**
     * Observes events from the ViewModel and delegates them to the appropriate handler.
     */
    private fun observeViewModel() {
        viewModel.getEvent()
            .observe(viewLifecycleOwner) { event -> handleAvatarEvent(event) }
    }

    /**
     * Handles avatar-related events, such as cancel or navigate to another screen.
     *
     * @param event The avatar-related event to handle.
     */
    private fun handleAvatarEvent(event: Int?) {
        // Events 0 and 1 run the same call. Null and other values do nothing.
        when (event) {
            0 -> findNavController()
                .popBackStack()

            1 -> findNavController().popBackStack()
            // This uses BaseFragment.navigate, so it is skipped once this screen is no longer the
            // current destination.
            2 -> navigate(
                R.id.action_ChooseAvatarTypeFragment_to_AvatarGalleryFragment,
                Bundle().apply {
                    // The type name is added only when a type is selected; otherwise the bundle
                    // stays empty.
                    viewModel.getSelectedAvatarType()?.let {
                        putString("SELECTED_AVATAR_TYPE", it.getTypeName())
                    }
                }
            )
        }
    }

    /**
     * Callback when an avatar type is selected from the list.
     *
     * @param avatarType The selected avatar type.
     */
    override fun onAvatarTypeSelected(avatarType: AvatarType) {
        viewModel.onAvatarTypeSelected(avatarType)
    }

    /**
     * Handles the continue action from the UI, delegating to the ViewModel.
     */
    override fun onContinue() {
        viewModel.onContinue()
    }
}
