/*
 * Sends app analytics events to App Center Analytics, logging each one, and pushes person
 * attributes to Apptentive and a user attribute to Instabug. Most event helpers build their
 * properties through the shared eventMap field. buildEventInfo and the single-purpose trackers
 * replace it with a fresh map, and the builders hand that same map back to callers.
 * trackEventWithInfo merges its argument into whatever eventMap currently holds, so the field must
 * already be assigned by an earlier call. launchTime and backgroundTime are read here and cleared
 * after their timing event is sent.
 */
package analytics2

import android.content.Context
import apptentive.com.android.feedback.Apptentive
import logging.Logger
import com.instabug.library.Instabug
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_analytics_sdk.ApptentiveAnalyticsRouter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.microsoft.appcenter.AppCenter
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

object AnalyticsTracker {
    // Shared event properties; most tracking calls replace it before filling it.
    private lateinit var eventMap: HashMap<String, String>
    /**
     * Start of the current launch; trackAppLaunchTime reports the time since it and then clears
     * it.
     */
    var launchTime: Date? = null
    /**
     * When true, trackPairEvent uses the existing-user event names instead of the onboarding ones.
     */
    var existingUser: Boolean = false
    /**
     * When set, trackForegroundReturn reports the time since it instead of sending a generic
     * foreground event.
     */
    var backgroundTime: Date? = null

    fun trackPairEvent(
        event: String,
        context: Context? = null,
        error: String? = null,
        imei: String? = ""
    ) {

        // Any other event value sends nothing. existingUser selects which event name is reported.
        // A null imei is sent as an empty one.
        when (event) {

            "PAIR_SUCCESSFUL" -> {
                if (existingUser)
                    trackEventWithInfo(
                        "syncup-kids-existing-user-watchpair-successful",
                        createImeiInfo(imei ?: "")
                    )
                else
                    trackEventWithInfo(
                        "KIDS Watch-Pair (successful)",
                        createImeiInfo(imei ?: "")
                    )
            }

            "PAIR_UNSUCCESSFUL" -> {
                if (existingUser)
                    trackEventWithInfo(
                        "syncup-kids-existing-user-watchpair-unsuccessful",
                        createImeiInfoWithError(error, imei ?: "")
                    )
                else
                    trackEventWithInfo(
                        "syncup-kids-onboarding-watchpair-unsuccessful",
                        createImeiInfoWithError(error, imei ?: "")
                    )
            }
        }
    }

    /**
     * Forwards the error code as the Error property, with no context.
     */
    fun trackPairFailure(event: String, errorCode: String, imei: String?) =
        trackPairEvent(event, error = errorCode, imei = imei)

    /**
     * Starts from an empty property map, which also becomes the shared eventMap, and adds the
     * device id.
     */
    fun createDeviceIdInfo(deviceId: String): HashMap<String, String> {
        val info = buildEventInfo()
        info["deviceID"] = deviceId
        return info
    }

    fun createImeiInfo(imei: String): HashMap<String, String> {
        val info = buildEventInfo()
        info["imei"] = imei
        return info
    }

    fun createImeiInfoWithError(
        error: String?,
        imei: String
    ): HashMap<String, String> {
        // A null error becomes empty, so buildEventInfo leaves the Error key out.
        val info = buildEventInfo(error = error.orEmpty())
        info["imei"] = imei
        return info
    }

    fun buildEventInfo(
        error: String = "",
        timeString: String = "",
        information: String = "",
        duration: String = "",
        screenName: String = "",
        coordinates: String = "",
        userID: String = ""
    ): HashMap<String, String> {
        // Each call replaces the shared map, so a map returned earlier is no longer the one
        // eventMap points to. Empty arguments add no key; for example, buildEventInfo(error =
        // "E1") yields only Error=E1.
        eventMap = hashMapOf()
        if (error.isNotEmpty()) eventMap["Error"] = error
        if (timeString.isNotEmpty()) eventMap["Time Taken"] = timeString
        if (information.isNotEmpty()) eventMap["Information"] = information
        if (duration.isNotEmpty()) eventMap["Live Tracking Duration"] = duration
        if (screenName.isNotEmpty()) eventMap["Screen Name"] = screenName
        if (coordinates.isNotEmpty()) eventMap["Coordinates"] = coordinates
        if (userID.isNotEmpty()) eventMap["userID"] = userID
        return eventMap
    }

