/*
 * Turns SDK Kid records into KidsWatchDetail models and builds changed copies of existing details.
 * The observe methods call toKidDetail inside Observable.create, so each mapping, including any
 * reverse geocoding in buildLocationSensor, runs at subscribe time and emits once before
 * completing. toKidDetail reads device, sensor, task, geofence and tracking fields from the Kid.
 * Missing counts become zero and some missing flags become false. The copy methods never change
 * their input: resetTrackingMode and applyTrackingRate go through copyDetail and then replace
 * liveTracking, while withSilentMode uses the data-class copy.
 */
package app.format

import android.app.Application
import android.content.Context
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OfflineReason
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingModeData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingRateResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.LiveTrackingData
import com.valsaro.kids.model.SensorData.BatteryStatus
import com.valsaro.kids.util.GeocoderHelper
import com.valsaro.kids.util.PhoneNumberFormatter
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date

/**
 * Holds no state, so one instance can be shared; a new GeofenceMapper is created inside each
 * toKidDetail call.
 */
class KidDetailMapper {

    /**
     * Returns a copy of [kid] with live tracking reset to NORMAL mode.
     */
    fun resetTrackingMode(kid: KidsWatchDetail): KidsWatchDetail {
        val copy = copyDetail(kid)
        // The reset clears the start, end, mode-start and remaining-seconds values and stamps the
        // device clock as server time, because no server response is involved.
        copy.liveTracking = LiveTrackingData(LiveTrackingData.Mode.NORMAL, null, null, null, Date(), null)
        return copy
    }

    /**
     * Returns a copy of [kid] with only its silent-mode flag ([KidsWatchDetail.active]) changed.
     */
    fun withSilentMode(kid: KidsWatchDetail, enabled: Boolean): KidsWatchDetail =
        kid.copy(active = enabled)

    /**
     * Returns a copy of [kid] with the live tracking data taken from the [TrackingRateResponse].
     */
    fun applyTrackingRate(kid: KidsWatchDetail, response: TrackingRateResponse): KidsWatchDetail {
        val copy = copyDetail(kid)
        // The when has no else branch, so a new TrackingMode constant in the SDK stops compilation
        // here and in toLiveTrackingData until both places map it.
        val mode = when (response.trackingMode) {
            TrackingModeData.TrackingMode.NORMAL -> LiveTrackingData.Mode.NORMAL
            TrackingModeData.TrackingMode.WAITING_FOR_DEVICE_TO_REPORT_LIVE -> LiveTrackingData.Mode.WAITING_FOR_DEVICE_TO_REPORT_LIVE
            TrackingModeData.TrackingMode.LIVE -> LiveTrackingData.Mode.LIVE
        }
        copy.liveTracking = LiveTrackingData(
            mode,
            response.startedAt,
            response.endingAt,
            response.modeStartedAt,
            response.currentServerTime,
            response.secondsRemainingInCurrentMode
        )
        return copy
    }

    // ---------------------------------------------------------------------
    // Private mapping helpers
    // ---------------------------------------------------------------------

    private fun copyDetail(detail: KidsWatchDetail): KidsWatchDetail = KidsWatchDetail(
        detail.name,
        detail.id,
        detail.model,
        detail.version,
        detail.msisdn,
        detail.locationSensor,
        detail.signalStrength,
        detail.batteryStatus,
        detail.stepCount,
        detail.calories,
        detail.heartRate,
        detail.active,
        detail.liveTracking,
        detail.address,
        detail.nickname,
        detail.virtualBoundaries,
        detail.onboardingStatus,
        detail.lastUpdated,
        detail.goals,
        detail.offline,
        detail.offlineReason,
        detail.enabled,
        detail.note,
        detail.activatedDate,
        detail.acceptedTerms,
        detail.locationRateType,
        detail.locationRateInterval,
        detail.locationRateProfile,
        detail.onBoardingDateTime,
        detail.sharingEnabled,
        detail.lastLocationDate,
        detail.imageUrl,
        detail.serialNumber,
        detail.lastSyncDate,
        detail.endDate,
        detail.distance,
        detail.isVideoCallingEnabled,
        detail.tag
    )

