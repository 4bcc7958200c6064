/*
 * Shows the delete-profile screen, with a list of watch details, a confirmation checkbox and a
 * bottom button bar, and maps integer codes from KidsSettingsViewModel to UI changes and
 * navigation. onCreateView creates the view model before the back handler and observers are
 * registered, because they all read it. navigationEvent codes toggle the primary button, open a
 * dialog or show a snackbar. resultEvent codes go back, open the login activity and finish the
 * host, or open the error screen. The three action callbacks, bound as the layout's listener, pass
 * the checkbox state and button presses back to the view model.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.KidsSettingsViewModel
import com.valsaro.kids.R
import com.valsaro.kids.adapter.KidsProfileAdapter
import app.databinding.ListFragmentBinding

class DeleteProfileInfoFragment : BaseFragment(), TripleActionListener {

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.DeleteProfileInfoFragment"
    }

    private lateinit var viewModel: KidsSettingsViewModel
    private lateinit var binding: ListFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_delete_profile_info,
            container,
            false
        )
        // Scoped to this fragment through mViewModelFactory, and needed by every helper called
        // below.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(KidsSettingsViewModel::class.java)
        registerBackHandler()
        setupWatchList()
        observeDeleteState()
        observeNavigation()
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }


    private fun setupWatchList() {
        // The list is read once, when the view is created.
        val list = viewModel.getWatchDetails()
        binding.recyclerView.adapter = KidsProfileAdapter(list)
    }

    private fun navigateToErrorScreen() {
        // Clears the confirmation checkbox before leaving for the error screen.
        this.binding.checkBox.isChecked = false
        // These arguments tell the error screen which error to show and that it was entered from
        // profile deletion.
        val bundle = Bundle().apply {
            putString(
                "PAIRING_UNSUCCESSFUL_ERROR_TYPE",
                "DELETE_PROFILE_ERROR"
            )
            putString(
                "ENTER_FROM",
                "DELETE_PROFILE"
            )
            putString(
                "ENTER_THROUGH",
                "DELETE_PROFILE"
            )
        }
        findNavController().navigate(R.id.action_DeleteProfileInfoFragment_to_DeleteProfileErrorFragment , bundle)
    }

    private fun registerBackHandler() {
        activity
            ?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.notifyResultSuccess()
                }
            })
    }

    private fun observeDeleteState() {
        // Code 1 enables and code 2 disables the primary button, 3 opens dialog 0, 4 shows the
        // general error snackbar, and other codes are ignored.
        viewModel.navigationEvent.observe(viewLifecycleOwner, Observer { event ->
            when (event) {

                1 -> binding.bottomButtons.setPrimaryButtonActivated(true)
                2 -> binding.bottomButtons.setPrimaryButtonActivated(false)
                3 -> showDialog(0)
                4 -> {
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.general_error_message_new),
                        false
                    )
                }
            }
        })
    }

    private fun observeNavigation() {
        viewModel.resultEvent.observe(viewLifecycleOwner, Observer { result ->
            when (result.first) {

                1 -> navigateUp()
                2 -> {
                    navigate(R.id.action_DeleteProfileInfoFragment_to_LoginActivity, result.second)
                    // Finishes the hosting activity once LoginActivity has been opened, so it is
                    // not left behind it.
                    activity?.finish()
                }

                3 -> navigateToErrorScreen()
                else -> {}
            }
        })
    }


    override fun onFirstAction() {
        // Sends the checkbox state each time the first action fires.
        viewModel.postNavigationChoice(binding.checkBox.isChecked)
    }

    override fun onSecondAction() {
        // The second action does the same as a back press.
        viewModel.notifyResultSuccess()
    }

    override fun onThirdAction() {
        // The third action does nothing unless the primary button is activated, which
        // navigationEvent code 1 does.
        if (binding.bottomButtons.isPrimaryButtonActivated()) {
            viewModel.checkPhoneLocation()
        }

    }


}
