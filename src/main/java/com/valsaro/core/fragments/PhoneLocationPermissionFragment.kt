/*
 * Runs an onboarding screen where the user grants foreground and background location, physical
 * activity, and exemption from battery optimization, and mirrors each grant into observable fields
 * on the view model. The view model drives the screen with integer commands: dismissEvent values
 * 11, 22 and 33 start a request, and actionEvent values 44, 55 and 66 navigate. Requests go
 * through the host activity's PermissionUtil with grant and deny callbacks. A permanent denial
 * leads to a dialog that opens app settings. Returning from settings or the battery screen re-runs
 * all three status checks through settingsLauncher.
 */
package com.valsaro.core.fragments

import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ToolbarButtonsBinding
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.valsaro.core.activity.OnboardingActivity
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.PhoneLocationPermissionsViewModel
import com.valsaro.kids.R
import com.google.android.gms.location.FusedLocationProviderClient as FusedLocationClient
import com.google.android.gms.location.LocationServices
import logging.Logger

class PhoneLocationPermissionFragment : BaseFragment() {
    /**
     * Once set, these flags make the status methods show the update label instead of the allow
     * label while the permission is still missing. The shown code only ever sets them to true.
     */
    private var batteryPermissionRequested: Boolean = false
    private var locationPermissionRequested: Boolean = false
    private var motionPermissionRequested: Boolean = false
    private lateinit var mBinding: ToolbarButtonsBinding
    /**
     * Stays null if no activity is attached in onCreateView. The safe calls in fetchLastLocation
     * then do nothing, so command 66 is never posted, even when sendIfFailed is true.
     */
    private var locationClient: FusedLocationClient? = null

    /**
     * Assigned in onCreateView. The status methods and observers read it, so they must run after
     * that, as onViewCreated does.
     */
    private lateinit var viewModel: PhoneLocationPermissionsViewModel

    /**
     * The hosting activity's (onboarding, or the home when sharing this phone from there).
     */
    private val permissionUtilProvider: PermissionUtil by lazy {
        (activity as BaseActivity).permissionUtil
    }

    /**
     * The first call runs the lazy cast of the host activity. It must happen while the fragment is
     * attached, and it throws if the host is not a BaseActivity.
     */
    private fun getPermissionUtil(): PermissionUtil = permissionUtilProvider