    /**
     * Builds one KidsWatchDetail by reading each field into a typed local and then passing them
     * all positionally; most device values are null when the kid has no currentDevice.
     */
    private fun toKidDetail(kid: Kid, application: Application, currentUserId: String?): KidsWatchDetail {
        val imageUrl: String? = kid.avatarUrl
        val id: String = kid.id
        val deviceId: String? = kid.currentDevice?.id
        val deviceHardwareId: String? = kid.currentDevice?.hardwareId
        val name: String = kid.name
        // A location sensor is built only when the device reported one; passing the application
        // lets buildLocationSensor reverse-geocode a place name.
        val locationSensor: com.valsaro.kids.model.SensorData.LocationSensor? =
            kid.currentDevice?.latestSensors?.location?.let { buildLocationSensor(it, application) }
        val signalStrength: Int? = kid.currentDevice?.latestSensors?.device?.batteryLevel
        val batteryStatus: BatteryStatus =
            BatteryStatus.fromOrdinal(kid.currentDevice?.latestSensors?.device?.batteryStatus)
        val completedTasks: Int = countCompletedTasks(kid.dailyTasks)
        val assignedTasks: Int = kid.dailyTasks?.size ?: 0
        val dailySteps: Int = kid.dailySteps ?: 0
        val silentMode: Boolean = kid.enableSilentMode
        val liveTrackingData: LiveTrackingData? = kid.currentDevice?.trackingModeData
            ?.let { toLiveTrackingData(it) }
        // msisdn holds the number after PhoneNumberFormatter, while phoneNumber below keeps the
        // raw device value; both are passed on.
        val msisdn: String? = PhoneNumberFormatter.formatNumber(kid.currentDevice?.msisdn)
        val version: String? = kid.currentDevice?.latestSensors?.device?.firmwareVersion
        val virtualBoundaries = kid.geofences?.let {
            GeofenceMapper().toVirtualBoundaries(application, it)
        }
        val onboardingStatus: DeviceOnboardingStatus? = kid.currentDevice?.onboardingStatus
        val locationUpdateDate: Date? = kid.currentDevice?.latestSensors?.device?.updateDate
        val goals = kid.goals
        // Comparing with true turns a missing device or a null flag into online.
        val isOffline: Boolean = kid.currentDevice?.offline == true
        val offlineReason: OfflineReason? = kid.currentDevice?.offlineReason
        val enabled: Boolean? = kid.enableCamera
        val relation: String? = kid.relation
        val birthdate: Date? = kid.birthdate
        val coppa = kid.coppa
        val locationRateType = kid.locationRateType
        val locationRateInterval: Long = kid.locationRateValueInSeconds
        val locationRateProfile = kid.locationRateProfile
        val createdDate: Date = ScheduleDateTimeUtils.getStartOfDay(kid.createdDateTime)
        // True only when the kid's userId equals the signed-in user; a null currentUserId always
        // gives false because userId is non-null.
        val acceptedTerms: Boolean = kid.userId == currentUserId
        val endDate: Date? = lastAssociationEndDate(kid)
        // A missing time zone becomes the empty string rather than null.
        val timeZone: String = kid.timeZone ?: ""
        val userId: String = kid.userId
        val onboardingUpdateDateTime: Date? = kid.currentDevice?.onboardingUpdateDateTime
        val latestPingDate: Date? = kid.currentDevice?.lastCommunicationDateTime
        val temperature: Double? = kid.currentDevice?.latestSensors?.temperature?.sensorValue
        val enableVideoCall: Boolean = kid.videoCallEnabled ?: false
        val phoneNumber: String? = kid.currentDevice?.msisdn
        // Arguments are positional and must match the constructor order exactly; many neighbours
        // share a type, so a swap would still compile.
        return KidsWatchDetail(
            imageUrl, id, deviceId, deviceHardwareId, name, locationSensor, signalStrength,
            batteryStatus, completedTasks, assignedTasks, dailySteps, silentMode,
            liveTrackingData, msisdn, version, virtualBoundaries, onboardingStatus,
            locationUpdateDate, goals, isOffline, offlineReason, enabled, relation,
            birthdate, coppa, locationRateType, locationRateInterval, locationRateProfile,
            createdDate, acceptedTerms, endDate, timeZone, userId,
            onboardingUpdateDateTime, latestPingDate, temperature, enableVideoCall, phoneNumber
        )
    }

    /**
     * Null when there is no device history; otherwise the end time of the last history entry,
     * which can itself be null.
     */
    private fun lastAssociationEndDate(kid: Kid): Date? =
        if (kid.deviceHistory.isNullOrEmpty()) null else kid.deviceHistory?.lastOrNull()?.endDateTime

    private fun buildLocationSensor(
        sensor: LocationSensor,
        context: Context? = null
    ): com.valsaro.kids.model.SensorData.LocationSensor {
        // With no context, as from toLocationSensorList, no geocoding runs and the name stays
        // null.
        val locationName = context?.let {
            GeocoderHelper.reverseGeocode(it, sensor.latitude, sensor.longitude, false,
                it.getString(R.string.kid_dashboard_screen))
        }
        // Coordinates go through their string form, so the BigDecimal keeps the printed digits
        // (51.5 stays 51.5) and not the full binary expansion of the double.
        return com.valsaro.kids.model.SensorData.LocationSensor(
            sensor.latitude.toString().toBigDecimal(),
            sensor.longitude.toString().toBigDecimal(),
            locationName,
            sensor.updateDate,
            sensor.radius
        )
    }

