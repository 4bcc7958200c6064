/*
 * Asks for runtime permissions and checks system settings on behalf of an AppCompatActivity.
 * Companion helpers read the current state, and areAllPermissionsGranted combines them. The state
 * covers per-permission grants, "permanently denied" status derived from rationale flags, Wi-Fi,
 * GPS, battery optimization, airplane mode and power saver. An instance registers two Activity
 * Result launchers in its init block. askPermission saves the caller's callbacks in fields and
 * starts one launcher, and the result lambdas read those fields to report PRECISE, APPROXIMATE,
 * OTHER, a rationale prompt or a denial. The remaining methods open system settings screens or a
 * dialog that leads to the app details page.
 */
package com.pelvimex.background_processing_engine.utils

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

/**
 * Each instance holds the callbacks of only one pending request. A second askPermission call made
 * before the first result arrives overwrites them, so the first caller is never answered.
 */
class PermissionUtil(val activity: AppCompatActivity) {
    private var shouldShowRationaleDialog: (() -> Unit)? = null
    private var activityResultLauncher: ActivityResultLauncher<String>? = null
    private var activityResultLauncherForLocationPermissions: ActivityResultLauncher<Array<String>>? = null
    /**
     * Set only by the askPermission branches that use the single-permission launcher. Its result
     * lambda reads it to tell background location apart and to re-check the rationale flag.
     */
    private lateinit var selectedPermission: String
    /**
     * Assigned by askPermission before any launch, so the result lambdas find it set after a
     * normal request.
     */
    private lateinit var isGrantedBlock: (LocationPermissionType) -> Unit
    private lateinit var isDeniedBlock: () -> Unit

    companion object {

        /**
         * Checks if all required permissions are granted and the required Android features and services
         * are in the needed state (WLAN and GPS on, battery optimization disabled, airplane mode and power saver off).
         *
         * @return true only if all of these conditions hold.
         */
        fun areAllPermissionsGranted(context: Context): Boolean {
            // The && chain stops at the first false. For example, if coarse location is not
            // granted, none of the system services behind the later checks are queried.
            return isPermissionGranted(context, Permission.PERMISSION_LOCATION) &&
                    isPermissionGranted(context, Permission.PERMISSION_PRECISE_LOCATION) &&
                    isPermissionGranted(context, Permission.PERMISSION_BACKGROUND_LOCATION) &&
                    isPermissionGranted(context, Permission.PERMISSION_POST_NOTIFICATIONS) &&
                    isPermissionGranted(context, Permission.PERMISSION_PHYSICAL_ACTIVITY) &&
                    isBatteryOptimizationDisabled(context) &&
                    isWifiEnabled(context) &&
                    isGpsEnabled(context) &&
                    !isAirplaneModeOn(context) &&
                    !isPowerSaverModeOn(context)
        }

        /**
         * The setting is read with a default of 0, so a missing value counts as off and any
         * nonzero value counts as on.
         */
        fun isAirplaneModeOn(context: Context): Boolean {
            return Settings.System.getInt(
                context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0
            ) != 0
        }

        @TargetApi(Build.VERSION_CODES.M)
        fun isBatteryOptimizationDisabled(context: Context): Boolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

            // True when the system exempts this package from battery optimizations, which is the
            // state areAllPermissionsGranted requires.
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }

