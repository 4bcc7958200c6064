/*
 * Runs the add-watch screen. It inflates a data-bound layout, passes user actions to
 * AddWatchViewModel, and turns the view model's integer events into layout changes, dialogs,
 * permission requests and navigation. Two LiveData streams carry the flow: navigationEvents picks
 * a destination and builds its argument bundle, and dialogEvents switches between the searching,
 * access-denied and access-granted layouts or opens prompts. In this class, pairing starts only
 * through startScan. startScan asks for the permissions that fit the OS version before it calls
 * startPairing. onCreateView must run first so that viewModel exists, and onViewCreated restores
 * the arguments before the observers attach and the first applyViewState runs.
 */
package com.valsaro.kids.fragments

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.AddWatchBinding
import logging.Logger
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.VersionUtil
import com.valsaro.core.util.ViewAnimator
import com.valsaro.core.util.setBottomClickableText
import com.valsaro.core.util.setBottomClickableTextClickListener
import com.valsaro.core.util.setBottomPrimaryText
import com.valsaro.core.viewModel.AddWatchViewModel
import com.valsaro.core.views.CustomTextViewForCustomLayout
import com.valsaro.kids.R
import java.util.Locale

class AddWatchFragment : BaseFragment(), MessageActions {
    /**
     * Assigned in onCreateView. Because it is lateinit, any access before that throws.
     */
    private lateinit var binding: AddWatchBinding
    private lateinit var viewModel: AddWatchViewModel

