/*
 * Shows a bottom sheet listing each permission or device setting that is not yet in the wanted
 * state, with a button on each row that opens the matching request or settings screen, and closes
 * itself once PermissionUtil reports that all permissions are granted. The list is rebuilt from
 * live checks on the static PermissionUtil helpers when the view is created and each time the
 * fragment resumes, so coming back from a settings screen refreshes it. Button actions go through
 * the host BaseActivity's permissionUtil instance, and two LiveData streams of
 * SubscriptionViewModel can also close the sheet.
 */
package com.valsaro.core.fragments

import app.adapters.PermissionsPanelAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.pelvimex.background_processing_engine.utils.PermissionUtil.Permission.PERMISSION_BACKGROUND_LOCATION
import com.pelvimex.background_processing_engine.utils.PermissionUtil.Permission.PERMISSION_LOCATION
import com.pelvimex.background_processing_engine.utils.PermissionUtil.Permission.PERMISSION_PHYSICAL_ACTIVITY
import com.pelvimex.background_processing_engine.utils.PermissionUtil.Permission.PERMISSION_POST_NOTIFICATIONS
import com.pelvimex.background_processing_engine.utils.PermissionUtil.Permission.PERMISSION_PRECISE_LOCATION
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.BottomSheetCallbackAdapter
import com.valsaro.core.viewModel.SubscriptionViewModel
import com.valsaro.kids.R
import app.databinding.RecipientListBinding

/**
 * Takes its callback as a constructor argument and hands it straight to the base class; show()
 * supplies a DefaultBottomSheetCallback, which adds nothing to BottomSheetCallbackAdapter.
 */
