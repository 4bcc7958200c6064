/*
 * Shows the screen after watch pairing fails and turns the user's choices into navigation. It
 * inflates a data-bound layout, gets a PairingErrorViewModel shared across the host activity, and
 * passes button and link clicks to it. It then reacts to the integer codes the view model posts on
 * its navigation and dialog events. onViewCreated attaches both observers first, then loads the
 * arguments into the view model, and sets up back handling last. Navigation codes open a
 * destination with flow flags, pop screens, or restart into MainActivity. Dialog codes open the
 * dialer, a snackbar, a bug report or a dialog.
 */
package com.valsaro.kids.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.instabug.bug.BugReporting
import app.databinding.DetailsBinding
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.activity.OnboardingActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.PairingErrorViewModel

class PairingUnsuccessfulFragment : BaseFragment(), PairingErrorFragment {
    private lateinit var viewModel: PairingErrorViewModel
    private lateinit var binding : DetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pairing_unsuccessful, container, false)
        // The provider is scoped to requireActivity(), so every fragment of this activity that
        // asks for PairingErrorViewModel gets the same instance. That is how flags like
        // isNewFirmwareFlow and isPairWatchModeAfterWatchRemoved can be read here after other
        // screens set them.
        viewModel = ViewModelProvider(requireActivity(), mViewModelFactory)[PairingErrorViewModel::class.java]
        binding.viewModel = viewModel
        // The layout's click bindings call back into this fragment's PairingErrorFragment methods
        // through this listener.
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents()
        observeErrorEvents()
        handleArguments()
        observeBackPress()
    }

    private fun observeErrorEvents() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers. Codes not handled by the when are
        // ignored.
        viewModel.dialogEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is involved.
                22 -> {
                    startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + getString(R.string.customer_care_number))
                        )
                    )
                }

                24 -> {
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        "An error occurred while processing the request"
                    )
                }

                23 -> {
                   BugReporting.show(0)
                }

                25 -> {
                    showDialog(0)
                }
            }
        }
    }

    private fun observeBackPress() {
        // isGuardianFlow is read here, after handleArguments has passed this fragment's arguments
        // to the shared view model. Outside that flow no callback is added and back keeps its
        // default behaviour.
        if (viewModel.isGuardianFlow()) {
            (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // The callback is created enabled, so the system's default back action
                        // does not run. Leaving this screen depends entirely on what onNavigateUp
                        // makes the view model emit.
                        logButtonClick("$pageName", R.string.label_back_button_id_for_analytics)
                        viewModel.onNavigateUp()
                    }
                })
        }
    }

    private fun observeNavigationEvents() {
        // Each code maps to one destination or back-stack step. Several branches pass
        // IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED, and some also pass IS_NEW_FIRMWARE_FLOW, so the
        // next screen keeps the same pairing mode.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                1 ->
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_ManualPairingInstructionsFragment, bundleOf(
                        "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.isPairWatchModeAfterWatchRemoved,
                        "IS_NEW_FIRMWARE_FLOW" to viewModel.isNewFirmwareFlow.get()))

                2 ->
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_AddWatchFragment, bundleOf(
                        "TRANSITION_TO_SEARCHING" to true,
                        "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.isPairWatchModeAfterWatchRemoved))
                3 ->
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_ChooseYourWatchFragment, bundleOf("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.isPairWatchModeAfterWatchRemoved))
                8  ->
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_AddWatchFragment, bundleOf("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.isPairWatchModeAfterWatchRemoved, "IS_NEW_FIRMWARE_FLOW" to viewModel.isNewFirmwareFlow.get()))
                4  ->
                    // Forwards only the entry arguments that are present
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_PairingWatchFragment, Bundle().apply {
                        arguments?.getString("ENTER_FROM")?.let { putString("ENTER_FROM", it) }
                        arguments?.getString("ENTER_THROUGH")?.let { putString("ENTER_THROUGH", it) }
                        arguments?.getParcelable<Signal>("signal")?.let { putParcelable("signal", it) }
                        // Unlike the optional entry arguments above, both flags are always
                        // written, taken from the view model's current values.
                        putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairWatchModeAfterWatchRemoved)
                        putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.isNewFirmwareFlow.get())
                    })
                12  ->
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_ManualIMEIEntryFragment, bundleOf(
                        "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.isPairWatchModeAfterWatchRemoved,
                        "IS_NEW_FIRMWARE_FLOW" to viewModel.isNewFirmwareFlow.get(), "FROM_SCREEN" to viewModel.scanOrManual))
                7  ->
                    navigateBack()
                // Codes 11 and 6 call navigateBack two and three times in a row instead of using a
                // single navigation action.
                11  -> {
                    navigateBack()
                    navigateBack()
                }
                6  -> {
                    navigateBack()
                    navigateBack()
                    navigateBack()
                }

                13  ->{
                    // The result is set before navigating, so whichever listener is registered for
                    // this key receives true.
                    setFragmentResult("IS_FROM_SCAN_BUTTON_TAPPED", bundleOf("IS_FROM_SCAN_BUTTON_TAPPED" to true))
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_ManualIMEIScanFragment,bundleOf(
                        "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.isPairWatchModeAfterWatchRemoved,
                        "IS_NEW_FIRMWARE_FLOW" to viewModel.isNewFirmwareFlow.get()))
                }
                10  ->{
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_LoginActivity, bundleOf("HAS_USER_LOGGED_OUT" to true))
                }
                5  ->{
                    // I_HAVE_INVITE is true only when the host activity is an OnboardingActivity.
                    // ENTER_FROM marks this screen as the origin for the admin info screen.
                    navigate(R.id.action_PairingUnsuccessfulFragment_to_AdminInfoFragment, bundleOf("I_HAVE_INVITE" to (activity is OnboardingActivity),"ENTER_FROM" to "PAIRING_UNSUCCESSFUL","ENTER_THROUGH" to viewModel.enterThrough))
                }
                9  ->{
                    navigateToMainActivity()
                }
            }
        }
    }

    /**
     * If the fragment is not attached, activity is null and nothing happens. Otherwise
     * MainActivity starts and the current activity finishes, so back from MainActivity does not
     * return to it.
     */
    private fun navigateToMainActivity() {
        activity?.let {
            Intent(it, MainActivity::class.java).apply {
                putExtra("IS_APP_LOADED_FROM_NOTIFICATION_CLICK", false)
            }.let { intent ->
                startActivity(intent)
                it.finish()
            }
        }
    }


    private fun handleArguments() {
        viewModel.loadArguments(arguments)
    }

    override fun onPrimaryButtonClicked() {
        // The view model receives the button's current label, so the label shown decides the
        // action. The same label is logged together with the view model's imei.
        viewModel.onPrimaryButtonClick(binding.bottomButtons.getPrimaryButtonText())
        logButtonClick("$pageName", binding.bottomButtons.getPrimaryButtonText(), viewModel.imei)
    }

    override fun onLinkClicked() {
        viewModel.onButtonClicked(binding.bottomButtons.getLinkText())
        logButtonClick("$pageName", binding.bottomButtons.getLinkText(), viewModel.imei)
    }

    override fun onReportProblemClicked() {
        viewModel.onHelpClicked()
        logButtonClick("$pageName", R.id.textView_report_problem_link)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSecondaryButtonClicked() {
        viewModel.onSecondaryButtonClick(binding.bottomButtons.getSecondaryButtonText().toString())
        logButtonClick("$pageName", "${binding.bottomButtons.getSecondaryButtonText()}",viewModel.imei)
    }

    /**
     * The name is a fixed string, so it will not follow the class if it is renamed or moved.
     */
    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.PairingUnsuccessfulFragment"
    }
}