    /**
     * Replaces the shared map with one that holds only key mapped to value.
     */
    private fun createSingleEntryMap(value: String, key: String): HashMap<String, String> {
        eventMap = hashMapOf()
        eventMap[key] = value
        return eventMap
    }

    /**
     * Returns the milliseconds from start to now as a decimal string; a null start gives "0".
     */
    fun elapsedMillis(start: Date?): String {
        return if (start != null) (Date().time - start.time).toString()
        else "0"
    }

    fun elapsedSeconds(start: Date?): String {
        // Truncates to whole seconds, so 2500 ms gives "2".
        return if (start != null)
            TimeUnit.MILLISECONDS.toSeconds(Date().time - start.time).toString()
        else "0"
    }

    fun trackAppLaunchTime() {
        // Reports at most once per launchTime value, because the field is cleared right after
        // sending.
        if (launchTime != null) {
            trackTimedEvent(
                "syncup-kids-app-launch-time-taken",
                elapsedMillis(launchTime)
            )
            launchTime = null
        }
    }

    fun trackErrorEvent(tag: String, error: String = "") {
        Logger.log("trackEvent: $tag $error")
        // With an error, a fresh map holding only Error is sent; without one, the event goes out
        // with no properties.
        if (error.isNotEmpty()) {
            eventMap = hashMapOf()
            eventMap["Error"] = error
            Analytics.trackEvent(tag, eventMap)
        } else {
            Analytics.trackEvent(tag)
        }
    }

    fun trackEventWithInfo(tag: String, infoMap: HashMap<String, String>) {
        Logger.log("trackEvent: $tag $infoMap")
        // When infoMap came from buildEventInfo or one of the create helpers, it is the same
        // object as eventMap, so this merge adds nothing new. Otherwise its entries are added to
        // whatever eventMap already held, overwriting equal keys. If eventMap has never been
        // assigned, the lateinit access throws.
        eventMap.putAll(infoMap)
        Analytics.trackEvent(tag, eventMap)
    }

    fun trackEvent(tag: String, info: Map<String, String>? = null) {
        Logger.log("trackEvent: $tag ${info.orEmpty()}")
        // A null info sends the bare event rather than an empty property map.
        if (info != null) Analytics.trackEvent(tag, info) else Analytics.trackEvent(tag)
    }

    // The screens' one-tag forms of trackEvent.
    fun trackScreen(tag: String) = trackEvent(tag)
    fun trackScreenView(tag: String) = trackEvent(tag)
    fun trackScreenEvent(tag: String) = trackEvent(tag)
    fun trackEventWithDetails(tag: String) = trackEvent(tag)
    fun logEvent(tag: String) = trackEvent(tag)

    /**
     * The version is sent as the Information property.
     */
    fun trackKidEvent(tag: String, version: String) = trackInfoEvent(tag, version)

    fun trackInfoEvent(tag: String, info: String = "") {
        Logger.log("trackEventWithAppInfo: $tag $info")
        if (info.isNotEmpty()) {
            eventMap = hashMapOf()
            eventMap["Information"] = info
            Analytics.trackEvent(tag, eventMap)
        } else {
            Analytics.trackEvent(tag)
        }
    }

    fun trackTimedEvent(tag: String, timeString: String) {
        Logger.log("trackEventWithTime: $tag $timeString")
        eventMap = hashMapOf()
        eventMap["Time Taken"] = timeString
        Analytics.trackEvent(tag, eventMap)
    }

    fun trackEventWithScreen(actionType: String, details: String, screenName: String) {
        // screenName is used as the key and details as the value.
        Analytics.trackEvent(actionType, createSingleEntryMap(details, screenName))
    }

    /**
     * Sends the milliseconds since start under Time Taken, replacing the shared map.
     */
    private fun trackElapsedEvent(key: String, start: Date) {
        eventMap = hashMapOf()
        val time = elapsedMillis(start)
        eventMap["Time Taken"] = time
        Analytics.trackEvent(key, eventMap)
    }

