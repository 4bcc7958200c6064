/*
 * Shows the age gate range layout bound to a StepViewModel and turns its actionEvent codes into
 * navigation. Code 1 follows the action to the no-invite fragment and code 2 the action to the
 * push notification permission fragment.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.StepViewModel
import com.valsaro.kids.R
import app.databinding.ButtonsSectionBinding

class AgeGateRangeFragment : BaseFragment() {


	private lateinit var mBinding: ButtonsSectionBinding
	private lateinit var mViewModel: StepViewModel


	override fun getInstabugName(): String {
		return "com.valsaro.core.fragments.AgeGateRangeFragment"
	}

	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_age_gate_range, container, false)
		mViewModel = ViewModelProvider(this, mViewModelFactory).get(StepViewModel::class.java)
		// Subscribing here, before the binding gets the view model, ties the observer to the view
		// lifecycle, so events stop once the view is destroyed.
		observeNavigation()
		mBinding.viewModel = mViewModel

		return mBinding.root
	}

	private fun observeNavigation() {
		mViewModel.actionEvent.observe(viewLifecycleOwner) { event ->
			handleNavigation(event)
		}
	}

	private fun handleNavigation(event: Int?) {
		// Null and any code other than 1 or 2 leave the screen where it is.
		when (event) {
			1 -> {
				navigateToNoInvite()
			}

			2 -> {
				navigateToPushNotificationPermission()
			}
		}
	}

	private fun navigateToNoInvite() {
		navigate(R.id.action_ageGateRangeFragment_to_noInviteFragment)
	}

	private fun navigateToPushNotificationPermission() {
		navigate(R.id.action_ageGateRangeFragment_to_pushNotificationPermissionFragment)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
