/*
 * Runs the watch pairing screen. It binds a data-binding layout to a PairingWatchViewModel and
 * watches that model's integer error and navigation events. Each code is turned into a navigation,
 * a contact-book action or a change in what is visible. ProgressActions button callbacks log a
 * click and pass the action on to the view model. Contact insert and edit results return through
 * two activity result launchers, and an edit request can also arrive as an IntentEvent on the
 * default EventBus, which the fragment is registered with from onAttach to onDetach. binding and
 * viewModel are set in onCreateView, so everything in onViewCreated and later can rely on them.
 */
package com.valsaro.kids.fragments

import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.findNavController
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.ViewAnimator
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.PairingWatchViewModel
import app.databinding.DialogButtonsBinding
import events2.IntentEvent
import events2.ResetCommandEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PairingWatchFragment : BaseFragment(), ProgressActions {

    /**
     * Handlers take the fragment as an explicit parameter and reach its private members through
     * it, since they live in the companion object.
     */
    companion object {
        // Status codes emitted by the view model's error events
        private fun onStatusChanged(fragment: PairingWatchFragment, status: Int?) {
            // Several codes share a target: 2 and 5 both go to REGISTERED_TO_OTHER_USER_ERROR, and
            // 9 and 12 both count as success. A null status or any unlisted code does nothing.
            when (status) {
                1 -> fragment.navigateToUnsuccessful("GENERAL_ERROR")

                3 -> fragment.navigateToUnsuccessful("NETWORK_ERROR")

                4 -> fragment.navigateToUnsuccessful("PRECHECK_ERROR")

                6 -> fragment.navigateToUnsuccessful("GRANT_ERROR")

                8 -> fragment.navigateToUnsuccessful("BLUETOOTH_ERROR")

                13 -> fragment.navigateToUnsuccessful("WATCH_OFFLINE_ERROR")

                14 -> fragment.navigateToUnsuccessful("RATE_PLAN_NOT_VALIDATED")

                10 -> fragment.navigateToUnsuccessful("REGISTERED_TO_YOU_ERROR")

                2, 5 -> {
                    fragment.navigateToUnsuccessful("REGISTERED_TO_OTHER_USER_ERROR")
                }

                16 -> {
                    fragment.navigateToIccidMismatch()
                }

                9, 12 -> fragment.onPairingSuccess()

                11 -> {
                    // The contact is added only from the callback passed to PermissionsUtil.
                    // addContactToPhonebook returns at once when phoneContact is null.
                    PermissionsUtil.requestContactsPermissions(fragment) {
                        fragment.addContactToPhonebook(fragment.viewModel.phoneContact)
                    }
                }

                15 -> {
                    // Code 15 only reveals the second button and its text; it does not navigate.
                    fragment.binding.secondButton.visibility = View.VISIBLE
                    fragment.binding.secondText.visibility = View.VISIBLE
                }
            }
        }

        private fun onContactAddedResult(fragment: PairingWatchFragment, result: ActivityResult) {
            // Only RESULT_OK moves the flow on, so a cancelled insert leaves the user on this
            // screen.
            if (result.resultCode == Activity.RESULT_OK) {
                Logger.log("Contact Added")
                fragment.viewModel.onContinueClicked()
            }
        }

        private fun onContactUpdatedResult(fragment: PairingWatchFragment, result: ActivityResult) {
            // This tests for returned data, not the result code, so any result that carries an
            // intent triggers a retry.
            if (result.data != null) {
                Logger.log("Contact Updated")
                fragment.viewModel.onRetryClicked()
            }
        }

        // Navigation codes emitted by the view model's navigation events
        private fun onNavigationEvent(fragment: PairingWatchFragment, event: Int?) {
            // A null event or any code not listed here is ignored.
            when (event) {
                21 -> fragment.navigateToMain()

                23 ->
                    fragment.navigate(R.id.action_PairingWatchFragment_to_ShareContactsWithKidFragment)

                22 -> {
                    fragment.navigateToQuickTour()
                }
                20 -> {
                    fragment.navigate(R.id.action_PairingWatchFragment_Cancel)
                }
            }
        }
    }

    private lateinit var binding: DialogButtonsBinding
    private lateinit var viewModel: PairingWatchViewModel
    /**
     * Both launchers are registered as property initializers, during construction, because the
     * Activity Result API rejects registration once the fragment has started.
     */
    private val contactAddLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onContactAddedResult(this, it)
    }
    private val contactUpdateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onContactUpdatedResult(this, it)
    }

    private fun addContactToPhonebook(phoneContact: PhoneContact?) {
        phoneContact ?: return

        // An existing matching contact is edited through ContactUtil, and its callback sends the
        // view model back. Otherwise an insert intent is launched, and its result lands in
        // onContactAddedResult.
        if (ContactUtil.findExistingContact(context, phoneContact)) {
            ContactUtil.editContact(this, phoneContact) {
                viewModel.onBackClicked()
            }

        } else {
            contactAddLauncher.launch(ContactUtil.createInsertIntent(phoneContact))
        }
    }

    private fun onPairingSuccess() {
        postBusEvent()

        // In the new-firmware flow the view model shows the confirmation state. Otherwise the
        // buttons slide away locally. The success analytics event is sent in both cases, with an
        // empty IMEI when none is known.
        if (viewModel.isNewFirmwareFlow.get()) {
            val pageNameTile = getString(R.string.label_confirm_pairing_screen)
            trackNavigation(pageNameTile, viewModel.phoneContact.imei)

            viewModel.showPairingSuccess()
        } else {
            animateOutPairedScreen()
        }

        AnalyticsTracker.trackPairEvent(
            "PAIR_SUCCESSFUL",
            context,
            imei = viewModel.phoneContact.imei ?: "",
        )
    }

    private fun trackNavigation(pageNameTitle: String, imei: String? = null) =
        sdkAnalytics.navigateEnter(pageNameTitle, imei)

    private fun navigateToMain() {
        postBusEvent()

        // CLEAR_TASK together with NEW_TASK makes MainActivity the root of a fresh task.
        val navigatorExtras = ActivityNavigator.Extras.Builder()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .build()

        findNavController().navigate(R.id.action_PairingWatchFragment_to_MainActivity, null, null, navigatorExtras)
        activity?.finish()
    }

    private fun navigateToUnsuccessful(errorType: String) {
        with(findNavController()) {
            // ENTER_FROM is always set to PAIRING_WATCH. The ENTER_FROM this fragment received is
            // passed on as ENTER_THROUGH, and the signal parcelable is copied only when it is
            // present.
            val bundle = Bundle().apply {
                putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE", errorType)
                putString("ENTER_FROM", "PAIRING_WATCH")
                arguments?.getString("ENTER_FROM")?.let {
                    putString("ENTER_THROUGH", it)
                }
                arguments?.getParcelable<Signal?>("signal")?.let {
                    putParcelable("signal", it)
                }
                putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",
                    viewModel.pairWatchModeAfterRemoved)
                putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.isNewFirmwareFlow.get())
                putString("imei", viewModel.phoneContact.imei ?: "")
            }

            navigate(R.id.action_PairingWatchFragment_to_PairingUnsuccessfulFragment, bundle)
        }
    }

    private fun navigateToIccidMismatch() {
        // The destination is chosen by a substring test. A null fromScanOrManual falls through to
        // the manual-entry action. The bundle matches navigateToUnsuccessful, with a fixed error
        // type and FROM_SCAN_OR_MANUAL added.
        val navigationAction = if (viewModel.fromScanOrManual?.contains("MANUAL_PAIRING_SCAN") == true)
            R.id.action_PairingWatchFragment_to_PairingUnsuccessfulFragmentAfterManualScan
        else
            R.id.action_PairingWatchFragment_to_PairingUnsuccessfulFragmentAfterManualEntry
        with(findNavController()) {
            val bundle = Bundle().apply {
                putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE",
                    "ICCID_IMEI_DONT_MATCH")
                putString("ENTER_FROM", "PAIRING_WATCH")
                arguments?.getString("ENTER_FROM")?.let {
                    putString("ENTER_THROUGH", it)
                }
                arguments?.getParcelable<Signal?>("signal")?.let {
                    putParcelable("signal", it)
                }
                putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",
                    viewModel.pairWatchModeAfterRemoved)
                putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.isNewFirmwareFlow.get())
                putString("imei", viewModel.phoneContact.imei ?: "")
                putString("FROM_SCAN_OR_MANUAL", viewModel.fromScanOrManual)
            }

            navigate(navigationAction, bundle
            )
        }
    }

    private fun navigateToQuickTour() {
        navigate(R.id.action_PairingWatchFragment_to_QuickTourFragment)
    }

    private fun postBusEvent() {
        // Posted before leaving for the main activity and on pairing success.
        EventBus.getDefault().post(ResetCommandEvent())
    }

    private fun registerBackHandler() {
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // This means it can only be added once the view exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BlockingBackCallback())
    }

    private fun observeStatus() {
        // Observers are tied to the view lifecycle, so each recreated view subscribes again
        // without stacking old observers.
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            onStatusChanged(this, it)
        }
    }

    private fun observeNavigationEvents() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            onNavigationEvent(this, it)
        }
    }

    private fun animateOutPairedScreen() {
        val pageNameTitle = getString(R.string.label_watch_paired_screen)
        trackNavigation(pageNameTitle)

        // If the activity is null, the metrics stay zero and the translation below is 0, so the
        // layout does not move.
        val displayMetrics = DisplayMetrics()

        val windowManager: WindowManager? = activity?.windowManager
        val display: Display? = windowManager?.defaultDisplay
        display?.getMetrics(displayMetrics)

        // The slide uses the full display width. On a 1080-pixel-wide screen, buttonLayout moves
        // 1080 px to the right, off screen.
        val slideWidth: Int = displayMetrics.widthPixels

        // The slide and the fades all use 750 ms so they run together.
        binding.buttonLayout.animate().translationX(slideWidth.toFloat()).duration = 750L
        ViewAnimator.fadeIn(binding.firstText, 750L)
        ViewAnimator.fadeIn(binding.secondButton, 750L)
        ViewAnimator.fadeIn(binding.secondText, 750L)
        ViewAnimator.fadeIn(binding.buttonSimulatePairingUnsuccessful, 750L)
        ViewAnimator.fadeIn(binding.buttonSimulateSuccess, 750L)
        ViewAnimator.fadeIn(binding.buttonSimulateSuccess, 750L)
        ViewAnimator.fadeIn(binding.firstButton, 750L)
    }

    private fun handleArguments() {
        viewModel.readArguments(arguments)
    }

    /**
     * If ENTER_FROM is SELECT_WATCH or MANUAL_PAIRING, this returns null. For any other origin, it
     * returns KEY_IS_DEVICE_IMEI when KEY_IS_MANUAL_ENTRY_COMPLETED is true, and otherwise the
     * view model contact's IMEI.
     */
    fun getImei(): String? {
        val enterFrom = arguments?.getString("ENTER_FROM")
        val notManualImeiEntry = (enterFrom == "SELECT_WATCH" || enterFrom == "MANUAL_PAIRING")
        val manualImeiEntry = !notManualImeiEntry && (arguments?.getBoolean("KEY_IS_MANUAL_ENTRY_COMPLETED") == true)
        return if (manualImeiEntry) {
            arguments?.getString("KEY_IS_DEVICE_IMEI", null)
        } else {
            if (!notManualImeiEntry) viewModel.phoneContact.imei else null
        }
    }

    /**
     * The click is logged under secondText's id before pairing is cancelled.
     */
    override fun onExpand() {
        val pageNameTitle = getString(R.string.label_confirm_pairing_screen)
        logButtonClick(pageNameTitle, binding.secondText.id, viewModel.phoneContact.imei)

        viewModel.cancelPairing()
    }

    override fun onCollapse() {
        val pageNameTitle = getString(R.string.label_watch_paired_screen)
        logButtonClick(pageNameTitle, binding.buttonSimulateSuccess.id, viewModel.phoneContact.imei)
        viewModel.onSkipContact()
    }

    override fun onSelect() {
        val pageNameTitle = getString(R.string.label_watch_paired_screen)
        logButtonClick(pageNameTitle, binding.firstButton.id, viewModel.phoneContact.imei)

        viewModel.onAddContactClicked()
    }

    /**
     * Replays the same slide-out used after a successful pairing in the old-firmware flow.
     */
    override fun onReset() {
        val pageNameTitle = getString(R.string.label_confirm_pairing_screen)
        logButtonClick(pageNameTitle, binding.secondButton.id, viewModel.phoneContact.imei)

        animateOutPairedScreen()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must pair with the unregister in onDetach. EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_pair_watch, container, false)
        // Scoped to this fragment and built with mViewModelFactory, so the model survives
        // configuration changes while the fragment is alive.
        viewModel = ViewModelProvider(this, mViewModelFactory)[PairingWatchViewModel::class.java]
        binding.progressActions = this
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("unused")
    @Subscribe
    fun onEditContactClicked(event: IntentEvent) {
        contactUpdateLauncher.launch(event.intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 6 is handled. A grant retries adding the contact, and the empty lambda
        // leaves a denial with no action.
        if (requestCode == 6) {
            PermissionsUtil.handleContactsResult(
                this,
                grantResults,
                { addContactToPhonebook(viewModel.phoneContact) },
                {}
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Watch info is applied and arguments are read before the observers start, so the first
        // events see the model already set up.
        viewModel.applyWatchInfo()
        handleArguments()
        registerBackHandler()
        observeNavigationEvents()
        observeStatus()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.PairingWatchFragment"
    }

    /**
     * Enabled from construction with an empty handler, so back presses are consumed and do nothing
     * while the view is alive.
     */
    private class BlockingBackCallback :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // no-op
        }
    }
}
