package com.pelvimex.sync_up_analytics_sdk

import logging.Logger
import com.pelvimex.sync_up_analytics_sdk.Scope.App
import com.pelvimex.sync_up_analytics_sdk.Scope.Asdk
import com.pelvimex.sync_up_analytics_sdk.Scope.Device
import com.pelvimex.sync_up_analytics_sdk.Scope.Platform

/**
 * This class provides methods to be used in sending tracking events to data channels.
 * It has members for handling cases like when application enters and exits, when the user is verified and other common scenarios.
 */
class Analytics(private val reporter: Reporter,private val isDebug: Boolean = false) {

    /**
     * Map containing global values to be set for all events.
     */
    val globals = mutableMapOf<String, String>()

    /**
     * This object contains data structures for tracking
     * various types of programmatically handled objects (devices, etc)
     */
    object Helper {

        // Data class, so equality compares all three ids.
        data class RegisteredThing(val thingId: String, val deviceId: String, val hardwareId: String)

        // Process-wide state shared by every Analytics instance; the list has no synchronization.
        private val registeredThingList = mutableListOf<RegisteredThing>()

        /**
         * List of all values for the registered thing. This list contains the Thing Id, Device Id, Hardware Id
         * for the respective value.
         */
        val registeredThings: List<RegisteredThing>
            get() = registeredThingList

        /**
         * Returns the hardwareId value for the provided thing Id
         */
        fun getHardwareIdByThingId(thingId: String): String? = registeredThingList.firstOrNull { it.thingId == thingId }?.hardwareId

        /**
         * Returns the hardwareId value for the provided device Id
         */
        fun getHardwareIdByDeviceId(deviceId: String): String? = registeredThingList.firstOrNull { it.deviceId == deviceId }?.hardwareId

        // Skipped when deviceId or hardwareId is null. An identical triple is added once, but the
        // same thingId with different ids adds another entry, and the lookups return the first
        // match.
        fun registerThing(thingId: String, deviceId: String?, hardwareId: String?) {
            if (deviceId!=null && hardwareId!=null) {
                val registeredThing = RegisteredThing(thingId = thingId, deviceId = deviceId, hardwareId = hardwareId)
                if (!registeredThingList.contains(registeredThing)) {
                    registeredThingList.add(registeredThing)
                }
            }
        }

        fun resetRegisteredThingsList() {
            registeredThingList.clear()
        }
    }

    /**
     * Track when an application with the "CAT" framework is initiated.
     */
    fun applicationEnter() {
        this(App.Application.Enter)
    }

    /**
     * Track when an application with the "CAT" framework is terminated.
     */
    fun applicationExit() {
        this(App.Application.Exit)
    }

    /**
     * Main function for tracking events in the infrastructure connected in this sdk.
     * The event is logged and handed to the [Reporter].
     */
    operator fun invoke(action: Scope.Action<*,*>, additionalProperties: Map<String, String> = emptyMap()) {

        // The reported event name is the action's toString(), so changing that output changes the
        // names downstream.
        val eventLabel = action.toString()

        // Later maps win: the action's own properties override caller extras, which override
        // globals. The result is a new map, so the writes below leave globals untouched.
        mergeMaps(globals, additionalProperties, action.properties).let {

            // Written after the merge, so it always replaces any "analyticsVersion" from the
            // inputs.
            it["analyticsVersion"] = "1"

            // Overrides any "tmoId" key when setTmoId has stored one; otherwise the key comes only
            // from the merged maps.
            App.Application.tmoId?.let { tmoId -> it["tmoId"] = tmoId }

            // Logs the full property map, including tmoId, on every event.
            Logger.tag(ANALYTICS_TAG).log("Action: $eventLabel Properties: $it")

            reporter.trackEvent(eventLabel, it)
        }
    }

    /**
     * Repeated calls will overwrite the app's global value.
     */
    fun setTmoId(tmoId: String) {
        // Stored on App.Application rather than on this instance, so every Analytics instance sees
        // the latest value.
        App.Application.tmoId = tmoId
    }

    /**
     * Track when an Application Alert is presented.
     */
    fun showAlert(id: String, pageName: String, additionalProperties: Map<String, String> = emptyMap()) {
        this(App.Alert.Show(id, pageName), additionalProperties)
    }

    /**
     * Track a video call event on the given page.
     */
    fun videoCallEvent(pageName: String, eventKey: String, additionalProperties: Map<String, String>) {
        this(App.VideoCall.Event(pageName, eventKey), additionalProperties)
    }

    /**
     * Track when a user taps on System required notification options
     */
    fun notificationSucceed(id: String, type: String) {
        this(App.Notification.Succeed(id, type))
    }

    /**
     * Track the result of a permission prompt
     */
    fun permissionPrompt(id: String, result: App.Permission.Result, pageName: String, additionalProperties: Map<String, String> = emptyMap()) {
        this(App.Permission.Prompt(id, result, pageName), additionalProperties)
    }

