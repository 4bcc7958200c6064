/*
 * Tracks location-permission state for the phone-location screen and posts the phone's position as
 * telemetry. updateLocation stores the coordinates in PhoneLocationRepository, reads the battery
 * capacity and calls postTelemetry. postTelemetry increments the stored telemetry counter, encodes
 * a LocationEvent protobuf and sends it; only a successful post writes the new counter back. The
 * permission flags are set by the UI and combined by updateAllPermissionsGranted, while the
 * navigation methods post constants to dismissEvent or actionEvent.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.content.Context
import android.os.BatteryManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import app.log.PhoneLocationRepository
import timber.log.Timber
import com.pelvimex.background_processing_engine.utils.logdHost
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.valsaro.core.base.BaseViewModel
import com.valsaro.phone_location.service.PhoneLocationService
import geofence.event.LocationEvent
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.toByteString
import com.microsoft.appcenter.AppCenter
import prefs.SharedPrefsStore

class PhoneLocationPermissionsViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val phoneLocationThingRepository: PhoneLocationRepository,
    private val sharedPreferenceManager: SharedPrefsStore
) : BaseViewModel(app, userRepository) {

    /**
     * These flags are set from outside. allPermissionsGranted is recomputed only when
     * updateAllPermissionsGranted is called, so it can lag behind them.
     */
    val precisePermission = ObservableBoolean(false)
    val approximatePermission = ObservableBoolean(false)
    val backgroundPermission = ObservableBoolean(false)
    val allPermissionsGranted = ObservableBoolean(false)
    val telemetryPosted = ObservableBoolean(false)
    val title = ObservableField<String>()
    val message = ObservableField<String>()
    val description = ObservableField<String>()
    /**
     * Set true when the caller asked for a loading dialog. It is cleared on error, and on success
     * only if a dialog was requested.
     */
    val sendingTelemetry = ObservableBoolean(false)

    fun getCurrentGroup(): Group? = coreThingRepository.group

    /**
     * The counter is incremented locally: a stored 41 sends event 42. setTelemetryNumber(42) runs
     * only in onTelemetrySent, so after a failed post the next attempt sends 42 again.
     */
    private fun postTelemetry(latitude: Double, longitude: Double, batteryLevel: Int, showDialog: Boolean) {
        sendingTelemetry.set(showDialog)
        var telemetryNumber: Int =
            phoneLocationThingRepository.getTelemetryNumber()
        telemetryNumber += 1

        // The thing id comes from shared preferences and is passed as is to both the request body
        // and the post call.
        val thingId = sharedPreferenceManager.getString(MY_PHONE_LOCATION_THING_ID)

        val content = buildTelemetryRequest(thingId,telemetryNumber, latitude, longitude, batteryLevel)
        val disposable =
            phoneLocationThingRepository.postTelemetry(
                thingId,
                content
            ).subscribe(
                { onTelemetrySent(telemetryNumber, showDialog) },
                { onTelemetryError(it) }
            )
        disposables.add(disposable)
    }

    /**
     * Persisting the counter only here keeps the stored number equal to the last event the server
     * accepted.
     */
    private fun onTelemetrySent(telemetryNumber: Int, shouldShowDialog: Boolean) {
        phoneLocationThingRepository.setTelemetryNumber(telemetryNumber)
        telemetryPosted.set(true)
        if (shouldShowDialog) {
            sendingTelemetry.set(false)
            actionEvent.value = PHONE_LOCATION_DIALOG_SHOWN
        }
        logdHost(
            PhoneLocationService.getTag(),
            "Telemetry posted successfully from PhoneLocationPermissionsViewModel (Foreground)",
            PhoneLocationService::class.java
        )
    }

    /**
     * Failure is logged and clears the loading state, and the stored telemetry number stays as it was.
     */
    private fun onTelemetryError(e: Throwable) {
        Timber.e(TELEMETRY_FAILED_MESSAGE)
        sendingTelemetry.set(false)
         }

    /**
     * The coordinates are stored before posting, so the repository keeps the latest position even
     * if the post fails.
     */
    private fun saveLocation(latitude: Double, longitude: Double) {
        phoneLocationThingRepository.latitude = latitude
        phoneLocationThingRepository.longitude = longitude
    }

    /**
     * Latitude and longitude are narrowed from Double to Float for the proto fields. The radius is
     * fixed at 100, and recordedAt is epoch milliseconds at build time.
     */
    private fun buildTelemetryRequest(
        thingId: String?,
        eventNumber: Int,
        latitude: Double,
        longitude: Double,
        batteryLevel: Int
    ): RequestBody {
        val radius = 100.0
        val recordedAt = System.currentTimeMillis()
        // getInstallId returns a future, and get() waits for the install id before the message is
        // built.
        val deviceID = AppCenter.getInstallId().get().toString()
        val message = LocationEvent.newBuilder()
            .setThingId(thingId)
            .setEventNumber(eventNumber)
            .setDeviceId(deviceID)
            .setLatitude(latitude.toFloat())
            .setLongitude(longitude.toFloat())
            .setBatteryLevel(batteryLevel)
            .setRadius(radius.toFloat())
            .setRecordedAt(recordedAt)
            .build()
        Timber.tag(PhoneLocationService.getTag())
            .d(
                SIGNAL_R_RECEIVED_NEW_MESSAGE + " ThingId" + " - " + thingId + " EventNumber - " + eventNumber + " deviceID - " + deviceID +
                        " latitude - " + latitude + " longitude - " + longitude + " batteryLevel - " + batteryLevel + " radius - 100.0f" + " recordedAt - " + recordedAt
            )
        // The body is the raw serialized protobuf, sent as application/octet-stream rather than
        // JSON.
        return message.toByteArray().toByteString().toRequestBody("application/octet-stream".toMediaType())
    }

    fun navigateToPermissionDialog() {
        dismissEvent.value = LOCATION_PERMISSION_DIALOG
    }

    fun navigateToBackgroundSettings() {
        dismissEvent.value = BACKGROUND_LOCATION_DIALOG
    }

    fun navigateToLocationSettings() {
        dismissEvent.value = LOCATION_SETTINGS
    }

    fun onPermissionDenied() {
        actionEvent.value = PHONE_LOCATION_PERMISSION_DENIED
    }

    fun onPermissionGranted() {
        actionEvent.value = PHONE_LOCATION_PERMISSION_GRANTED
    }

    fun onLocationServicesEnabled() {
        actionEvent.value = PHONE_LOCATION_SERVICES_REFRESHED
    }

    /**
     * Persists the flag under the same key that isPermissionDialogShown reads back.
     */
    fun setDialogShown(dialogShown: Boolean) {
        sharedPreferenceManager.putBoolean(
        RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED, dialogShown)
    }

    /**
     * Only clears the terms-updated flag in UserRepository; the permission fields here are left
     * unchanged.
     */
    fun disableLocationSharing() {
        userRepository.setTermsUpdated(false)
    }

    /**
     * BATTERY_PROPERTY_CAPACITY gives the remaining charge as a percentage from 0 to 100, which is
     * sent as batteryLevel.
     */
    fun updateLocation(latitude: Double, longitude: Double, showLoadingDialog: Boolean) {
        sendingTelemetry.set(showLoadingDialog)
        saveLocation(latitude, longitude)
        val batteryLevel = with(app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager) {
            getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }
        postTelemetry(latitude, longitude, batteryLevel, showLoadingDialog)
    }

    /**
     * All three must be true: precise and approximate granted without background gives false.
     */
    fun updateAllPermissionsGranted() {
        allPermissionsGranted.set(precisePermission.get() && approximatePermission.get() && backgroundPermission.get())
    }

    fun isMyPhoneLocationEnabled() : Boolean {
        return userRepository.isMyPhoneLocationEnabled()
    }

    fun isPermissionDialogShown() : Boolean {
        return sharedPreferenceManager.getBoolean(RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED)
    }

    companion object {
        private const val MY_PHONE_LOCATION_THING_ID = "MY_PHONE_LOCATION_THING_ID"
        private const val TELEMETRY_FAILED_MESSAGE = "Failed to Post Telemetry"
        private const val SIGNAL_R_RECEIVED_NEW_MESSAGE = "SignalR received ThingChance new message proto = "

        // Dismiss events
        const val LOCATION_PERMISSION_DIALOG = 33
        const val BACKGROUND_LOCATION_DIALOG = 11
        const val LOCATION_SETTINGS = 22

        // action events
        const val PHONE_LOCATION_PERMISSION_DENIED = 44
        const val PHONE_LOCATION_PERMISSION_GRANTED = 55
        const val PHONE_LOCATION_DIALOG_SHOWN = 55
        const val PHONE_LOCATION_SERVICES_REFRESHED = 55
        /**
         * This is the shared-preferences key used by setDialogShown and isPermissionDialogShown.
         */
        const val RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED = "RUN_TIME_LOCATION_PERMISSION_DIALOG_SHOWED"
    }
}