    fun trackForegroundReturn() {
        // Because backgroundTime is cleared afterwards, a later foreground return with no new
        // background time goes to the generic event, which carries the current time as
        // Information.
        if (backgroundTime != null) {
            trackElapsedEvent(
                "syncup-kids-app-launch-time-taken-background-to-foreground",
                backgroundTime!!
            )
            backgroundTime = null
        } else
            trackInfoEvent(
                "syncup-kids-generic-app-come-back-to-foreground",
                DateTime.now().toString()
            )
    }

    fun trackWithImei(eventName: String, deviceImei: String) {
        // Adds the imei and the current local time, in Date.toString form, to a fresh shared map
        // before sending.
        val value = buildEventInfo()
        value["imei"] = deviceImei
        value["timeStamp"] = Calendar.getInstance().time.toString()
        trackEventWithInfo(eventName, value)
    }

    fun sendInstallData(context: Context) {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // firstInstallTime is in epoch milliseconds and is formatted for the signup_date
        // attribute.
        val dt = packageInfo.firstInstallTime
        val installdt =
            ScheduleDateTimeUtils.formatActivityTime(dt)
        val apptentiveAnalyticsRouter = ApptentiveAnalyticsRouter
        val name = "1.4.5 (222663)"
        val version = VersionUtil.extractVersion(name).toString()


        // Each value is stored as a person attribute through the router; the install id comes from
        // App Center.
        apptentiveAnalyticsRouter.customPersonDataApptentive(
            "install_id",
            AppCenter.getInstallId().toString()
        )
        apptentiveAnalyticsRouter.customPersonDataApptentive("signup_date", installdt)
        apptentiveAnalyticsRouter.customPersonDataApptentive("os_version", "ANDROID")
        apptentiveAnalyticsRouter.customPersonDataApptentive("app_version", version)
        apptentiveAnalyticsRouter.customPersonDataApptentive("build_number", "222663")
    }

    /**
     * Stores the user's profile id as the tmo_id person attribute.
     */
    fun setTmoId(user: User) {
        ApptentiveAnalyticsRouter.customPersonDataApptentive(
            "tmo_id",
            user.userProfile.userId
        )
    }

    fun sendKidsWatchDetails(kidList: List<KidsWatchDetail>) {
        val firmwareVersion: MutableMap<String, String> =
            LinkedHashMap<String, String>()
        var count: Int = 0
        // Only entries with a non-empty model are counted and stored. Keys keep the list index, so
        // models at indexes 0 and 2 give keys ending in 0 and 2, with a count of 2. A null
        // nickname is stored as empty.
        for ((index, kidsWatchDetail) in kidList.withIndex()) {
            val model = kidsWatchDetail.model
            if (!model.isNullOrEmpty()) {
                count = count + 1
                firmwareVersion["watch_firmware_version$index"] = kidsWatchDetail.nickname ?: ""
            }
        }

        // The LinkedHashMap keeps insertion order, so the joined Instabug string follows the list
        // order.
        trackWatchFirmware(firmwareVersion)
        setWatchFirmwareData(count, firmwareVersion)
    }

    /**
     * Sets the watch count first, then one person attribute per map entry.
     */
    fun setWatchFirmwareData(watchCount: Int, firmwareMap: Map<String, String>) {
        Apptentive.addCustomPersonData("no_of_watches", watchCount)
        for ((key, value) in firmwareMap) {
            Apptentive.addCustomPersonData(key, value)
        }
    }


    fun trackWatchFirmware(firmwareMap: Map<String, String>) {
        val watchFirmwareMap = StringBuilder()
        // Joins the values with commas and no spaces, so a and b give "a,b"; an empty map gives an
        // empty string.
        firmwareMap.values.forEachIndexed { i, s ->
            if (i != 0) watchFirmwareMap.append(',')
            watchFirmwareMap.append(s)
        }
        Instabug.setUserAttribute(
            "Watch Firmware", watchFirmwareMap.toString()
        )
    }
}