    // Counts single tasks that are complete and recurring tasks completed for today's weekday.
    private fun countCompletedTasks(tasks: List<Task>?): Int {
        // Example on a Tuesday: a COMPLETE single task, a recurring task whose tuesday entry is
        // COMPLETE, and a recurring task with only monday COMPLETE give a count of 2.
        var completedTasks = 0
        tasks?.forEach { task ->
            when {
                // A single task that is not COMPLETE still falls through to its recurring
                // schedule, if it has one.
                task.scheduleSingle?.taskCompletionStatus == COMPLETE -> completedTasks++
                else -> {
                    // return@forEach acts as continue: a task with no recurring schedule is
                    // skipped.
                    val recurringSchedule = task.scheduleRecurring ?: return@forEach
                    // The weekday comes from the device's default time zone and is read again for
                    // each task.
                    val isCompletedToday = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY -> recurringSchedule.sunday?.taskCompletionStatus == COMPLETE
                        Calendar.MONDAY -> recurringSchedule.monday?.taskCompletionStatus == COMPLETE
                        Calendar.TUESDAY -> recurringSchedule.tuesday?.taskCompletionStatus == COMPLETE
                        Calendar.WEDNESDAY -> recurringSchedule.wednesday?.taskCompletionStatus == COMPLETE
                        Calendar.THURSDAY -> recurringSchedule.thursday?.taskCompletionStatus == COMPLETE
                        Calendar.FRIDAY -> recurringSchedule.friday?.taskCompletionStatus == COMPLETE
                        Calendar.SATURDAY -> recurringSchedule.saturday?.taskCompletionStatus == COMPLETE
                        else -> false
                    }
                    if (isCompletedToday) completedTasks++
                }
            }
        }
        return completedTasks
    }

    /**
     * Uses the same enum mapping as applyTrackingRate, for details built straight from a Kid.
     */
    private fun toLiveTrackingData(data: TrackingModeData): LiveTrackingData {
        val mode = when (data.trackingMode) {
            TrackingModeData.TrackingMode.NORMAL -> LiveTrackingData.Mode.NORMAL
            TrackingModeData.TrackingMode.LIVE -> LiveTrackingData.Mode.LIVE
            TrackingModeData.TrackingMode.WAITING_FOR_DEVICE_TO_REPORT_LIVE -> LiveTrackingData.Mode.WAITING_FOR_DEVICE_TO_REPORT_LIVE
        }
        return LiveTrackingData(
            mode, data.startedAt, data.endingAt, data.modeStartedAt,
            data.currentServerTime, data.secondsRemainingInCurrentMode
        )
    }

    // ---------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------

    fun observeKidDetail(kid: Kid, app: Application, currentUserId: String?): Observable<KidsWatchDetail> =
        Observable.create<KidsWatchDetail> { emitter ->
            emitter.onNext(toKidDetail(kid, app, currentUserId))
            // Exactly one value is emitted, then completion; an exception thrown by toKidDetail
            // inside create reaches the subscriber as onError.
            emitter.onComplete()
        }

    /**
     * Maps every kid, puts onboarded devices first and emits the whole list once.
     */
    fun observeKidDetails(
        kidList: kotlin.collections.List<Kid>,
        app: Application,
        currentUserId: String?
    ): Observable<kotlin.collections.List<KidsWatchDetail>> = Observable.create<List<KidsWatchDetail>> { emitter ->
        val kidDetails = kidList.map { toKidDetail(it, app, currentUserId) }.toMutableList()
        if (kidDetails.size > 1) {
            // compareBy on a Boolean orders false before true, so ONBOARDED kids come first, and
            // the stable sort keeps input order within each group. Example: [A pending, B
            // onboarded, C null status] becomes [B, A, C].
            kidDetails.sortWith(compareBy<KidsWatchDetail> { it.onboardingStatus != DeviceOnboardingStatus.ONBOARDED })
        }
        emitter.onNext(kidDetails)
        emitter.onComplete()
    }

    /**
     * Maps raw sensor history without a context, so every result has a null location name.
     */
    fun toLocationSensorList(inList: kotlin.collections.List<LocationSensor>): kotlin.collections.List<com.valsaro.kids.model.SensorData.LocationSensor> =
        inList.map { buildLocationSensor(it) }

    companion object {
        /**
         * Matched exactly, case included, against the taskCompletionStatus strings.
         */
        private const val COMPLETE = "COMPLETE"
    }
}
