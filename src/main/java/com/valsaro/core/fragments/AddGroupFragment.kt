/*
 * Hosts a screen for entering a group name: text edits, radio selections and button callbacks are
 * forwarded to a GroupViewModel, and the fragment reacts to integer codes the view model emits.
 * The view model is created in onCreateView and restored from the fragment arguments in
 * onViewCreated. After that, two LiveData streams are observed on the view lifecycle. dismissEvent
 * codes switch button and edit text activation, clear the radio group or log analytics, while
 * actionEvent codes drive navigation. System back presses are routed to navigateBack through a
 * callback tied to the view lifecycle.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.GroupViewModel
import com.valsaro.kids.R
import app.databinding.SettingsBindingBase
import logging.Logger

class AddGroupFragment : BaseFragment(), SurveyListener {
	private lateinit var binding: SettingsBindingBase
	private lateinit var viewModel: GroupViewModel

	override fun getInstabugName(): String {
		return "com.valsaro.core.fragments.AddGroupFragment"
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_group, container, false)
		// The view model is scoped to this fragment through the base class factory, and it must
		// exist before onViewCreated, which restores its state and subscribes to its events.
		viewModel = ViewModelProvider(this, mViewModelFactory).get(GroupViewModel::class.java)
		setViewModel(viewModel)
		binding.viewModel = viewModel
		binding.fragment = this
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The arguments bundle is passed as is, so the view model receives null when the fragment
		// was opened without arguments.
		viewModel.onRestoreState(arguments)
		setupTextWatcher()
		observeUiState()
		observeNavigation()
		registerBackPressedCallback()
	}

	private fun setupTextWatcher() {
		binding.editText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun afterTextChanged(s: Editable?) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Only non-null text is forwarded; a null sequence produces no view model call.
				s?.let { onGroupNameTextChanged(it, start, before, count) }
			}
		})
	}

	private fun observeUiState() {
		// Observing on viewLifecycleOwner stops delivery once the view is destroyed, so the
		// binding is never touched after onDestroyView.
		viewModel.dismissEvent.observe(viewLifecycleOwner) { uiState ->
			handleUiState(uiState)
		}
	}

	private fun observeNavigation() {
		viewModel.actionEvent.observe(viewLifecycleOwner) { action ->
			handleNavigation(action)
		}
	}

	// UI state codes sent by the view model
	private fun handleUiState(uiState: Int?) {
		// 202 and 201 disable and enable the bottom primary button and the toolbar action
		// together, so both stay in step; null and unlisted codes do nothing.
		when (uiState) {
			205 -> showNameSuggestion()
			202 -> {
				binding.bottomButtons.setPrimaryButtonActivated(false)
				binding.toolbar.setActionButtonActivated(false)
			}

			201 -> {
				binding.bottomButtons.setPrimaryButtonActivated(true)
				binding.toolbar.setActionButtonActivated(true)
			}

			200 -> {
				// A checked id of -1 means no button is selected, so clearCheck is called only
				// when there is a selection to clear.
				if (binding.radioGroup1.checkedRadioButtonId != -1) binding.radioGroup1.clearCheck()
			}

			204 -> binding.editText.isActivated = false
			203 -> binding.editText.isActivated = true
		}
	}

	// Navigation codes sent by the view model
	private fun handleNavigation(action: Int?) {
		when (action) {
			111 -> navigateBack()
			// The invite members destination receives the group currently selected in the view
			// model plus a marker telling it this screen opened it.
			112 -> navigate(
				R.id.action_add_group_fragment_to_nav_graph_invite_members,
				bundleOf("ENTER_FROM" to "ADD_GROUP_FRAGMENT", "SELECTED_GROUP_OBJECT" to viewModel.selectedGroup)
			)

			113 -> {
				// Set result for fragment that launched this one
				findNavController().previousBackStackEntry?.savedStateHandle?.apply {
					set("GROUP_RENAMED", viewModel.groupName.get())
				}
				navigateBack()
			}
		}
	}

	private fun showNameSuggestion() {
		trackPageView()
		val groupName = viewModel.groupName.get()
		// An event is logged only when the name equals one of the three suggested labels; any
		// other name logs nothing, though the page name has already been set.
		when {
			groupName == getString(R.string.group_label_friends) -> logButtonClickEvent(pageName.toString(), R.string.name_friends_suggestion)
			groupName == getString(R.string.group_label_family) -> logButtonClickEvent(pageName.toString(), R.string.name_family_suggestion)
			groupName == getString(R.string.group_label_colleagues) -> logButtonClickEvent(pageName.toString(), R.string.name_colleagues_suggestion)
		}
	}

	private fun trackPageView() {
		setUseCustomPageName(true)
		// A saveEnabled of true selects the edit page name; false or null falls back to the add
		// page name.
		if (viewModel.saveEnabled.get() == true) {
			pageName = getString(R.string.edit_group_analytics_pagename)

		} else {
			pageName = getString(R.string.add_group_analytics_pagename)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private fun registerBackPressedCallback() {
		activity?.apply {
			// The callback is enabled from the start and is removed with the view; if the fragment
			// has no activity, no callback is registered and back behaves normally.
			onBackPressedDispatcher?.addCallback(
				viewLifecycleOwner, object : OnBackPressedCallback(true) {
					override fun handleOnBackPressed() {
						navigateBack()
					}
				}
			)
		}
	}

	fun onGroupNameTextChanged(
			s: CharSequence,
			start: Int,
			before: Int,
			count: Int
	) {
		viewModel.onGroupNameChanged(s, start, before, count)
	}

	override fun onRadioChanged(
			radioGroup: RadioGroup,
			checkedId: Int
	) {
		viewModel.onRadioChecked(radioGroup, checkedId)
	}

	override fun onDone() {
		viewModel.onDoneClicked()
	}

	override fun onCancel() {
		Logger.instance.log("onCancelButtonClicked")
		viewModel.onCancelClicked()
	}

	override fun onBack() {
		Logger.instance.log("onSaveButtonClicked")
		viewModel.onSaveClicked()
	}

	override fun onSubmit() {
		Logger.instance.log("on save button clicked while editing group name")
		viewModel.onEditSaveClicked()
	}

	override fun onContinue() {
		Logger.instance.log("preventClicks")
	}
}
