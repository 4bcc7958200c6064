package com.valsaro.core.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.valsaro.core.activity.OnboardingActivity
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.PushNotificationPermissionViewModel
import com.valsaro.kids.R
import app.databinding.ButtonScrollBinding

/**
 * Push notification permission fragment.
 */
class PushNotificationPermissionFragment : BaseFragment() {
    private lateinit var viewModel: PushNotificationPermissionViewModel
    private lateinit var binding: ButtonScrollBinding

    /** Permission utility from the activity */
    private val permissionUtil by lazy {
        (activity as OnboardingActivity).permissionUtil
    }

    /** Begins the permission request flow */
    private fun askPushNotificationPermission() {
        // The second callback opens the settings dialog only when the permission is permanently
        // denied. Every other outcome goes straight to the second step, so onboarding never stops
        // here.
        permissionUtil.askPermission(
            PermissionUtil.Permission.PERMISSION_POST_NOTIFICATIONS,
            { viewModel.navigateToSecondStep() },
            {
                // Once the permission is permanently denied, the system no longer shows its
                // prompt. The app settings screen is then the only place to grant it.
                if (PermissionUtil.isPermanentlyDenied(
                        activity as BaseActivity,
                        PermissionUtil.Permission.PERMISSION_POST_NOTIFICATIONS,
                    )
                ) {
                    showSettingsDialog(
                        getString(R.string.push_notification_header),
                        getString(R.string.push_notification_description),
                        getString(R.string.phoneLocation_permission_go_to_settings),
                        getString(R.string.phoneLocation_permission_proceed_anyways),
                    )
                } else {
                    viewModel.navigateToSecondStep()
                }
            },
            { viewModel.navigateToSecondStep() },
        )
    }

    /** Shows a settings dialog with custom strings */
    private fun showSettingsDialog(title: String, message: String, settingsText: String, proceedText: String) {
        // This cast, and the cast in permissionUtil, assume the host is an OnboardingActivity. Any
        // other host throws ClassCastException.
        AlertDialog.Builder((activity as BaseActivity))
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(settingsText) { _, _ -> openAppSettings() }
            .setNegativeButton(proceedText) { _, _ -> proceedWithoutPermission() }
            .create()
            .show()
    }

    /** Opens the app-specific screen in device settings for permission management */
    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // This builds a URI of the form package:<packageName>, so settings opens this app's
            // own details page.
            data = Uri.fromParts("package", (activity as BaseActivity).packageName, null)
            activity?.startActivity(this)
        }
    }

    /** Forwards user past the permission step */
    private fun proceedWithoutPermission() {
        viewModel.navigateToSecondStep()
    }

    /**
     * Navigates the user to the admin info screen
     */
    private fun navigateToAdminInfo() {
        navigate(R.id.action_pushNotificationPermissionFragment_to_adminInfoFragment, bundleOf("ENTER_FROM" to "ONBOARDING"))
    }

    /** Observes the [ViewModel] to request the permission */
    private fun observePermissionRequest() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) { onPermissionRequestChanged(it) }
    }

    /** Requests permission if needed */
    private fun onPermissionRequestChanged(value: Int?) {
        // Only the value 1 starts the request. Null and all other values are ignored.
        if (value == 1) {
            askPushNotificationPermission()
        }
    }

    /** Observes the [ViewModel] to complete the flow and navigate to the admin info screen */
    private fun observeNavigation() {
        viewModel.actionEvent.observe(viewLifecycleOwner) { onNavigationChanged(it) }
    }

    /**
     * Observes the events from the [ViewModel] to determine when to navigate the user to the admin info screen
     */
    private fun onNavigationChanged(value: Int?) {
        // Null events are dropped. Of the non-null values, only 2 leads to the admin info screen.
        val ac = value ?: return
        when (ac) {
            2 -> {
                navigateToAdminInfo()
            }
        }
    }

    /** Inflates the view and creates the [ViewModel] to provide to layout */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_notification_permissions,
            container,
            false,
        )
        // The view model is owned by this fragment, so it survives configuration changes but is
        // not shared with other screens.
        viewModel = ViewModelProvider(
            this,
            mViewModelFactory,
        )[PushNotificationPermissionViewModel::class.java]
        // Observers use the view lifecycle. They stop when the view is destroyed and are added
        // again when the view is recreated.
        observePermissionRequest()
        observeNavigation()
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * This string is the screen name reported to Instabug and matches the fully qualified class
     * name.
     */
    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.PushNotificationPermissionFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
