/*
 * Shows a grid of avatars and reports the chosen position to other screens as an EventBus
 * AvatarSelectedEvent. Arguments are passed to the view model before the grid is built from its
 * avatar ids. The system back press, the back button and the done button all go to the view model.
 * The view model answers through its events LiveData with a code that tells the fragment to close
 * the screen once or twice.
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
import com.valsaro.kids.adapter.AvatarAdapter
import com.valsaro.kids.viewModel.AvatarGalleryViewModel
import databinding.FragmentAvatarGalleryBinding
import events.AvatarSelectedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Avatar gallery screen showing the selectable avatars.
 */
class AvatarGalleryFragment : BaseFragment(), AvatarGalleryListener,
        AvatarAdapter.OnAvatarClickListener {
    private lateinit var binding: FragmentAvatarGalleryBinding
    private lateinit var viewModel: AvatarGalleryViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_avatar_gallery, container, false)
        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(AvatarGalleryViewModel::class.java)
        loadArguments()
        observeEvents()
        setupRecyclerView()
        registerBackHandler()
        binding.listener = this
        return binding.root
    }

    /**
     * The selection is posted before the screen closes, and closeScreen is then called twice,
     * matching event 0.
     */
    override fun onAvatarSelected(position: Int) {
        EventBus.getDefault().post(AvatarSelectedEvent(position))
        closeScreen()
        closeScreen()
    }

    override fun onBackClicked() = viewModel.onBackClicked()

    override fun onDoneClicked() = viewModel.onDoneClicked()

    private fun registerBackHandler() {
        // Tied to viewLifecycleOwner, so the callback is removed along with the view. It is
        // enabled from the start, so a system back press always goes through the view model.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(
                true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClicked()
            }
        })
    }

    private fun observeEvents() {
        viewModel.events.observe(viewLifecycleOwner, {
            // Event 0 calls closeScreen twice and event 1 calls it once; any other value is
            // ignored.
            when (it) {
                0 -> {
                    closeScreen()
                    closeScreen()
                }

                1 -> {
                    closeScreen()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        binding.avatarGrid.adapter = AvatarAdapter(viewModel.avatarIds, this)
    }

    private fun loadArguments() {
        // Skipped when no arguments bundle was supplied, which leaves the view model untouched.
        arguments?.let(viewModel::loadArguments)
    }
}
