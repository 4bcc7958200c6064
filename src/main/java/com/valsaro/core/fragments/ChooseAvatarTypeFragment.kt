/*
 * Lists the avatar categories and, when the view model emits step 2, opens the avatar gallery with
 * the chosen category's type in a bundle. Arguments are read into the view model before the
 * adapter is built from getAvatars(). Back presses, the listener action and type selection only
 * call the view model. Navigation happens only in response to its stepEvent codes.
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
import app.adapters.AvatarTypeAdapter
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.AvatarType
import com.valsaro.core.viewModel.AvatarViewModel
import com.valsaro.kids.R
import app.databinding.ChooseAvatarTypeFragmentBinding

/**
 *
 * [ChooseAvatarTypeFragment] is the Screen which showcases profile image types.
 * * The selected type is passed on to [AvatarGalleryFragment].
 */
class ChooseAvatarTypeFragment : BaseFragment(), SimpleActionListener,
    AvatarTypeAdapter.OnAvatarTypeSelectedListener {

    private lateinit var binding: ChooseAvatarTypeFragmentBinding
    private lateinit var viewModel: AvatarViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_choose_avatar_type,
            container, false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory)[AvatarViewModel::class.java]

        handleArguments()
        observeNavigation()
        setupRecyclerView()
        registerBackHandler()
        binding.listener = this
        return binding.root
    }

    private fun registerBackHandler() {
        // Back presses go to showAvatarPicker instead of popping, so leaving this screen depends
        // on the view model emitting step 0 or 1.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.showAvatarPicker()
            }
        })
    }

    private fun observeNavigation() = viewModel.stepEvent.observe(viewLifecycleOwner) {
        handleNavigation(it)
    }

    /**
     * Steps 0 and 1 both pop this screen, 2 opens the gallery, and null or other values are
     * ignored.
     */
    private fun handleNavigation(step: Int?) {
        when (step) {

            0 -> {
                findNavController().popBackStack()
            }

            1 -> {
                findNavController().popBackStack()
            }

            2 -> {
                navigate(
                    R.id.action_ChooseAvatarTypeFragment_to_AvatarGalleryFragment,
                    Bundle().also { bundle ->
                        viewModel.selectedAvatar?.let { bundle.putString("SELECTED_AVATAR_TYPE", it.avatarCategoryType) }
                    }
                )
            }
        }
    }


    private fun handleArguments() {
        // Must run before setupRecyclerView, which reads the avatar list from the view model.
        arguments?.let { viewModel.readArguments(it) }
    }


    private fun setupRecyclerView() {
        binding.recyclerView.adapter = AvatarTypeAdapter(viewModel.getAvatars(), this)

    }

    /**
     * Called through the binding's listener and forwards to showDefault.
     */
    override fun onAction() = viewModel.showDefault()

    /**
     * The parameter is the selected AvatarType, not an index, despite its name; the view model
     * decides whether a step follows.
     */
    override fun onAvatarTypeSelected(position: AvatarType) = viewModel.selectAvatar(position)

    /**
     * Reports the fully qualified class name of this fragment.
     */
    override fun getInstabugName() = ChooseAvatarTypeFragment::class.java.name
}
