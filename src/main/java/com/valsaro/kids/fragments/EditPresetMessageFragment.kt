/*
 * Lets the user write or edit a preset message's text and hands the result back to the previous
 * navigation destination. onViewCreated registers the observers and the text watcher, then reads
 * an optional PresetMessage from the arguments into the view model and picks the edit or add setup
 * by whether one arrived. Each text change updates the character count and enables the toolbar
 * action only for non-empty text that differs from the stored message. The view model's sendStatus
 * decides the outcome, and a save writes the result into the previous back-stack entry before a
 * dismissEvent pops back.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.TextInputBinding
import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.ViewUtils
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.EditPresetMessageViewModel

class EditPresetMessageFragment : BaseFragment() {
    private lateinit var binding: TextInputBinding
    private lateinit var viewModel: EditPresetMessageViewModel

    private fun setupInputListeners() {
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // With no stored message the comparison is against null, so any non-empty text
                    // counts as changed; with stored text "Hi", typing "Hi" again leaves the
                    // action disabled.
                    var valueChanged = it.toString() != viewModel.presetMessage?.text
                    binding.toolbar.setActionButtonEnabled(it.isNotEmpty() && valueChanged)
                    binding.toolbar.setActionButtonActivated(it.isNotEmpty() && valueChanged)
                    // The field is marked activated only while empty; sendStatus 4 sets the same
                    // flag.
                    binding.inputField.isActivated = it.isEmpty()
                    binding.titleText.text = requireContext().getString(R.string.message_char_count, it.length)
                }
            }
        })

        binding.inputField.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                viewModel.updateSendStatus()
            }
            // Returning false leaves the key event unconsumed, so the field still handles Enter
            // itself after updateSendStatus runs.
            false
        }
    }

    private fun observeSaveStatus() {
        viewModel.sendStatus.observe(viewLifecycleOwner) {
            when (it) {
                2 -> {
                    val originalMessage = viewModel.presetMessage
                    val editedText = binding.inputField.text.toString()

                    // When editing, copy keeps every other field of the original and replaces only
                    // text; without an original, a new PresetMessage is built around the typed
                    // text.
                    val result = originalMessage?.copy(text = editedText) ?: PresetMessage("", editedText)
                    // The result has to be stored before dismissEvent triggers popBackStack, so
                    // the previous destination can read it from its savedStateHandle under the
                    // same key used for the argument.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("PRESET_MESSAGE", result)
                    viewModel.dismissEvent.value = 1

                    activity?.apply {
                        AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-presetmessage-add-new")
                    }

                }

                3 -> {
                    showDialog(2)
                }

                4 -> {
                    binding.inputField.isActivated = true
                }
            }
        }
    }

    private fun observeNavigation() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    // The keyboard is hidden before popping, while the view is still attached.
                    ViewUtils.hideKeyboard(view)
                    findNavController().popBackStack()
                }
            }
        }
    }

    private fun unpackArgBundle() {
        arguments?.apply {
            viewModel.presetMessage = getParcelable("PRESET_MESSAGE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_preset_message, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(EditPresetMessageViewModel::class.java)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun getInstabugName() = "com.valsaro.kids.fragments.EditPresetMessageFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSaveStatus()
        observeNavigation()
        setupInputListeners()
        // This has to run before the presetMessage check below, which chooses the edit or add
        // setup from what it stored.
        unpackArgBundle()
        viewModel.presetMessage?.apply {
            binding.toolbar.setTitle(requireContext().getString(R.string.edit_message_title))
            viewModel.message = text
        } ?: run {
            binding.toolbar.setTitle(requireContext().getString(R.string.add_message_title))
            binding.titleText.text = requireContext().getString(R.string.message_char_count, 0)
            binding.toolbar.setActionButtonEnabled(false)
            binding.toolbar.setActionButtonActivated(false)
        }
    }
}