    // Re-checks every permission when returning from a settings screen
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onPermissionResult
    )

    // MARK: - Status Polling
    private fun updateLocationStatus() {
        // Both grants are required. For example, a user who allowed location only while using the
        // app gets hasAlways false, so precisePermission is false and the title shows allow or
        // update.
        val hasAlways = PermissionUtil.isPermissionGranted(
            activity as BaseActivity,
            PermissionUtil.Permission.PERMISSION_LOCATION
        ) && PermissionUtil.isPermissionGranted(
            activity as BaseActivity,
            PermissionUtil.Permission.PERMISSION_BACKGROUND_LOCATION
        )

        if (hasAlways) {
            viewModel.precisePermission.set(true)
            viewModel.title.set("")
            // Called with sendIfFailed false. A fix is passed to the view model, but a failed or
            // null fetch never posts command 66 from here.
            fetchLastLocation(false)
        } else {
            viewModel.precisePermission.set(false)
            if (locationPermissionRequested) {
                viewModel.title.set(getString(R.string.update))
            } else {
                viewModel.title.set(getString(R.string.permission_allow))
            }
        }

        // Each of the three status methods ends with this call, so the combined state follows the
        // latest single update. onPermissionResult therefore triggers it three times in a row.
        viewModel.updateAllPermissionsGranted()
    }

    private fun updateMotionStatus() {
        val permission = PermissionUtil.Permission.PERMISSION_PHYSICAL_ACTIVITY

        // The field named approximatePermission carries the physical-activity grant state here,
        // not a location state.
        viewModel.approximatePermission.set(
            PermissionUtil.isPermissionGranted(
                activity as BaseActivity,
                permission))

        if (PermissionUtil.isPermissionGranted(
                activity as BaseActivity,
                permission
            )
        ) {
            viewModel.message.set("")
        } else {
            if (motionPermissionRequested) {
                viewModel.message.set(getString(R.string.update))
            } else {
                viewModel.message.set(getString(R.string.permission_allow))
            }
        }
        viewModel.updateAllPermissionsGranted()
    }

    private fun updateBatteryOptimizationStatus() {
        // The field named backgroundPermission carries the battery-optimization state here.
        viewModel.backgroundPermission.set(
            PermissionUtil.isBatteryOptimizationDisabled(activity as BaseActivity)
        )

        if (PermissionUtil.isBatteryOptimizationDisabled(activity as BaseActivity)) {
            viewModel.description.set("")
        } else {
            if (batteryPermissionRequested) {
                viewModel.description.set(getString(R.string.update))
            } else {
                viewModel.description.set(getString(R.string.permission_allow))
            }
        }

        viewModel.updateAllPermissionsGranted()
    }

    // MARK: - Permission Request
    private fun showLocationDisclosureDialog() {
        // If shouldShowPD returns false and location is already granted or permanently denied, the
        // disclosure dialog is skipped and the request goes straight out. In every other case,
        // including shouldShowPD returning false while neither condition holds, the dialog is
        // shown.
        if (!PermissionUtil.shouldShowPD(
                activity as AppCompatActivity,
                PermissionUtil.Permission.PERMISSION_LOCATION,
                viewModel.isPermissionDialogShown()
            )
        ) {
            val alwaysGranted = PermissionUtil.isPermissionGranted(
                activity as AppCompatActivity,
                PermissionUtil.Permission.PERMISSION_LOCATION
            )
            if (alwaysGranted || (PermissionUtil.isPermanentlyDenied(
                    activity as AppCompatActivity,
                    PermissionUtil.Permission.PERMISSION_LOCATION
                ))
            ) {
                viewModel.title.set(getString(R.string.update))
                locationPermissionRequested = true
                askLocationPermission()
                return
            }
        }
        // The deny button only dismisses the dialog. The dialog-shown flag and
        // locationPermissionRequested stay unchanged, so the label keeps saying allow and the next
        // attempt shows the disclosure again.
        val alertDialog: AlertDialog =
            AlertDialog.Builder(requireContext())
                .create()
        alertDialog.setTitle(R.string.location_permission_prominenet_disclosure_title)
        alertDialog.setMessage(getString(R.string.location_permission_prominenet_disclosure_description))
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.turn_on)
        ) { dialog: DialogInterface?, which: Int ->
            viewModel.title.set(getString(R.string.update))
            locationPermissionRequested = true
            askLocationPermission()
            // Recording the dialog as shown feeds the next shouldShowPD call in this method.
            viewModel.setDialogShown(true)
        }
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.btn_deny),
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                alertDialog.dismiss()
            })
        alertDialog.show()
    }

    private fun requestMotionAccess() {
        // The label switches to update before any answer arrives. The grant callback then
        // refreshes it, and so does a denial that is not permanent.
        viewModel.message.set(getString(R.string.update))

        motionPermissionRequested = true
        getPermissionUtil().askPermission(
            PermissionUtil.Permission.PERMISSION_PHYSICAL_ACTIVITY,
            { updateMotionStatus() },
            {
                if (PermissionUtil.isPermanentlyDenied(
                        activity as BaseActivity,
                        PermissionUtil.Permission.PERMISSION_PHYSICAL_ACTIVITY
                    )
                ) {
                    showSettingsRedirect(
                        getString(R.string.phoneLocation_permission_motion_title),
                        getString(R.string.phoneLocation_permission_general_description),
                        getString(R.string.phoneLocation_permission_go_to_settings),
                        getString(R.string.phoneLocation_permission_proceed_anyways)
                    )
                } else {
                    updateMotionStatus()
                }
            }
        )
    }

    private fun requestBatteryOptimizationExemption() {
        viewModel.description.set(getString(R.string.update))

        batteryPermissionRequested = true
        // Launched through settingsLauncher, so coming back runs onPermissionResult and re-reads
        // all three statuses. The package URI targets this app's own entry.
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.data = Uri.parse("package:" + (activity as BaseActivity).packageName)
        settingsLauncher.launch(intent)
    }

    private fun requestBackgroundLocationAccess() {
        // Both the grant path and a non-permanent denial end in updateLocationStatus. Only that
        // method decides whether the location row counts as granted.
        getPermissionUtil().askPermission(
            PermissionUtil.Permission.PERMISSION_BACKGROUND_LOCATION,
            { updateLocationStatus() },
            {
                if (PermissionUtil.isPermanentlyDenied(
                        activity as BaseActivity,
                        PermissionUtil.Permission.PERMISSION_BACKGROUND_LOCATION
                    )
                ) {
                    showSettingsRedirect(
                        getString(R.string.phoneLocation_permission_are_you_sure),
                        getString(R.string.phoneLocation_permission_general_description),
                        getString(R.string.phoneLocation_permission_go_to_settings),
                        getString(R.string.phoneLocation_permission_proceed_anyways)
                    )
                } else {
                    updateLocationStatus()
                }
            }
        )
    }

    private fun requestPreciseLocationAccess() {
        // On grant, this shows the upgrade dialog, whose positive button continues to the
        // background request. This mirrors the PRECISE branch of askLocationPermission.
        getPermissionUtil().askPermission(
            PermissionUtil.Permission.PERMISSION_PRECISE_LOCATION,
            {
                showLocationUpgradeDialog(
                    getString(R.string.phoneLocation_permission_background_description),
                    getString(R.string.phoneLocation_permission_change_always_allow),
                    getString(R.string.phoneLocation_permission_while_using_app)
                )
            },
            {
                if (PermissionUtil.isPermanentlyDenied(
                        activity as BaseActivity,
                        PermissionUtil.Permission.PERMISSION_PRECISE_LOCATION
                    )
                ) {
                    showSettingsRedirect(
                        getString(R.string.phoneLocation_permission_are_you_sure),
                        getString(R.string.phoneLocation_permission_general_description),
                        getString(R.string.phoneLocation_permission_go_to_settings),
                        getString(R.string.phoneLocation_permission_proceed_anyways)
                    )
                } else {
                    updateLocationStatus()
                }
            }

        )
    }

    private fun askLocationPermission() {
        // The grant callback branches on the kind of location granted. For example, a user who
        // picks approximate is taken through requestPreciseLocationAccess, then the upgrade
        // dialog, then requestBackgroundLocationAccess, then updateLocationStatus. The grant paths
        // here never refresh status directly; a refresh waits for the background answer or comes
        // from a denial.
        getPermissionUtil().askPermission(
            PermissionUtil.Permission.PERMISSION_LOCATION,
            { type: PermissionUtil.LocationPermissionType ->
                when (type) {
                    PermissionUtil.LocationPermissionType.PRECISE -> {
                        showLocationUpgradeDialog(
                            getString(R.string.phoneLocation_permission_background_description),
                            getString(R.string.phoneLocation_permission_change_always_allow),
                            getString(R.string.phoneLocation_permission_while_using_app)
                        )
                    }

                    PermissionUtil.LocationPermissionType.APPROXIMATE -> {
                        requestPreciseLocationAccess()
                    }

                    else -> {
                        // Only logs. No status refresh or dialog follows in this case.
                        Logger.info("Permission granted but neither Precise or Approximate.")
                    }
                }
            },
            {
                if (PermissionUtil.isPermanentlyDenied(
                        activity as BaseActivity,
                        PermissionUtil.Permission.PERMISSION_LOCATION
                    )
                ) {
                    showSettingsRedirect(
                        getString(R.string.phoneLocation_permission_are_you_sure),
                        getString(R.string.phoneLocation_permission_general_description),
                        getString(R.string.phoneLocation_permission_go_to_settings),
                        getString(R.string.phoneLocation_permission_proceed_anyways)
                    )
                } else {
                    updateLocationStatus()
                }
            }
        )
    }

    // MARK: - Dialogs
    private fun showLocationUpgradeDialog(message: String, ok: String, cancel: String) {
        val factory = this.layoutInflater
        // Inflated with a null parent, so the dialog_title root's layout params are not applied.
        val textEntryView = factory.inflate(R.layout.dialog_title, null)

        // The negative button has an empty handler. The dialog just closes, and no status method
        // runs.
        AlertDialog.Builder(activity as BaseActivity)
            .setCustomTitle(textEntryView)
            .setMessage(message)
            .setPositiveButton(
                ok
            ) { dialog: DialogInterface?, which: Int -> requestBackgroundLocationAccess() }
            .setNegativeButton(
                cancel
            ) { dialog: DialogInterface?, which: Int -> }
            .create()
            .show()
    }

    private fun showSettingsRedirect(
        message: String,
        body: String,
        ok: String,
        cancel: String
    ) {
        // The message argument becomes the title and body becomes the text. The positive button
        // opens this app's details screen through settingsLauncher, so all statuses are re-checked
        // on return. The negative button refreshes nothing.
        AlertDialog.Builder(activity as BaseActivity)
            .setTitle(message)
            .setMessage(body)
            .setPositiveButton(
                ok
            ) { dialog: DialogInterface?, which: Int ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", (activity as BaseActivity).packageName, null)
                settingsLauncher.launch(intent)
            }
            .setNegativeButton(
                cancel
            ) { dialog: DialogInterface?, which: Int -> }
            .create()
            .show()
    }

    // MARK: - Helpers
    private fun fetchLastLocation(sendIfFailed: Boolean) {
        // 100 = high accuracy priority
        locationClient?.getCurrentLocation(100, null)
            ?.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    // A null location is handled like a failed fetch, so command 66 follows when
                    // sendIfFailed is true.
                    viewModel.updateLocation(location.latitude, location.longitude, sendIfFailed)
                } else if (sendIfFailed) {
                    // Posting to actionEvent goes back through observeInviteCommands, where 66
                    // navigates to invite members. postValue delivers the command later on the
                    // main thread.
                    viewModel.actionEvent.postValue(66)
                }
            }
            ?.addOnFailureListener { it: Exception ->
                if (sendIfFailed) {
                    // The same fallback as a null fix. The error is logged whether or not
                    // sendIfFailed is set.
                    viewModel.actionEvent.postValue(66)
                }
                Logger.error(it.message)
            }
    }

    private fun navigateToMainAndFinish() {
        navigateTo(R.id.action_phoneLocationPermissionFragment_to_MainActivity)
        // Finishing the host right after navigating keeps the onboarding activity from staying on
        // the back stack.
        activity?.finish()
    }

    private fun navigateToInviteMembers() {
        // IS_FIRST_TIME is always true on this path. The group comes from the view model when
        // navigation happens.
        val bundle = bundleOf(
            "IS_FIRST_TIME" to true,
            "SELECTED_GROUP_OBJECT" to viewModel.getCurrentGroup()
        )
        navigate(
            R.id.action_phoneLocationPermissionFragment_to_nav_graph_invite_members,
            bundle
        )
    }

    private fun observeLocationCommands() {
        // Tied to the view's lifecycle, so observers are added again each time onViewCreated runs.
        // Values other than 11, 22 and 33 are ignored.
        viewModel.dismissEvent.observe(viewLifecycleOwner) { command ->

            when (command) {
                11 -> {
                    showLocationDisclosureDialog()
                }
                22 -> {
                    requestMotionAccess()
                }

                33 -> {
                    requestBatteryOptimizationExemption()
                }
            }
        }
    }

    private fun observeInviteCommands() {
        viewModel.actionEvent.observe(viewLifecycleOwner) { command ->
            when (command) {
                44 -> {
                    navigateBack()
                }

                55 -> {
                    // Three-way choice: if phone location is enabled, go to main and finish; else
                    // if telemetry was posted, go to invite members; else fetch a location with
                    // sendIfFailed true, so a failed or null fix leads to 66 and invite members.
                    if (viewModel.isMyPhoneLocationEnabled()) {
                        navigateToMainAndFinish()
                    } else if (viewModel.telemetryPosted.get()) {
                        navigateToInviteMembers()
                    } else {
                        fetchLastLocation(true)
                    }
                    // Runs in every branch, right after the choice and before an asynchronous
                    // fetch started above has finished.
                    viewModel.disableLocationSharing()
                }
                66 -> {
                    navigateToInviteMembers()
                }
            }
        }
    }

    /**
     * The result itself is ignored. Any of the three permissions may have changed on the settings
     * screen, so all three are read again.
     */
    private fun onPermissionResult(result: ActivityResult?) {
        updateLocationStatus()
        updateMotionStatus()
        updateBatteryOptimizationStatus()
    }

    // Fragment Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false. The fragment returns the root itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_phone_location_permissions,
            container,
            false
        )
        // Scoped to this fragment and built by mViewModelFactory, which comes from BaseFragment.
        viewModel = ViewModelProvider(
            this,
            mViewModelFactory
        )[PhoneLocationPermissionsViewModel::class.java]
        // The client is created only when an activity is attached; otherwise it stays null.
        locationClient = activity?.let { LocationServices.getFusedLocationProviderClient(it) }
        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the first status pass, so commands posted from then on
        // are handled.
        observeLocationCommands()
        observeInviteCommands()
        updateLocationStatus()
        updateMotionStatus()
        updateBatteryOptimizationStatus()
    }

    /**
     * Returns this class's fully qualified name as a fixed string.
     */
    override fun getInstabugName(): String =
        "com.valsaro.core.fragments.PhoneLocationPermissionFragment"

    override fun onDestroyView() {
        // Adds nothing beyond the superclass behavior.
        super.onDestroyView()
    }
}