    /**
     * Runs on return from a settings screen. The checks are joined by OR, so holding any one of
     * the three permissions is enough to retry.
     */
    private val permissionSettingsLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (PermissionsUtil.fragmentHasPermission(this, Manifest.permission.BLUETOOTH)
            || PermissionsUtil.fragmentHasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
            || PermissionsUtil.fragmentHasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            viewModel.onRetry()
        }
    }
    /**
     * Launchers are created as property initialisers because registerForActivityResult must be
     * called before the fragment is started.
     */
    private val bluetoothEnableLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                Logger.debug("turned bluetooth on")
                // Bluetooth is now on, so scanning resumes with the fade transition.
                startScan(true)
            }
            Activity.RESULT_CANCELED -> {
                Logger.debug("DID NOT turn bluetooth on")
                // If the user refuses the system dialog, the flow moves on to the next step
                // instead of prompting again.
                viewModel.navigateToNextStep()
            }
        }
    }
    /**
     * The result is ignored, so the scan click is repeated whether or not location was actually
     * turned on.
     */
    private val locationSettingsLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
            viewModel.onScanClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.fragment_add_watch, container, false)

        // The view model is scoped to this fragment, so it outlives the view. onDestroyView resets
        // it for that reason.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(AddWatchViewModel::class.java)
        binding.viewModel = viewModel
        // Exposes the fragment to the layout's binding expressions, where its public methods such
        // as cancelSearch can be called.
        binding.fragment = this@AddWatchFragment

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset, a searching or denied state held in the surviving view model would
        // reappear when the view is created again.
        viewModel.resetToAddWatch()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Request code 5 starts a scan with transition once access is granted. Code 14 comes from
        // checkPermissionsAndScan; a grant there does nothing, and only a denial is reported. Any
        // other code is ignored.
        if(requestCode == 5){
            PermissionsUtil.handleBleResult(this, grantResults,
                                            { startScan(true) },
                                            { viewModel.onBleAccessCancelled() })
        } else if (requestCode == 14){
            PermissionsUtil.handleBleResult(this, grantResults,
                                            { }, //do nothing if access granted
                                            { viewModel.onBleAccessCancelled() })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are restored before the observers attach, so the first emitted events and
        // applyViewState reflect the restored state.
        registerBackPressedCallback()
        handleArguments()
        registerFragmentResultListener()
        observeNavigationState()
        observeConnectionState()
        viewModel.applyViewState()
        viewModel.loadPhoneContact()

        // A null arguments bundle or a missing key gives false. When the key is true, the scan
        // starts at once without the fade.
        if (arguments?.getBoolean("TRANSITION_TO_SEARCHING") == true) {
            startScan(false)
        }
    }

    /**
     * The analytics screen label depends on noBleAccess, so the same pair-manually click is logged
     * under the denied screen or the add-watch screen.
     */
    override fun onReceive() {
        if (viewModel.noBleAccess.get()) {
            logButtonClick(getString(R.string.label_bluetooth_access_denied_screen), R.string.label_pair_manually_button_id_for_analytics)
        } else {
            logButtonClick(getString(R.string.label_add_watch_screen), R.string.label_pair_manually_button_id_for_analytics)
        }
        viewModel.onNextClicked()
    }

    /**
     * The fully qualified class name is written as a literal, so moving or renaming the class does
     * not change the returned value.
     */
    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.AddWatchFragment"
    }

    /**
     * On Android 12 or later, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT are required; on older
     * versions only fine location is needed. When access is already held, the view state is only
     * refreshed and no scan starts. Missing permissions are requested with code 14.
     */
    private fun checkPermissionsAndScan(){
        if(VersionUtil.isAndroid12OrLater()){
            if(PermissionsUtil.fragmentHasPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                && PermissionsUtil.fragmentHasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)){
                viewModel.applyViewState()
            } else {
                requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_SCAN,
                                           Manifest.permission.BLUETOOTH_CONNECT), 14)
            }
        } else if(!PermissionsUtil.fragmentHasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 14)
        } else {
            viewModel.applyViewState()
        }
    }

    /**
     * Chooses the Bluetooth or the location permission request by OS version and passes
     * startPairing, carrying doTransition, as the callback to PermissionsUtil.
     */
    private fun startScan(doTransition: Boolean){
        if(VersionUtil.isAndroid12OrLater()){
            PermissionsUtil.requestBluetoothPermissions(this){ viewModel.startPairing(doTransition) }
        } else {
            PermissionsUtil.requestLocationPermission(this){ viewModel.startPairing(doTransition) }
        }
    }

    private fun registerFragmentResultListener() {
        // The request key and the bundle key are the same string. A false value is still stored in
        // bleAccessRequested, but only true triggers a permission re-check.
        setFragmentResultListener("IS_FROM_BACK_BUTTON_TAPPED") { _, bundle ->
            viewModel.bleAccessRequested.set(bundle.getBoolean("IS_FROM_BACK_BUTTON_TAPPED"))
            if (viewModel.bleAccessRequested.get()) checkPermissionsAndScan()
        }
    }

    /**
     * Allow opens the system request to enable Bluetooth. Deny calls navigateToNextStep, the same
     * outcome as cancelling that system dialog.
     */
    private fun promptEnableBluetooth(){
        DialogUtil.showAlertDialog(requireContext(),
                         getString(R.string.prompt_enable_bluetooth_to_turn_on_title),
             getString(R.string.prompt_enable_bluetooth_to_turn_on_message),
                         getString(R.string.btn_allow),
                         DialogUtil.createClickListener{ requestEnableBluetooth() },
                         getString(R.string.btn_deny),
                         DialogUtil.createClickListener{ viewModel.navigateToNextStep() })
    }

    /**
     * The dialog has no title, and the cancel button has a null listener, so it only dismisses the
     * dialog.
     */
    private fun promptEnableLocation(){
        DialogUtil.showAlertDialog(requireContext(),
                         null,
                         getString(R.string.prompt_enable_location),
                         getString(R.string.settings),
                         DialogUtil.createClickListener{requestLocationSettings()},
                         getString(R.string.cancel),
                         null
        )
    }

    /**
     * Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed. Because
     * it is created enabled, it consumes every back press and leaves the outcome to
     * onBackFromSearch.
     */
    private fun registerBackPressedCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (viewModel.noBleAccess.get()) {
                            logButtonClick(getString(R.string.label_bluetooth_access_denied_screen), R.string.label_back_button_id_for_analytics)
                        } else {
                            logButtonClick(getString(R.string.label_add_watch_screen), R.string.label_back_button_id_for_analytics)
                        }
                        viewModel.onBackFromSearch()
                    }
                })
    }

    private fun requestEnableBluetooth(){
        val enableBTIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        bluetoothEnableLauncher.launch(enableBTIntent)
    }

    private fun requestLocationSettings(){
        val enableServicesIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        locationSettingsLauncher.launch(enableServicesIntent)
    }

    private fun observeConnectionState() {
        // Codes that are not listed are ignored.
        viewModel.dialogEvents.observe(viewLifecycleOwner) {
            when (it) {
                // Code 10 starts a scan with the transition.
                10 -> startScan(true)
                // searching, with or without the fade animation
                12 -> showSearchingState(true)
                13 -> showSearchingState(false)
                // Codes 14 and 15 open the enable-Bluetooth and enable-location prompts defined
                // above. Code 16 forwards 4 to showDialog.
                14 -> promptEnableBluetooth()
                15 -> promptEnableLocation()
                16 -> showDialog(4)
                // bluetooth access denied
                17 -> {
                    // Records entry to the denied screen, then swaps the secondary text for the
                    // icon and relabels the primary button. Code 18 reverses both visibilities.
                    sdkAnalytics.navigateEnter(getString(R.string.label_bluetooth_access_denied_screen))
                    binding.textSecond.visibility = View.GONE
                    binding.imageIcon.visibility = View.VISIBLE
                    binding.customButtonsLayout.setBottomPrimaryText(getString(R.string.update_settings))
                }
                // bluetooth access granted
                18 -> {
                    binding.textSecond.visibility = View.VISIBLE
                    binding.imageIcon.visibility = View.GONE
                    binding.customButtonsLayout.setBottomPrimaryText(getString(R.string.start_pairing))
                }
            }
        }
    }

    private fun observeNavigationState() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    // navigateUp returns false when there is no destination to go back to, so the
                    // activity is finished instead of leaving an empty screen.
                    if (findNavController().navigateUp().not()) {
                        activity?.finish()
                    }
                }
                2 -> {
                    // Codes 2, 3, 4 and 7 each pass the same two flags and differ only in the
                    // navigation action.
                    val arg = Bundle()
                    arg.putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairModeAfterRemoved)
                    arg.putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.newFirmwareFlow.get())
                    navigate(R.id.action_ResetAddWatchFragment, arg)
                }
                3 -> {
                    val arg = Bundle()
                    arg.putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairModeAfterRemoved)
                    arg.putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.newFirmwareFlow.get())
                    navigate(R.id.action_AddWatchFragment_to_SelectWatchFragment, arg)
                }
                4 -> {
                    val arg = Bundle()
                    arg.putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairModeAfterRemoved)
                    arg.putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.newFirmwareFlow.get())
                    navigate(R.id.action_AddWatchFragment_to_ManualPairingInstructionsFragment, arg)
                }
                5 -> {
                    val arg = Bundle()
                    // The unsuccessful-pairing screen also receives the error type and the entry
                    // point.
                    arg.putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE", "BLUETOOTH_ERROR")
                    arg.putString("ENTER_FROM", "SEARCHING_FOR_WATCH")
                    arg.putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairModeAfterRemoved)
                    arg.putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.newFirmwareFlow.get())
                    navigate(R.id.action_AddWatchFragment_to_PairingUnsuccessfulFragment, arg)
                }
                6 -> {
                    // Only the language code is compared, so every Spanish region gets the Spanish
                    // page.
                    val url = if (Locale.getDefault().language == "es") {
                        "https://es.kidswatch.example/devices/iot/kids-smartwatch"
                    } else {
                        "https://www.kidswatch.example/kids-smartwatch"
                    }

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }
                7 -> {
                    val arg = Bundle()
                    arg.putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", viewModel.isPairModeAfterRemoved)
                    arg.putBoolean("IS_NEW_FIRMWARE_FLOW", viewModel.newFirmwareFlow.get())
                    navigate(R.id.action_AddWatchFragment_to_ManualIMEIScanFragment, arg)
                }
            }
        }
    }

    private fun showSearchingState(doAnimation: Boolean){
        viewModel.applyViewState()
        sdkAnalytics.navigateEnter(getString(R.string.label_searching_for_watch_screen))
        // For example, event 12 passes true and fades over 750 ms, while event 13 passes false and
        // gives 0 ms, so the views change instantly.
        val toolbarFadeOutDuration: Long = if (doAnimation) {
            750L
        } else {
            0L
        }
        binding.textSecond.visibility = View.GONE
        // The toolbar ends INVISIBLE rather than GONE, so it keeps its space in the layout.
        ViewAnimator.fadeOut(binding.toolbarCustom, toolbarFadeOutDuration, View.INVISIBLE)
        ViewAnimator.fadeOut(binding.customButtonsLayout.findViewById<View>(R.id.primary_btn), toolbarFadeOutDuration)
        ViewAnimator.fadeOut(binding.customButtonsLayout.findViewById<View>(R.id.secondary_btn), toolbarFadeOutDuration)
        ViewAnimator.fadeOut(binding.customButtonsLayout.findViewById<View>(R.id.textViewLink), toolbarFadeOutDuration)
        // The link view is reused as a Cancel link and then faded back in with the same duration
        // as the fade-out.
        binding.customButtonsLayout.setBottomClickableText(getString(R.string.cancel))
        binding.customButtonsLayout.setBottomClickableTextClickListener {
            cancelSearch()
        }
        ViewAnimator.fadeIn(
            binding.customButtonsLayout.findViewById<CustomTextViewForCustomLayout>(R.id.textViewLink),
            toolbarFadeOutDuration
        )
    }

    private fun handleArguments() {
        arguments?.let {
            // The whole arguments bundle goes to the view model. With no arguments nothing is
            // restored.
            viewModel.restoreState(it)
        }
    }

    /**
     * Called from the Cancel link set in showSearchingState. It logs the click before the view
     * model cancels the search.
     */
    fun cancelSearch() {
        logButtonClick(getString(R.string.label_searching_for_watch_screen), R.string.label_cancel_id_for_analytics)
        viewModel.onCancelSearch()
    }
    /**
     * Follows the same path as the back-press callback: the same analytics choice by noBleAccess,
     * then onBackFromSearch.
     */
    override fun onSend() {
        if (viewModel.noBleAccess.get()) {
            logButtonClick(getString(R.string.label_bluetooth_access_denied_screen), R.string.label_back_button_id_for_analytics)
        } else {
            logButtonClick(getString(R.string.label_add_watch_screen), R.string.label_back_button_id_for_analytics)
        }
        viewModel.onBackFromSearch()
    }
}
