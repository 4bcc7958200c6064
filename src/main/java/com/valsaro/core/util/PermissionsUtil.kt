/*
 * Checks and requests runtime permissions for fragments, reacts to the grant results, shows
 * settings dialogs, and reports camera and microphone outcomes to analytics. Each request method
 * runs its callback in the same call only when every needed permission is already held. Otherwise
 * it asks the fragment to request them, and the callback does not run in that call. The
 * handle*Result methods take a grant array from a permission result, pass it through isGranted,
 * and either run the accept path or show a dialog that leads to app settings. The show*Dialog
 * methods pick one settings dialog based on which permissions are still missing.
 */
package com.valsaro.core.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import analytics2.AnalyticsTracker
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import logging.Logger
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.fragments.IncomingVideoCallFragment
import com.valsaro.kids.fragments.MapFragment

object PermissionsUtil {
    /**
     * Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES and earlier versions use
     * READ_EXTERNAL_STORAGE; as a getter, the value is worked out again on every read.
     */
    val readImagesPermission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    /**
     * The callback runs only when both scan and connect are granted; if either one is missing,
     * both are requested together. A fragment with no context makes the call do nothing.
     */
    fun requestBluetoothPermissions(fragment: Fragment, function: () -> Unit) {
        val context = fragment.context ?: return

        if (hasPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) && hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            function?.invoke()
        } else {
            // Already granted permissions are included in the request; the result comes back to
            // the fragment's permission callback, not to this method.
            fragment.requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                ),
                5
            )
        }
    }

    /**
     * Only fine location is checked and requested. With no context the call returns and neither
     * the callback nor a request happens.
     */
    fun requestLocationPermission(fragment: Fragment, function: () -> Unit) {
        val context = fragment.context ?: return

        if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            fragment.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                5

            )
        } else {
            function()
        }
    }

    /**
     * Unlike most request methods here, a missing context does not return early: it falls through
     * to requesting CAMERA, and the callback does not run.
     */
    fun requestCameraPermission(fragment: Fragment, function: () -> Unit) {
        val context = fragment.context

        if (context != null && hasPermission(context, Manifest.permission.CAMERA)) {
            function()
        } else {
            fragment.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                2
            )
        }
    }

    /**
     * Both read and write contacts are required; if either is missing, both are requested
     * together.
     */
    fun requestContactsPermissions(fragment: Fragment, function: () -> Unit) {
        val context = fragment.context ?: return
        if (hasPermission(context, Manifest.permission.READ_CONTACTS) &&
            hasPermission(context, Manifest.permission.WRITE_CONTACTS)
        ) {
            function()
        } else {
            fragment.requestPermissions(
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                ),
                6
            )
        }
    }

    /**
     * Every grant check in this object ends here; it returns true only for PERMISSION_GRANTED.
     */
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * requireContext throws IllegalStateException when the fragment has no context, so this is
     * only usable on an attached fragment. The analytics reporting below depends on it.
     */
    fun fragmentHasPermission(fragment: Fragment, permission: String): Boolean =
        hasPermission(fragment.requireContext(), permission)

    fun requestPermissions(
        fragment: Fragment,
        permissions: List<String>,
        requestCode: Int,
        function: () -> Unit
    ) {
        // With no context the call returns without prompting or running the callback.
        val context = fragment.context ?: return

        // any stops at the first permission that is not granted, so later entries are neither
        // checked nor logged. An empty list gives false, and the callback runs.
        val shouldPrompt = permissions.any { permission ->
            Logger.tree.log(permission)
            val deny = ContextCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
            if (deny) Logger.tree.log("Requesting Permission")
            deny
        }

        if (shouldPrompt) {
            // The whole list is requested with the caller's code, including entries that are
            // already granted.
            fragment.requestPermissions(permissions.toTypedArray(), requestCode)
        } else {
            function()
        }
    }

    /**
     * Works like requestCameraPermission, including requesting when the context is null, but uses
     * the SDK-dependent photo permission.
     */
    fun requestReadImagesPermission(fragment: Fragment, function: () -> Unit) {
        val permission = readImagesPermission
        val context = fragment.context
        if (context != null && hasPermission(context, permission)) {
            function()
        } else {
            fragment.requestPermissions(arrayOf(permission), 3)
        }
    }

    /**
     * Below Android 13 this returns WRITE_EXTERNAL_STORAGE, while readImagesPermission returns
     * READ_EXTERNAL_STORAGE, so the two differ there.
     */
    fun getStoragePermission(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
    }

    /**
     * accept or deny runs first, then the matching allow or deny analytics event is logged.
     */
    fun handleBleResult(
        fragment: Fragment,
        grantResults: IntArray,
        accept: () -> Unit,
        deny: () -> Unit
    ) {
        // The isNotEmpty check is needed because isGranted returns true for an empty array, and an
        // interrupted request can deliver one.
        if (grantResults.isNotEmpty() && isGranted(grantResults)) {
            accept()
            AnalyticsTracker.trackEvent("syncup-kids-ble-access-request-allow")
        } else {
            deny()
            AnalyticsTracker.trackEvent("syncup-kids-ble-access-request-deny")
        }
    }

    /**
     * On denial no callback runs. A settings dialog appears only while the fragment still has a
     * context, and the deny event is logged in either case.
     */
    fun handleCameraResult(
        fragment: Fragment,
        grantResults: IntArray,
        function: () -> Unit
    ) {
        if (grantResults.isNotEmpty() && isGranted(grantResults)) {
            function()
            AnalyticsTracker.trackEvent("syncup-kids-camera-access-request-allow")

        } else {
            val context = fragment.context
            if (context != null) {
                val title = context.getString(R.string.enable_camera_access)
                val description = context.getString(R.string.camera_permission_description)
                showCustomPermissionDialog(context, title, description)
            }
            AnalyticsTracker.trackEvent("syncup-kids-camera-access-request-deny")
        }
    }

    /**
     * Logs no analytics. On denial the settings dialog is shown first, then deny runs, even when
     * there was no context for the dialog.
     */
    fun handleContactsResult(
        fragment: Fragment,
        grantResults: IntArray,
        accept: () -> Unit,
        deny: () -> Unit
    ) {
        if (grantResults.isNotEmpty() && isGranted(grantResults)) {
            Logger.tree.log("Executing Add accept")
            accept()
        } else {
            val context = fragment.context
            if (context != null) {
                val title = context.getString(R.string.enable_contact_access)
                val description = context.getString(R.string.import_contact_permission_denied_message)
                showCustomPermissionDialog(context, title, description)
            }
            deny()
        }
    }

    /**
     * Uses the same flow as handleCameraResult, with photo-access wording and storage analytics
     * events.
     */
    fun handleStorageResult(
        fragment: Fragment,
        grantResults: IntArray,
        function: () -> Unit
    ) {
        if (grantResults.isNotEmpty() && isGranted(grantResults)) {
            function()
            AnalyticsTracker.trackEvent("syncup-kids-storage-access-request-allow")
        } else {
            val context = fragment.context
            if (context != null) {
                val title = context.getString(R.string.enable_photo_access)
                val description = context.getString(R.string.read_images_permission_description)
                showCustomPermissionDialog(context, title, description)
            }
            AnalyticsTracker.trackEvent("syncup-kids-storage-access-request-deny")
        }
    }

    /**
     * A plain accept/deny split with no dialog and no analytics.
     */
    fun handleGenericResult(
        fragment: Fragment,
        grantResults: IntArray,
        accept: () -> Unit,
        deny: () -> Unit
    ) {
        if (grantResults.isNotEmpty() && isGranted(grantResults)) {
            accept()
        } else {
            deny()
        }
    }

    /**
     * True when no entry is PERMISSION_DENIED. For example, [GRANTED, GRANTED] passes, [GRANTED,
     * DENIED] fails, and an empty array passes.
     */
    fun isGranted(grantResults: IntArray) =
        !grantResults.contains(PackageManager.PERMISSION_DENIED)

    /**
     * Location counts as enabled when either the GPS provider or the network provider is on.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val lm: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    /**
     * Prompts without checking the current grant state first.
     */
    fun requestActivityPermission(activity: Activity, permission: String, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)

    /**
     * The fragment version of requestActivityPermission; it also does no check before prompting.
     */
    fun requestFragmentPermission(fragment: Fragment, permission: String, requestCode: Int) =
        fragment.requestPermissions(arrayOf(permission), requestCode)

    /**
     * Reports Accept events only; the permission names are used only to count entries and to test
     * for CAMERA.
     */
    fun reportAcceptedPermissions(
        permissions: Array<String>,
        additionalInfo: Map<String, String>,
        fragment: Fragment,
        fragmentLabel: String
    ) {
        // With more than one permission, both microphone and camera are reported as accepted,
        // whatever the array holds. An empty array reports nothing.
        if (permissions.size > 1) {
            dispatchResult(
                "microphone",
                Scope.App.Permission.Result.Accept,
                additionalInfo,
                fragment,
                fragmentLabel
            )
            dispatchResult(
                "camera",
                Scope.App.Permission.Result.Accept,
                additionalInfo,
                fragment,
                fragmentLabel
            )
        } else if (permissions.size == 1) {
            // With a single entry, CAMERA reports camera and any other permission reports
            // microphone.
            if (permissions.contains(Manifest.permission.CAMERA)) {
                dispatchResult(
                    "camera",
                    Scope.App.Permission.Result.Accept,
                    additionalInfo,
                    fragment,
                    fragmentLabel
                )
            } else {
                dispatchResult(
                    "microphone",
                    Scope.App.Permission.Result.Accept,
                    additionalInfo,
                    fragment,
                    fragmentLabel
                )
            }
        }
    }

    /**
     * The array only selects a branch by its size; each outcome comes from the current grant state
     * read through fragmentHasPermission.
     */
    fun reportPermissionStatus(
        permissions: Array<out String>,
        additionalInfo: Map<String, String>,
        fragment: Fragment,
        fragmentLabel: String
    ) {
        // With several permissions, camera and microphone each get one Accept or Deny event, so
        // two events are sent in all.
        if (permissions.size > 1) {
            val hasCameraPermission =
                fragmentHasPermission(fragment, Manifest.permission.CAMERA)
            if (hasCameraPermission) {
                dispatchResult(
                    "camera",
                    Scope.App.Permission.Result.Accept,
                    additionalInfo,
                    fragment,
                    fragmentLabel
                )
            } else {
                dispatchResult(
                    "camera",
                    Scope.App.Permission.Result.Deny,
                    additionalInfo,
                    fragment,
                    fragmentLabel
                )
            }
            val hasAudioPermission =
                fragmentHasPermission(fragment, Manifest.permission.RECORD_AUDIO)
            if (hasAudioPermission) {
                dispatchResult(
                    "microphone",
                    Scope.App.Permission.Result.Accept,
                    additionalInfo,
                    fragment,
                    fragmentLabel
                )
            } else {
                dispatchResult(
                    "microphone",
                    Scope.App.Permission.Result.Deny,
                    additionalInfo,
                    fragment,
                    fragmentLabel
                )
            }
        } else if (permissions.size == 1) {
            // With one permission only denials are reported. A camera denial is reported first; a
            // microphone denial is checked only when camera is granted; if both are granted
            // nothing is sent.
            val hasCameraPermission =
                fragmentHasPermission(fragment, Manifest.permission.CAMERA)
            if (!hasCameraPermission) {
                dispatchResult(
                    "camera",
                    Scope.App.Permission.Result.Deny,
                    additionalInfo,
                    fragment,
                    fragmentLabel
                )
            } else {
                val hasAudioPermission =
                    fragmentHasPermission(fragment, Manifest.permission.RECORD_AUDIO)
                if (!hasAudioPermission) {
                    dispatchResult(
                        "microphone",
                        Scope.App.Permission.Result.Deny,
                        additionalInfo,
                        fragment,
                        fragmentLabel
                    )
                }
            }
        }
    }

    /**
     * Passes permissionType as the prompt id and fragmentLabel as the page name. For any other
     * fragment the event is dropped.
     */
    private fun dispatchResult(
        permissionType: String,
        result: Scope.App.Permission.Result,
        additionalInfo: Map<String, String>,
        fragment: Fragment,
        fragmentLabel: String
    ) {
        // Only these screens report permission prompts to analytics
        if (fragment is IncomingVideoCallFragment || fragment is MapFragment) {
            (fragment as BaseFragment).logPermissionPrompt(
                id = permissionType,
                additionalInfo = additionalInfo,
                result = result,
                pageName = fragmentLabel
            )
        }
    }

    /**
     * Shows at most one dialog. The combined dialog appears when both camera and photo are
     * missing, then camera alone, then photo alone; if both are held nothing is shown. The
     * combined case has to be checked first because each single check would also match it.
     */
    fun showCameraAndPhotoDialog(context: Context) {
        if (!PermissionsUtil.hasPermission(
                context,
                Manifest.permission.CAMERA
            ) && !PermissionsUtil.hasPermission(context, readImagesPermission)
        ) {
            val title = context.getString(R.string.enable_camera_and_photo_access)
            val description = context.getString(R.string.camera_and_photo_permission_description)
            showCustomPermissionDialog(context, title, description)


        } else if (!PermissionsUtil.hasPermission(
                context,
                Manifest.permission.CAMERA
            )
        ) {
            val title = context.getString(R.string.enable_camera_access)
            val description = context.getString(R.string.camera_permission_description)
            showCustomPermissionDialog(context, title, description)
        } else if (!PermissionsUtil.hasPermission(context, readImagesPermission)) {
            val title = context.getString(R.string.enable_photo_access)
            val description = context.getString(R.string.read_images_permission_description)
            showCustomPermissionDialog(context, title, description)
        }
    }

    /**
     * Follows the same order as showCameraAndPhotoDialog, but with microphone instead of photos
     * and video-call wording.
     */
    fun showCameraAndAudioDialog(context: Context) {
        if (!PermissionsUtil.hasPermission(
                context,
                Manifest.permission.CAMERA
            ) && !PermissionsUtil.hasPermission(context, android.Manifest.permission.RECORD_AUDIO)
        ) {
            //show camera audio dialog
            val title = context.getString(R.string.camera_and_audio_permissions_denied)
            val description =
                context.getString(R.string.camera_and_audio_permissions_denied_description)
            showCustomPermissionDialog(context, title, description)
        } else if (!PermissionsUtil.hasPermission(
                context,
                Manifest.permission.CAMERA
            )
        ) {
            //show camera dialog
            val title = context.getString(R.string.enable_camera_Access_for_video_call)
            val description =
                context.getString(R.string.camera_permission_description_for_video_call)
            showCustomPermissionDialog(context, title, description)

        } else if (!PermissionsUtil.hasPermission(context, android.Manifest.permission.RECORD_AUDIO)) {
            //show audio dialog
            val title = context.getString(R.string.enable_microphone_access)
            val description = context.getString(R.string.enable_microphone_access_description)
            showCustomPermissionDialog(context, title, description)
        }
    }

    /**
     * The primary button opens the app settings screen through AppSettingsIntents, the secondary
     * button closes the dialog through DialogUtil.dismiss(), and the dialog is cancelable.
     */
    private fun showCustomPermissionDialog(context: Context, title: String, description: String) {
        val okButtonMessage = context.getString(R.string.settings)
        val listener = DialogUtil.createClickListener(
            func = {
                context.startActivity(
                    com.valsaro.kids.util.AppSettingsIntents.getAppSettingsIntent(
                        context
                    )
                )
            }
        )
        DialogUtil.showAlertDialog(
            context = context,
            title = title,
            message = description,
            primaryBtnText = okButtonMessage,
            primaryButtonListener = listener,
            secondaryButtonText = context.getString(R.string.cancel),
            secondaryButtonListener = DialogUtil.createClickListener(func = {
                DialogUtil.dismiss()
            }),
            cancelable = true
        )
    }
}