class PermissionsPanelBottomSheetFragment(
    bottomSheetCallback: BottomSheetCallbackAdapter
) : BaseBottomSheetDialogFragment(
    bottomSheetCallback
) {

    /**
     * Both this and viewModel are assigned in onCreateView, and reading either earlier throws
     * UninitializedPropertyAccessException, so populatePermissionsList and the observers only run
     * from onViewCreated and onResume.
     */
    private lateinit var binding: RecipientListBinding
    private lateinit var viewModel: SubscriptionViewModel

    /**
     * Resolved on first use, not at construction, because the activity is attached later; the cast
     * throws if the host is null or is not a BaseActivity.
     */
    private val permissionUtil by lazy {
        (activity as BaseActivity).permissionUtil
    }

    companion object {

        /**
         * Does nothing when the activity is null; each call builds a new instance and shows it
         * under a fixed tag, without checking whether one is already showing.
         */
        fun show(
            activity: FragmentActivity?
        ) {
            activity?.supportFragmentManager?.let { fm ->
                PermissionsPanelBottomSheetFragment(
                    bottomSheetCallback = DefaultBottomSheetCallback()
                ).show(
                    fm,
                    "PermissionsPanelBottomSheetFragment"
                )
            }
        }

        /**
         * default bottom sheet callback
         */
        class DefaultBottomSheetCallback : BottomSheetCallbackAdapter()

    }

    /**
     * This method populates the permissions list with the permissions that
     * the user has not granted. Once all the permissions are granted, the
     * bottom sheet will be dismissed.
     */
    private fun populatePermissionsList() {
        // Skipped entirely while the fragment is detached, so no list is built and nothing is
        // dismissed.
        activity?.let {
            // Check if all permissions are granted
            if (PermissionUtil.areAllPermissionsGranted(it)) {
                // If all permissions are granted, dismiss the bottom sheet
                dismiss()
                // Returning here leaves any earlier adapter in place, since dismiss() closes the
                // sheet anyway.
                return
            }

            // Rows are added in a fixed order: location, notifications, physical activity, Wi-Fi,
            // battery optimization, battery saver, airplane mode, GPS. If areAllPermissionsGranted
            // is false but none of the checks below match, the adapter gets an empty list and the
            // sheet stays open.
            val settingsClickListenerList: MutableList<PermissionsPanelItem> =
                mutableListOf()

            // If not all permissions are granted, add the items
            // for the permissions that the user has not granted
            if (!PermissionUtil.isPermissionGranted(it, PERMISSION_LOCATION) ||
                !PermissionUtil.isPermissionGranted(it, PERMISSION_PRECISE_LOCATION) ||
                !PermissionUtil.isPermissionGranted(it, PERMISSION_BACKGROUND_LOCATION)
            ) {
                // The three location checks share one row: for example, with coarse location
                // granted but precise location denied, one precise_location row is added, and its
                // button opens app settings rather than a runtime prompt.
                settingsClickListenerList.add(
                    PermissionsPanelItem(
                        title = getString(R.string.precise_location),
                        description = getString(R.string.precise_location_description_message),
                        buttonText = getString(R.string.settings),
                        isLocationInfo = true,
                        buttonOnClickListener = ::onPreciseLocationClick,
                        tag = "precise_location"
                    )
                )
            }
            // Handled by a runtime request rather than a settings screen; the lambda captures the
            // non-null activity so the click handler can test for permanent denial.
            if (!PermissionUtil.isPermissionGranted(it, PERMISSION_POST_NOTIFICATIONS)) {
                settingsClickListenerList.add(
                    PermissionsPanelItem(
                        title = getString(R.string.notifications),
                        description = getString(R.string.notifications_description_message),
                        buttonText = getString(R.string.enable),
                        isLocationInfo = false,
                        buttonOnClickListener = { view -> onNotificationsClick(it, view) },
                        tag = "notification"
                    )
                )
            }
            if (!PermissionUtil.isPermissionGranted(it, PERMISSION_PHYSICAL_ACTIVITY)) {
                settingsClickListenerList.add(
                    PermissionsPanelItem(
                        title = getString(R.string.physical_activity),
                        description = getString(R.string.physical_activity_description_message),
                        buttonText = getString(R.string.enable),
                        isLocationInfo = false,
                        buttonOnClickListener = { view -> onPhysicalActivityClick(it, view) },
                        tag = "physical_activity"
                    )
                )
            }
            // From here on the checks read device state rather than runtime permissions: Wi-Fi and
            // GPS add a row when off, battery optimization when not disabled, and battery saver
            // and airplane mode when on.
            if (!PermissionUtil.isWifiEnabled(it)) {
                settingsClickListenerList.add(
                    PermissionsPanelItem(
                        title = getString(R.string.wi_fi),
                        description = getString(R.string.wi_fi_description_message),
                        buttonText = getString(R.string.enable),
                        isLocationInfo = false,
                        buttonOnClickListener = ::onWifiClick,
                        tag = "wifi"
                    )
                )
            }
            if (!PermissionUtil.isBatteryOptimizationDisabled(it)) {
                settingsClickListenerList.add(
                    PermissionsPanelItem(
                        title = getString(R.string.battery_optimization),
                        description = getString(R.string.battery_optimization_description_message),
                        buttonText = getString(R.string.turn_off),
                        isLocationInfo = false,
                        buttonOnClickListener = ::onBatteryOptimizationClick,
                        tag = "battery_optimization"
                    )
                )
            }
            if (PermissionUtil.isPowerSaverModeOn(it)) {
                settingsClickListenerList.add(
                    PermissionsPanelItem(
                        title = getString(R.string.battery_saver),
                        description = getString(R.string.battery_saver_description_message),
                        buttonText = getString(R.string.turn_off),
                        isLocationInfo = false,
                        buttonOnClickListener = ::onBatterySaverClick,
                        tag = "battery_saver"
                    )
                )
            }
            if (PermissionUtil.isAirplaneModeOn(it)) {
                settingsClickListenerList.add(
                    PermissionsPanelItem(
                        title = getString(R.string.parental_airplane_mode),
                        description = getString(R.string.airplane_mode_description_message),
                        buttonText = getString(R.string.turn_off),
                        isLocationInfo = false,
                        buttonOnClickListener = ::onAirplaneModeClick,
                        tag = "airplane_mode"
                    )
                )
            }
            if (!PermissionUtil.isGpsEnabled(it)) {
                settingsClickListenerList.add(
                    PermissionsPanelItem(
                        title = getString(R.string.gps),
                        description = getString(R.string.gps_description_message),
                        buttonText = getString(R.string.turn_on),
                        isLocationInfo = false,
                        buttonOnClickListener = ::onGpsClick,
                        tag = "gps"
                    )
                )
            }

            // Set the adapter for the recycler view
            binding.recipientRecycler.adapter =
                PermissionsPanelAdapter(settingsClickListenerList)
        }
    }

    /**
     * Observes the dismiss event of the [SubscriptionViewModel]
     * and hands it to [onFirstDismiss].
     */
    private fun observeFirstDismiss() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // attached again if a new view is created.
        viewModel.dismissEvent.observe(viewLifecycleOwner, ::onFirstDismiss)
    }

    /**
     * Observes the action event of the [SubscriptionViewModel]
     * and hands it to [onSecondDismiss].
     */
    private fun observeSecondDismiss() {
        viewModel.actionEvent.observe(viewLifecycleOwner, ::onSecondDismiss)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before the view model is fetched so that binding.viewModel can be set right
        // after.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_permissions_panel, container, false
        )
        // Scoped to this fragment, so a new fragment instance gets its own view model.
        viewModel = ViewModelProvider(
            this,
            mViewModelFactory
        )[SubscriptionViewModel::class.java]
        // Lets expressions in the layout read the view model directly.
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Repopulates the permissions list when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        // Rebuilds the list after the user returns from a settings screen or a permission dialog,
        // and dismisses the sheet if everything is now granted.
        populatePermissionsList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are attached before the list is first built; together with onResume, the
        // list is built twice when the sheet first appears.
        observeSecondDismiss()
        observeFirstDismiss()
        populatePermissionsList()
    }

    /**
     * Callback for the first dismiss event.
     * If the event is 111, the fragment is dismissed.
     * @param integer The event data.
     */
    private fun onFirstDismiss(integer: Int?) {
        // Only an emitted value of exactly 111 closes the sheet; null or any other value, such as
        // 110, is ignored.
        integer?.let { if (it == 111) dismiss() }
    }

    /**
     * Callback for the second dismiss event.
     * If the event is 111, the fragment is dismissed.
     * @param integer The event data.
     */
    private fun onSecondDismiss(integer: Int?) {
        // Same rule as onFirstDismiss, applied to actionEvent, so either stream can close the
        // sheet.
        integer?.let { if (it == 111) dismiss() }
    }

    private fun onPreciseLocationClick(view: View) {
        // Opens settings unconditionally; the row is rechecked in onResume when the user comes
        // back.
        permissionUtil.gotoSettings()
    }

    private fun onNotificationsClick(activity: FragmentActivity, view: View) {
        // The first lambda runs on grant and rebuilds the list at once, which removes this row or
        // dismisses the sheet; the second runs on denial.
        permissionUtil.askPermission(
            PERMISSION_POST_NOTIFICATIONS, {
                populatePermissionsList()
            }, {
                // If the user has permanently denied the permission, show the settings
                if (PermissionUtil.isPermanentlyDenied(activity as AppCompatActivity, PERMISSION_POST_NOTIFICATIONS)) {
                    // The user is sent to settings only when the request counts as permanently
                    // denied; an ordinary denial leaves the row in place for another try.
                    permissionUtil.gotoSettings()
                }
            }
        )
    }

    private fun onPhysicalActivityClick(activity: FragmentActivity, view: View) {
        // Same grant and denial flow as onNotificationsClick, applied to the physical activity
        // permission.
        permissionUtil.askPermission(
            PERMISSION_PHYSICAL_ACTIVITY, {
                populatePermissionsList()
            }, {
                // If the user has permanently denied the permission, show the settings
                if (PermissionUtil.isPermanentlyDenied(activity as AppCompatActivity, PERMISSION_PHYSICAL_ACTIVITY)) {
                    permissionUtil.gotoSettings()
                }
            }
        )
    }

    private fun onWifiClick(view: View) {
        // Launch a Wi-Fi settings screen
        permissionUtil.gotoEnableWifiSettings()
    }

    private fun onBatteryOptimizationClick(view: View) {
        // Asks through permissionUtil instead of opening a settings page by name; the row is only
        // rechecked when populatePermissionsList runs again, such as in onResume.
        permissionUtil.askToDisableBatteryOptimization()
    }

    private fun onBatterySaverClick(view: View) {
        // The row stays until the next rebuild finds battery saver off.
        permissionUtil.gotoPowerSaverSettings()
    }

    private fun onAirplaneModeClick(view: View) {
        // The row stays until the next rebuild finds airplane mode off.
        permissionUtil.gotoTurnOffAirplaneMode()
    }

    private fun onGpsClick(view: View) {
        // As with the other settings rows, the GPS row only goes away when a later rebuild finds
        // GPS enabled.
        permissionUtil.askToEnableGps()
    }

    /**
     * Returns the fully qualified class name written out as a literal rather than read from the
     * class at runtime.
     */
    override fun getInstabugName(): String =
        "com.valsaro.core.fragments.PermissionsPanelBottomSheetFragment"
}
