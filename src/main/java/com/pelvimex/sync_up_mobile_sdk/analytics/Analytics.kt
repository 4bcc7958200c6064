package com.pelvimex.sync_up_mobile_sdk.analytics

import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.Action
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.App.Application
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.App.Item
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.App.Navigate
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.App.Notification
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.App.Permission
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.App.Toggle
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.Asdk.Authentication
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.Device.Bluetooth
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope.Platform.Http
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

/**
 * Analytics API. Instances of this class provide methods that can be used to track analytics
 * events.
 *
 * @property reporter The method used for reporting analytics events
 */
class Analytics internal constructor(
    private val reporter: Reporter,
) {
  /**
   * Merged first, so additional and action properties override a global with the same key.
   */
  val globals: Map<String, String> = mutableMapOf()

  fun applicationEnter() = invoke(Application.Enter)

  fun applicationExit() = invoke(Application.Exit)

  fun authenticationFail(id: String, function: String, error: Throwable) =
      invoke(Authentication.Fail(id, function, error))

  fun authenticationStart(id: String, function: String) =
      invoke(Authentication.Start(id, function))

  fun authenticationSucceed(id: String, function: String) =
      invoke(Authentication.Succeed(id, function))

  fun bluetoothFail(id: String, function: String, error: Throwable) =
      invoke(Bluetooth.Fail(id, function, error))

  fun bluetoothStart(id: String, function: String) = invoke(Bluetooth.Start(id, function))

  fun bluetoothSucceed(id: String, function: String) = invoke(Bluetooth.Succeed(id, function))

  fun httpFail(
      info: Http.Info,
      error: Throwable?,
      response: ErrorResponse? = null,
      id: String? = null,
      function: String? = null
  ) = invoke(Http.Fail(info, error, response, id, function))

  fun httpStart(info: Http.Info, id: String? = null, function: String? = null) =
      invoke(Http.Start(info, id, function))

  fun httpSucceed(info: Http.Info, id: String? = null, function: String? = null) =
      invoke(Http.Succeed(info, id, function))

  fun itemClick(
      id: String,
      type: String,
      pageName: String,
      extra1: String? = null,
      extra2: String? = null
  ) = invoke(Item.Click(id, type, pageName, extra2, extra1))

  fun navigateEnter(name: String, from: String? = null, to: String? = null) =
      invoke(Navigate.Enter(name, from, to))

  fun notificationSucceed(id: String, type: String) =
      invoke(Notification.Succeed(id, type))

  fun permissionPrompt(id: String, result: Permission.Result, pageName: String) =
      invoke(Permission.Prompt(id, result, pageName))

  fun setTmoId(tmoId: String) {
    // Stored on Application rather than on this instance, so it applies to events from every
    // Analytics instance.
    Application.tmoId = tmoId
  }

  fun toggleOff(
      id: String,
      pageName: String,
      extra1: String? = null,
      extra2: String? = null,
      extra3: String? = null
  ) = invoke(Toggle.Off(id, pageName, extra1, extra2, extra3))

  fun toggleOn(
      id: String,
      pageName: String,
      extra1: String? = null,
      extra2: String? = null,
      extra3: String? = null
  ) = invoke(Toggle.On(id, pageName, extra1, extra2, extra3))

  /**
   * Invokes an action to be reported to the analytics application or platform. The reported
   * properties are the [globals], then the [additionalProperties], then the action's own
   * properties, each overriding the ones before. An `analyticsVersion` property is always added,
   * and a `tmoId` property when one has been set.
   *
   * @param action The analytics action to invoke
   * @param additionalProperties Optional analytics or context properties giving additional scoping
   *   or context to reported events. Defaults to an empty map
   */
  operator fun invoke(
      action: Action<*, *>,
      additionalProperties: Map<String, String> = emptyMap(),
  ) {
    val eventName = action.toString()
    val properties = mergeMaps(globals, additionalProperties, action.properties)
    // Set after the merge, so this key overrides any same-named key from the globals, the
    // additional properties or the action's own properties.
    properties["analyticsVersion"] = "1"
    // Read once into a local so that the null check and the stored value see the same tmoId.
    val tmoId = Application.tmoId
    if (tmoId != null) {
      // Like analyticsVersion, this overrides any merged tmoId key.
      properties["tmoId"] = tmoId
    }
    // The reporter gets a new map built for this call, not the globals map itself.
    reporter.trackEvent(eventName, properties)
  }

  /** Helper functions which assist with reporting metrics. */
  object Helper {
    val registeredThings: MutableList<RegisteredThing> = mutableListOf()

    /**
     * Get hardware id for the provided device id, if found.
     *
     * @param deviceId Device id of the device or thing.
     * @return The hardware id for the provided device id, or null.
     */
    fun getHardwareIdByDeviceId(deviceId: String): String? {
      // Returns the first matching entry when several share this device id.
      return registeredThings.find { it.deviceId == deviceId }?.hardwareId
    }

    /**
     * Get hardware id for the provided thing id, if found.
     *
     * @param thingId Thing id of the thing.
     * @return The hardware id for the provided thing id, or null.
     */
    fun getHardwareIdByThingId(thingId: String): String? {
      return registeredThings.find { it.thingId == thingId }?.hardwareId
    }

    /**
     * Add the provided thing if not already registered. Things without a current device are
     * ignored.
     *
     * @param thing The thing to be registered.
     */
    fun registerThing(thing: Thing) {
      // Returns without registering when the thing has no current device.
      val registeredThing =
          thing.currentDevice?.let { device ->
            RegisteredThing(
                thingId = thing.id,
                deviceId = device.id,
                hardwareId = device.hardwareId,
            )
          } ?: return
      // Data class equality compares all three ids. A thing registered again with a new device
      // gets a second entry, and lookups return the first match, so the older hardware id still
      // wins.
      if (registeredThing !in registeredThings) {
        registeredThings.add(registeredThing)
      }
    }

    /** Clear the internal reference list. */
    fun resetRegisteredThingsList() {
      // After clearing, the hardware id lookups return null until things are registered again.
      registeredThings.clear()
    }

    /**
     * Associates a registered thing with its current device.
     *
     * @property thingId Id of the thing.
     * @property deviceId Id of the thing's current device.
     * @property hardwareId Hardware id of the thing's current device.
     */
    data class RegisteredThing(
        val thingId: String,
        val deviceId: String,
        val hardwareId: String,
    )
  }

  companion object {
    /** Merge [maps] of analytic properties in order, later maps overriding earlier ones */
    private fun <K, V> mergeMaps(vararg maps: Map<K, V>): MutableMap<K, V> {
      // Sized from the total entry count, an upper bound since duplicate keys collapse. Sizes 2, 1
      // and 3 give an initial capacity of 6.
      val merged = HashMap<K, V>(maps.sumOf { it.size })
      // Order matters: putAll replaces existing keys, so later maps override earlier ones. For
      // example, globals {a=1} then {a=2} gives a=2.
      maps.forEach { map -> merged.putAll(map) }
      return merged
    }
  }
}
