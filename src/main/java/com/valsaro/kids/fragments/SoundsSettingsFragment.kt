/*
 * Shows a sound-settings screen whose layout is bound both to a SoundSettingsViewModel and to this
 * fragment as its action handler. Once the view exists, the fragment registers a back-press
 * callback and observes three LiveData streams from the view model. Integer codes on errorEvents
 * drive the toolbar action button and dialogs, the code 1 on successEvents navigates up, and
 * strings on snackBarMessage are shown as snackbars. onCreateView must run first, because it
 * assigns the lateinit binding and viewModel that every other method uses.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import analytics2.AnalyticsTracker
import app.databinding.SwitchToolbarBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.SoundSettingsViewModel

class SoundsSettingsFragment : BaseFragment(), FragmentActions {
    private lateinit var binding: SwitchToolbarBinding
    private lateinit var viewModel: SoundSettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sounds_settings, container, false)
        // Passing this fragment as the owner scopes the view model to the fragment, so it outlives
        // a recreated view.
        viewModel = ViewModelProvider(this, mViewModelFactory)[SoundSettingsViewModel::class.java]
        binding.viewModel = viewModel
        // Exposes this fragment's FragmentActions overrides to the layout's bindings.
        binding.fragmentActions = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer and the callback are tied to viewLifecycleOwner, so they stop when the
        // view is destroyed.
        setupBackPressCallback()
        observeNavigationCommands()
        observeEventCommands()
        observeSnackbarMessages()

        AnalyticsTracker.trackEvent(EVENT_ID_SOUNDS_FRAGMENT)
    }

    private fun setupBackPressCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onSaveClicked()
                }
            }
        )
    }

    private fun observeEventCommands() {
        viewModel.errorEvents.observe(viewLifecycleOwner) { type ->
            handleEventCommand(type)
        }
    }

    private fun handleEventCommand(type: Int?) {
        // Codes 1 and 2 set enabled and activated together, so the button never shows one state
        // without the other.
        when (type) {
            // 1: enable the toolbar action button, 2: disable it
            1 -> {
                binding.toolbar.setActionButtonEnabled(true)
                binding.toolbar.setActionButtonActivated(true)
            }
            2 -> {
                binding.toolbar.setActionButtonEnabled(false)
                binding.toolbar.setActionButtonActivated(false)
            }
            // 3: ask whether unsaved changes should be kept
            3 -> {
                DialogUtil.showAlertDialog(requireContext(),
                    requireContext().getString(R.string.want_to_save_changes_title),
                    requireContext().getString(R.string.want_to_save_changes_text),
                    requireContext().getString(R.string.save),
                    DialogUtil.createClickListener {
                        viewModel.onConfirmSave()
                    },
                    requireContext().getString(R.string.dont_save),
                    DialogUtil.createClickListener {
                        // Posting 1 reuses the navigation observer, so choosing not to save closes
                        // the screen without calling any save method.
                        viewModel.successEvents.value = 1
                    },
                    cancelable = false)
            }
            4 -> showDialog(1)
        }
    }

    private fun observeNavigationCommands() {
        viewModel.successEvents.observe(viewLifecycleOwner) { command ->
            handleNavigationCommand(command)
        }
    }

    private fun handleNavigationCommand(command: Int?) {
        // A null value or any code other than 1 is ignored.
        if (command == 1) {
            findNavController().navigateUp()
        }
    }

    private fun observeSnackbarMessages() {
        viewModel.snackBarMessage.observe(viewLifecycleOwner) { message ->
            showSnackbarMessage(message)
        }
    }

    private fun showSnackbarMessage(message: String) {
        // The snackbar is anchored to the bound layout's root view.
        SnackbarHelper.showSnackBar(binding.root, message)
    }

    override fun onRetry() {
        viewModel.onSaveClicked()
    }

    override fun onRefresh() {
        viewModel.onSoundToggled()
    }

    override fun onDismiss() {
        viewModel.onConfirmSave()
    }

    override fun getInstabugName(): String {
        // The class name is a string literal, so it will not follow a rename of the class.
        return "com.valsaro.kids.fragments.SoundsSettingsFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This event is tracked each time onViewCreated runs.
         */
        const val EVENT_ID_SOUNDS_FRAGMENT = "KIDS Watch-Open Sounds"
    }
}
