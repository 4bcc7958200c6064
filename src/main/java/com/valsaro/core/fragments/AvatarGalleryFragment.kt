/*
 * Shows the avatars of one type and reports the picked image id over EventBus before closing.
 * onCreateView reads the arguments into the view model first because the adapter is built right
 * after from getAvatarsForType() and getSelectedAvatarType(). Back presses and the
 * onGranted/onDenied callbacks only call the view model. Its navigationEvent codes decide whether
 * one or two screens are closed.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.adapters.AvatarGalleryAdapter
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.AvatarSelectionViewModel
import com.valsaro.kids.R
import app.databinding.AvatarGalleryBinding
import events2.CountHolder
import org.greenrobot.eventbus.EventBus

/**
 *
 * [AvatarGalleryFragment] This screen showcases available avatars from the selected category.
 * * User can select an avatar from this screen.
 */
class AvatarGalleryFragment : BaseFragment(), AvatarGalleryActionListener,
    AvatarGalleryAdapter.OnAvatarClickListener {

    private lateinit var binding: AvatarGalleryBinding
    private lateinit var viewModel: AvatarSelectionViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_avatar_gallery, container, false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory)[AvatarSelectionViewModel::class.java]

        handleArguments()
        observeCloseEvents()
        setupRecyclerView()
        registerBackHandler()
        binding.listener = this
        return binding.root
    }

    private fun registerBackHandler() {
        // The enabled callback replaces the default back behaviour while the view exists, sending
        // back presses to onConfirmClicked instead of closing directly.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onConfirmClicked()
            }
        })
    }


    private fun observeCloseEvents() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) { metric ->
            handleCloseEvent(metric)
        }
    }

    /**
     * Code 0 calls closeScreen twice, leaving this screen and the one before it; code 1 closes
     * only this screen; null or other codes do nothing.
     */
    private fun handleCloseEvent(metric: Int?) {
        when (metric) {
            0 -> {
                closeScreen()
                closeScreen()
            }
            1 -> closeScreen()
        }
    }

    private fun handleArguments() {
        // Without arguments the view model keeps whatever type it already holds.
        arguments?.let { viewModel.restoreSelectedType(it) }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter =
            AvatarGalleryAdapter(viewModel.getAvatarsForType(), this, viewModel.getSelectedAvatarType())

    }

    /**
     * The post happens before both closeScreen calls, so the CountHolder with the clicked image id
     * is sent before the screens close; the expression returns Unit.
     */
    override fun onAvatarClick(imageId: Int) = EventBus.getDefault().post(CountHolder(imageId)).also {
        closeScreen()
        closeScreen()
    }

    override fun onGranted() {
        viewModel.onConfirmClicked()
    }

    override fun onDenied() {
        viewModel.onDismissClicked()
    }

    /**
     * Reports the fully qualified class name of this fragment.
     */
    override fun getInstabugName() = AvatarGalleryFragment::class.java.name

}
