/*
 * Backs the onboarding error screen. It creates a fragment-scoped OnboardingViewModel and
 * subscribes to its action and dismiss events. It then feeds the view model the fragment arguments
 * and the host intent before loading items and messages. Numeric action codes are turned into
 * navigation calls, and dismiss code 102 shows a generic error snackbar.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.OnboardingViewModel
import com.valsaro.kids.R
import app.databinding.ButtonsBinding

class OnboardingErrorFragment : BaseFragment() {

    private lateinit var mBinding: ButtonsBinding
    private lateinit var viewModel: OnboardingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_onboarding_error,
            container,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(
            OnboardingViewModel::class.java
        )

        // Observers are attached before the view model is initialised, so events raised during
        // loading reach the handlers below.
        observeNavigation()
        observeErrors()
        // The entry source and intent extras are read before loadItems(false) and updateMessages
        // run.
        viewModel.readEnterFrom(arguments)
        viewModel.readIntentExtras(activity?.intent)
        viewModel.loadItems(false)
        viewModel.updateMessages()

        // The view model is bound only after it has been fully set up.
        mBinding.viewModel = viewModel

        return mBinding.root
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.OnboardingErrorFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Helper functions
    private fun observeNavigation() {
        // 101 login, 0 main screen, 2 admin info, 3 path selection, 4 phone location terms
        viewModel.actionEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                // The login and main-screen routes finish the host activity after navigating, so
                // Back does not return to this error screen.
                101 -> {
                    val bundle = Bundle().apply {
                        putBoolean("HAS_USER_LOGGED_OUT", true)
                    }
                    navigateTo(R.id.action_onboardingErrorFragment_to_LoginActivity, bundle)
                    activity?.finish()
                }
                0 -> {
                    navigateTo(R.id.action_onboardingErrorFragment_to_MainActivity)
                    activity?.finish()
                }
                2 -> {
                    val bundle = Bundle()
                    // ENTER_FROM tells the admin info screen whether it was reached from the
                    // regular onboarding flow or from the invite error path.
                    if (viewModel.onboardingFlow.get()) {
                        bundle.putString("ENTER_FROM", "ONBOARDING")
                    } else {
                        bundle.putString("ENTER_FROM", "ONBOARDING_INVITE_PL_ERROR")
                    }
                    navigateTo(R.id.action_onboardingErrorFragment_to_adminInfoFragment, bundle)
                }
                3 -> navigateTo(R.id.action_onboardingErrorFragment_to_selectPathFragment)
                4 -> {
                    val bundle = Bundle().apply {
                        // This flag is set on the route to the phone location terms screen.
                        putBoolean("ONBOARD_FLOW_HAS_PRIMARY_DEVICE_MISMATCH_NO_PHONE_LOCATION_TERMS_ACCEPTED", true)
                    }
                    navigateTo(R.id.action_onboardingErrorFragment_to_PhoneLocationTermsFragment, bundle)
                }
            }
        }
    }

    private fun observeErrors() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                // Only 102 is handled; any other dismiss value is ignored here.
                102 -> {
                    SnackbarHelper.showSnackBar(
                        mBinding.root,
                        getString(R.string.general_error_message)
                    )
                }
            }
        }
    }
}