    /**
     * Track when a user taps on a radio button or checkbox for a required or optional action in a Business Flow.
     */
    fun itemClick(id: String, type: String, pageName: String, label: String? = null, value: String? = null, additionalProperties: Map<String, String> = emptyMap()) {
        this(App.Item.Click(id, type, pageName, value, label, additionalProperties))
    }

    /**
     * Track a success on a particular event, can be an api call or some other app scenario
     */
    fun externalApiSucceed(name: String, function: String, popup: String? = null) {
        this(App.ExternalApi.Succeed(name,function, popup))
    }

    /**
     * Track a failure on a particular event, can be an api call or some other app scenario
     */
    fun externalApiFail(name: String, function: String, error: String, validationCode: String? = null, errorCode: String? = null) {
        this(App.ExternalApi.Fail(name,function,error,validationCode, errorCode))
    }

    /**
     * Track when a user taps on Tool Bar Buttons/Icons
     */
    fun navigateEnter(name: String, page: String? = null, popup: String? = null) {
        this(App.Navigate.Enter(name,page, popup))
    }

    /**
     * Track the start of a bluetooth event
     */
    fun bluetoothStart(id: String, function: String) {
        this(Device.Bluetooth.Start(id,function))
    }

    /**
     * Track a bluetooth event failure
     */
    fun bluetoothFail(id: String, function: String, error: Throwable) {
        this(Device.Bluetooth.Fail(id,function,error))
    }

    /**
     * Track a bluetooth event success
     */
    fun bluetoothSucceed(id: String, function: String) {
        this(Device.Bluetooth.Succeed(id,function))
    }

    /**
     * Track when a user toggles a setting on (including automatically from page navigation) during onboarding/settings/app use or the
     * on-screen popups
     */
    fun toggleOn(id: String, pageName: String, popupTitle: String? = null, popupText: String? = null, result: String? = null) {
        this(App.Toggle.On(id,pageName,popupTitle, popupText, result))
    }

    /** Track when a user toggles a setting off (including automatically from page navigation) during onboarding/settings/app use or the
     * on-screen popups
     */
    fun toggleOff(id: String, pageName: String, popupTitle: String? = null, popupText: String? = null, result: String? = null) {
        this(App.Toggle.Off(id,pageName,popupTitle, popupText, result))
    }

    fun authenticationSucceed(id: String, function: String) {
        this(Asdk.Authentication.Succeed(id,function))
    }

    fun authenticationStart(id: String, function: String) {
        this(Asdk.Authentication.Start(id,function))
    }

    fun authenticationFail(id: String, function: String, error: Throwable) {
        this(Asdk.Authentication.Fail(id,function,error))
    }

    fun webSocketEvent(eventKey: String) {
        this(Platform.WebSocket.Event(eventKey))
    }

    fun webSocketStart(path: String, method: String) {
        this(Platform.WebSocket.Start(path,method))
    }

    fun webSocketFail(path: String, method: String, error: String, code: String? = null) {
        this(Platform.WebSocket.Fail(path, method, error, code))
    }

    fun webSocketSucceed(path: String, method: String) {
        this(Platform.WebSocket.Succeed(path, method))
    }

    fun httpStart(info: Platform.Http.Info, url: String? = null, hardwareId: String? = null) {
        this(Platform.Http.Start(info, url, hardwareId))
    }

    fun httpSucceed(info: Platform.Http.Info, url: String? = null, hardwareId: String? = null) {
        this(Platform.Http.Succeed(info, url, hardwareId))
    }

    fun httpFail(
        info: Platform.Http.Info,
        error: Throwable?,
        url: String? = null,
        hardwareId: String? = null,
        responseBodyMsg: String? = null,
        code: Int? = null,
        responseType: String? = null,
        responseCode: List<Int>? = null,
        statusMessage: String? = null,
    ) {
        invoke(Platform.Http.Fail(info, error, url, hardwareId, responseBodyMsg, code, responseType, responseCode,statusMessage))
    }

    companion object {

        // Tag used for analytics event logs.
        const val ANALYTICS_TAG = "AnalyticsEvent"

        /**
         * Merges the given maps into a new map; entries of later maps override earlier ones.
         */
        private fun <K,V> mergeMaps(vararg maps: Map<K, V>): MutableMap<K, V> {
            // Sums the input sizes to presize the HashMap. For example, sizes 2, 3 and 1 give 6.
            // Overlapping keys only over-allocate. With no maps it returns an empty map.
            var entries: Int = 0

            for (map in maps) {
                entries += map.size
            }

            val merged = HashMap<K, V>(entries)

            for (map in maps) {
                merged.putAll(map)
            }
            return merged
        }
    }

}