        fun isGpsEnabled(context: Context): Boolean {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        /**
         * Returns the negation of the platform's rationale flag. The platform also reports that
         * flag as false before the first request, so a true result here alone does not prove a
         * "don't ask again" denial.
         */
        fun isPermanentlyDenied(activity: AppCompatActivity, permission: Permission): Boolean {

            return when (permission) {
                Permission.PERMISSION_LOCATION -> {
                    // The || means that when either fine or coarse has no rationale, the result is
                    // true. For example, fine true and coarse false gives true.
                    !shouldShowRequestPermissionRationale(
                        activity,
                        ACCESS_FINE_LOCATION
                    ) ||
                            !shouldShowRequestPermissionRationale(
                                activity,
                                ACCESS_COARSE_LOCATION
                            )
                }
                Permission.PERMISSION_PRECISE_LOCATION -> {
                    !shouldShowRequestPermissionRationale(
                        activity,
                        ACCESS_FINE_LOCATION
                    )
                }
                Permission.PERMISSION_BACKGROUND_LOCATION -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        !shouldShowRequestPermissionRationale(
                            activity,
                            ACCESS_BACKGROUND_LOCATION
                        )
                    } else {
                        // Before Q, background location is not a separate runtime permission, so
                        // it is never reported as permanently denied.
                        false
                    }
                }
                Permission.PERMISSION_POST_NOTIFICATIONS -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        !shouldShowRequestPermissionRationale(
                            activity,
                            POST_NOTIFICATIONS
                        )
                    } else {
                        false
                    }
                }
                Permission.PERMISSION_PHYSICAL_ACTIVITY -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        !shouldShowRequestPermissionRationale(
                            activity,
                            ACTIVITY_RECOGNITION
                        )
                    } else {
                        false
                    }
                }
                else -> false
            }
        }

        fun isPermissionGranted(context: Context, permission: Permission): Boolean {

            // Every SETTING_* entry falls to the else branch and returns false.
            return when (permission) {
                // PERMISSION_LOCATION checks coarse only, so an approximate-only grant counts as
                // granted here. PERMISSION_PRECISE_LOCATION requires fine.
                Permission.PERMISSION_LOCATION -> {
                    ContextCompat.checkSelfPermission(
                        context,
                        ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

                }
                Permission.PERMISSION_PRECISE_LOCATION -> {
                    ContextCompat.checkSelfPermission(
                        context,
                        ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                }
                Permission.PERMISSION_BACKGROUND_LOCATION -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContextCompat.checkSelfPermission(
                            context,
                            ACCESS_BACKGROUND_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED

                    } else {
                        // A bare return inside the when exits the function with true. Below Q this
                        // permission is not requested at runtime.
                        return true
                    }
                }
                Permission.PERMISSION_POST_NOTIFICATIONS -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ContextCompat.checkSelfPermission(
                            context,
                            POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    } else {
                        return true
                    }
                }
                Permission.PERMISSION_PHYSICAL_ACTIVITY -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContextCompat.checkSelfPermission(
                            context,
                            ACTIVITY_RECOGNITION
                        ) == PackageManager.PERMISSION_GRANTED

                    } else {
                        return true
                    }
                }
                else -> false
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun isPowerSaverModeOn(context: Context): Boolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

            return powerManager.isPowerSaveMode
        }

        @Suppress("DEPRECATION")
        fun isWifiEnabled(context: Context): Boolean {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

            return wifiManager.isWifiEnabled
        }

        /**
         * For location, the result is false only when showRationale is true and both fine and
         * coarse rationale flags are false. For example, showRationale false gives true no matter
         * what the flags are. Every other permission gives false.
         */
        fun shouldShowPD(
            activity: AppCompatActivity,
            permission: Permission,
            showRationale: Boolean
        ): Boolean {

            return when (permission) {
                Permission.PERMISSION_LOCATION -> {
                    !(showRationale &&
                            !shouldShowRequestPermissionRationale(
                                activity,
                                ACCESS_FINE_LOCATION
                            ) &&
                            !shouldShowRequestPermissionRationale(
                                activity,
                                ACCESS_COARSE_LOCATION
                            ))
                }
                else -> false
            }
        }

    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so the instance has
     * to be created early, typically in onCreate. Otherwise the platform throws
     * IllegalStateException.
     */
    init {
        activityResultLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                try {
                    // A Java caller can hand the lambda a null Boolean. That case ends the
                    // callback with no answer.
                    if (isGranted == null) {
                        return@registerForActivityResult
                    }

                    if (isGranted) {
                        // A background grant is reported with the accuracy that is currently
                        // granted for foreground location. Fine gives PRECISE; otherwise the
                        // result is APPROXIMATE.
                        if (selectedPermission == ACCESS_BACKGROUND_LOCATION) {
                            if (isPermissionGranted(activity, Permission.PERMISSION_PRECISE_LOCATION)) {
                                isGrantedBlock(LocationPermissionType.PRECISE)
                            } else {
                                isGrantedBlock(LocationPermissionType.APPROXIMATE)
                            }
                        } else {
                            isGrantedBlock(LocationPermissionType.OTHER)
                        }
                    } else {
                        // After a denial, a true rationale flag means the user can still be asked
                        // again, so the optional rationale callback runs. When the flag is false,
                        // isDeniedBlock runs.
                        val shouldRationale = shouldShowRequestPermissionRationale(activity, selectedPermission)
                        if (shouldRationale) {
                            shouldShowRationaleDialog?.invoke()
                        } else {
                            isDeniedBlock()
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }

        // Coarse and Fine location
        activityResultLauncherForLocationPermissions = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                try {
                    // A permission missing from the result map counts as not granted. Fine is
                    // checked first, so PRECISE wins when both are granted.
                    val isFineLocationPermissionGranted = permissions.getOrDefault(ACCESS_FINE_LOCATION, false)

                    if (isFineLocationPermissionGranted) {
                        isGrantedBlock(LocationPermissionType.PRECISE)
                    } else {

                        val isCoarseLocationPermissionGranted = permissions.getOrDefault(ACCESS_COARSE_LOCATION, false)

                        if (isCoarseLocationPermissionGranted) {
                            isGrantedBlock(LocationPermissionType.APPROXIMATE)

                        } else {

                            // The rationale callback is used only when both flags are true. For
                            // example, fine true and coarse false goes to isDeniedBlock.
                            val shouldRationale = shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION) &&
                                    shouldShowRequestPermissionRationale(activity, ACCESS_COARSE_LOCATION)

                            if (shouldRationale) {
                                shouldShowRationaleDialog?.invoke()
                            } else {
                                isDeniedBlock()
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Only the first five entries map to runtime permissions. The SETTING_* entries get false from
     * every companion check, and askPermission returns for them without calling back.
     */
    enum class Permission {
        PERMISSION_POST_NOTIFICATIONS,
        PERMISSION_LOCATION,
        PERMISSION_BACKGROUND_LOCATION,
        PERMISSION_PHYSICAL_ACTIVITY,
        PERMISSION_PRECISE_LOCATION,


        SETTING_WIFI,
        SETTING_GPS,
        SETTING_BATTERY_OPTIMIZATION,
        SETTING_AIRPLANE_MODE,
        SETTING_POWER_SAVER,
    }


    enum class LocationPermissionType {
        // if accuracy is exact location
        PRECISE,
        // if accuracy is approx location
        APPROXIMATE,
        // for other permissions except location permission
        OTHER
    }


    /**
     * Displays the system dialog that lets the user disable battery optimization for the app.
     */
    fun askToDisableBatteryOptimization() {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
            // The "package:" URI points the system dialog at this app.
            data = "package:${activity.packageName}".toUri()
        }

        activity.startActivity(intent)
    }

    fun askToEnableGps() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity.startActivity(intent)
    }

    /**
     * Saves the three callbacks and then starts a launcher. Exactly one of the callbacks, or none,
     * fires later, either from a launcher result or at once for the cases that need no dialog.
     */
    fun askPermission(
        permission: Permission,
        isGrantedBlock: (LocationPermissionType) -> Unit,
        isDeniedBlock: () -> Unit,
        shouldShowRationaleDialog: (() -> Unit)? = null
    ) {

        // If either launcher is missing, the method returns before storing callbacks, so none of
        // them is ever invoked.
        if (activityResultLauncher == null) {
            logdLibrary("activityResultLauncher was null", PermissionUtil::class.java)
            return
        }

        if (activityResultLauncherForLocationPermissions == null) {
            logdLibrary("activityResultLauncherForLocationPermissions was null", PermissionUtil::class.java)
            return
        }

        this.isGrantedBlock = isGrantedBlock
        this.isDeniedBlock = isDeniedBlock
        this.shouldShowRationaleDialog = shouldShowRationaleDialog

        when (permission) {
            // Fine and coarse are requested together so the system can offer the user the choice
            // of approximate location. The multi-permission launcher handles the result.
            Permission.PERMISSION_LOCATION -> {
                activityResultLauncherForLocationPermissions?.launch(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
                return
            }

            Permission.PERMISSION_BACKGROUND_LOCATION -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    selectedPermission = ACCESS_BACKGROUND_LOCATION
                } else {
                    // Before Q, background access comes with foreground location. The result is
                    // reported at once, with no dialog, based on the current fine grant.
                    if (isPermissionGranted(activity, Permission.PERMISSION_PRECISE_LOCATION)) {
                        isGrantedBlock(LocationPermissionType.PRECISE)
                    } else {
                        isGrantedBlock(LocationPermissionType.APPROXIMATE)
                    }
                    return
                }
            }

            Permission.PERMISSION_PRECISE_LOCATION -> {
                activityResultLauncherForLocationPermissions?.launch(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
                return
            }

            Permission.PERMISSION_POST_NOTIFICATIONS -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    selectedPermission = POST_NOTIFICATIONS
                } else {
                    // Before TIRAMISU, notifications need no runtime grant, so OTHER is reported
                    // without a dialog.
                    isGrantedBlock(LocationPermissionType.OTHER)
                    return
                }
            }

            Permission.PERMISSION_PHYSICAL_ACTIVITY -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    selectedPermission = ACTIVITY_RECOGNITION
                } else {
                    isGrantedBlock(LocationPermissionType.OTHER)
                    return
                }
            }

            else -> {
                // Covers the SETTING_* entries: no launch and no callback.
                return
            }
        }

        // Only the background location, notification and activity recognition branches reach this
        // point, and each of them has set selectedPermission.
        activityResultLauncher?.launch(selectedPermission)
    }

    /**
     * Displays the system dialog that lets the user disable Airplane Mode.
     */
    fun gotoTurnOffAirplaneMode() {
        val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
        // NEW_TASK puts the settings screen in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Displays the system dialog that lets the user disable power saver mode.
     */
    fun gotoPowerSaverSettings() {
        val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
        activity.startActivity(intent)
    }

    fun gotoEnableWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun gotoSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Opens this app's details page, where the user can grant a permission that is no longer
        // offered in a dialog.
        intent.data = Uri.fromParts("package", activity.packageName, null)

        activity.startActivity(intent)
    }

    /**
     * The positive button opens the app details page. The negative button, whose label is always
     * "No", only dismisses the dialog.
     */
    fun gotoSystemSettingsDialog(
        title: String,
        message: String,
        buttonText: String
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText) { _, _ ->
                gotoSettings()
            }
            .setNegativeButton("No") { _, _ ->
            }
            .create()
            .show()
    }
}
