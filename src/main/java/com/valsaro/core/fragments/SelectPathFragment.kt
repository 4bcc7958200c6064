/*
 * Shows the path-selection screen backed by PhoneLocationSetupViewModel and turns the view model's
 * integer events into navigation, an external web page or an error snackbar. onCreateView creates
 * the view model and binds it to the layout, with this fragment as the layout's listener.
 * onViewCreated then subscribes to actionEvent and dismissEvent with the view lifecycle, so the
 * observers are dropped when the view is destroyed. Each lifecycle-named callback from
 * FragmentLifecycle forwards straight to one view-model method.
 */
package com.valsaro.core.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.AccountInfoBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.viewModel.PhoneLocationSetupViewModel
import com.valsaro.kids.R

class SelectPathFragment : BaseFragment(), FragmentLifecycle {

    private lateinit var viewModel: PhoneLocationSetupViewModel
    private lateinit var binding: AccountInfoBinding

    override fun onAttach2() {
        viewModel.onCancelClick()
    }

    override fun onDetach2() {
        viewModel.onContinueClick()
    }

    override fun onResume2() {
        viewModel.onBackClick()
    }

    override fun onStop2() {
        viewModel.onNextClick()
    }

    override fun onPause2() {
        viewModel.onSkipClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_path, container, false)
        viewModel =
            ViewModelProvider(this, mViewModelFactory)[PhoneLocationSetupViewModel::class.java]
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents()
        observeErrors()
        // Focus moves to the log-out button only after the observers are in place, and any open
        // keyboard is closed when the screen appears.
        val button = binding.buttonLogOut
        requestFocusIfAccessible(button)
        ViewUtils.hideKeyboard(binding.root)
    }

    private fun observeNavigationEvents() {
        viewModel.actionEvent.observe(viewLifecycleOwner) {
            it?.let { dialogEvent ->
                when (dialogEvent) {
                    2 -> {
                        navigate(R.id.action_selectPathFragment_to_AddChildFragment)
                    }

                    // Opens the guardian invites screen with I_HAVE_INVITE set to true and
                    // ENTER_FROM set to ADMIN_INFO in its arguments.
                    3 -> navigate(
                        R.id.action_selectPathFragment_to_GuardianInvitesFragment,
                        bundleOf("I_HAVE_INVITE" to true, "ENTER_FROM" to "ADMIN_INFO")
                    )

                    4 -> {
                        // Hands a fixed web address to whatever app handles ACTION_VIEW, leaving
                        // this screen in place underneath.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.carrier.example/kids-smartwatch")
                        )
                        startActivity(intent)
                    }

                    5 -> {
                        // Code 5 does no navigation itself; it calls back into the view model's
                        // onStart.
                        viewModel.onStart()
                    }

                    101 -> {
                        // Code 101 opens the login screen with HAS_USER_LOGGED_OUT set, then
                        // finishes the host activity so that back cannot return to this flow.
                        navigate(R.id.action_selectPathFragment_to_LoginActivity, Bundle().apply {
                            putBoolean("HAS_USER_LOGGED_OUT", true)
                        })
                        activity?.finish()
                    }

                    6 -> {
                        navigate(R.id.action_selectPathFragment_to_PhoneLocationPermissionFragment)
                    }

                    7 -> {
                        navigate(
                            R.id.action_selectPathFragment_to_PhoneLocationTermsFragment,
                            Bundle().apply {
                                putString("ENTER_FROM", "SELECT_PATH_FRAGMENT")
                                putInt("SELECT_PATH_TYPE", 0)
                            }
                        )
                    }

                    8 -> {
                        navigate(
                            R.id.action_selectPathFragment_to_PhoneLocationTermsFragment,
                            Bundle().apply {
                                putString("ENTER_FROM", "SELECT_PATH_FRAGMENT")
                                putInt("SELECT_PATH_TYPE", 1)
                            }
                        )
                    }

                    9 -> {
                        navigate(
                            R.id.action_selectPathFragment_to_PhoneLocationTermsFragment,
                            Bundle().apply {
                                putString("ENTER_FROM", "SELECT_PATH_FRAGMENT")
                                putInt("SELECT_PATH_TYPE", 2)
                            }
                        )
                    }
                }
            }
        }
    }

    private fun observeErrors() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            it?.let { error ->
                if (error == 10 || error == 102) {
                    val errorMessage = getString(R.string.general_error_message)
                    SnackbarHelper.showSnackBar(binding.root, errorMessage)
                }
            }
        }
    }

    /**
     * Returns this class's fully qualified name as a fixed string for the base class.
     */
    override fun getInstabugName() = "com.valsaro.core.fragments.SelectPathFragment"
}
