/*
 * Converts geofence data between the backend schedule and geofence models and the app's
 * ActiveTimeDetails and VirtualBoundary types. fromSchedule and toSchedule are near inverses, but
 * both hold a single time range for the whole week. toSchedule writes one range object to every
 * selected day, and fromSchedule reads back only the first day present. So per-day differences in
 * times are lost on a round trip. The class keeps no state, so its methods can be called in any
 * order.
 */
package app.format

import android.app.Application
import app.family.ActiveTimeDetails
import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigSchedule
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigScheduleRange
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.DistanceUtil
import com.valsaro.kids.model.VirtualBoundary

class GeofenceMapper {

    fun fromSchedule(
        schedule: EdgeGeofenceDetectionConfigSchedule?,
        silentMode: Boolean
    ): ActiveTimeDetails? {
        if (schedule == null) return null

        // Days are listed Monday to Sunday, and that order decides which day's range is used
        // below.
        val activeRanges = listOf(
            schedule.monday, schedule.tuesday, schedule.wednesday,
            schedule.thursday, schedule.friday, schedule.saturday, schedule.sunday
        ).filterNotNull()

        // A schedule with every day null yields null rather than details with no day selected.
        if (activeRanges.isEmpty()) return null

        // Only this range's times are shown. If Monday starts at 09:00 and Tuesday at 10:00, both
        // days read as 09:00.
        val firstRange = activeRanges.first()
        val dateTimeUtils = ScheduleDateTimeUtils
        val startTime = dateTimeUtils.convertBackendToFrontendTime(firstRange.startTime)
        // The end is computed from the raw backend start time, not the converted one. The duration
        // is multiplied by 60 before being passed, so 90 becomes 5400.
        val endTime = dateTimeUtils.addSecondsToTime(firstRange.startTime, firstRange.duration * 60)

        // The backend schedule has only weekdays, so the one-time, start-date and reminder fields
        // are always fixed values here.
        return ActiveTimeDetails(
            startTime = startTime,
            endTime = endTime,
            isSilentMode = silentMode,
            isMondaySelected = schedule.monday != null,
            isTuesdaySelected = schedule.tuesday != null,
            isWednesdaySelected = schedule.wednesday != null,
            isThursdaySelected = schedule.thursday != null,
            isFridaySelected = schedule.friday != null,
            isSaturdaySelected = schedule.saturday != null,
            isSundaySelected = schedule.sunday != null,
            isOneTimeSelected = false,
            startDate = null,
            hasReminder = false
        )
    }

    fun toSchedule(activeTimeDetails: ActiveTimeDetails): EdgeGeofenceDetectionConfigSchedule {
        val dateTimeUtils = ScheduleDateTimeUtils
        // A missing start time is passed on as empty text, and either helper may then return null.
        val duration = dateTimeUtils.getDurationMinutes(activeTimeDetails.startTime, activeTimeDetails.endTime)
        val formattedTime = dateTimeUtils.convertFrontendToBackendTime(activeTimeDetails.startTime.orEmpty())

        // If the duration or the start time can't be derived, the range is null. Every day,
        // selected or not, is then null, and fromSchedule would turn that schedule back into null.
        val scheduleRange = if (duration != null && formattedTime != null) {
            EdgeGeofenceDetectionConfigScheduleRange(
                startTime = formattedTime,
                duration = duration
            )
        } else null

        // Every selected day refers to the same range instance.
        return EdgeGeofenceDetectionConfigSchedule(
            monday = if (activeTimeDetails.isMondaySelected) scheduleRange else null,
            tuesday = if (activeTimeDetails.isTuesdaySelected) scheduleRange else null,
            wednesday = if (activeTimeDetails.isWednesdaySelected) scheduleRange else null,
            thursday = if (activeTimeDetails.isThursdaySelected) scheduleRange else null,
            friday = if (activeTimeDetails.isFridaySelected) scheduleRange else null,
            saturday = if (activeTimeDetails.isSaturdaySelected) scheduleRange else null,
            sunday = if (activeTimeDetails.isSundaySelected) scheduleRange else null,
        )
    }

    fun toVirtualBoundaries(
        app: Application,
        geofenceList: List<GeofenceResponse>
    ): List<VirtualBoundary> {
        // Each response maps to exactly one boundary, in the same order.
        return geofenceList.map { geofence ->
            val latitude = geofence.geofence.point?.latitude ?: 0.0
            val longitude = geofence.geofence.point?.longitude ?: 0.0
            // Radius used when the geofence has none of its own
            val defaultRadius = DistanceUtil.feetToMeters(300.0)
            // The response radius is treated as meters and the boundary radius is in feet. A
            // missing radius becomes 300 feet converted to meters and back, so it comes out as
            // about 300 feet. Missing detection config gives silent mode false and a missing
            // active flag gives true. The schedule is passed through unconverted.
            VirtualBoundary(
                id = geofence.id,
                name = geofence.name,
                placeName = geofence.placeName,
                address = geofence.placeDescription,
                latLng = LatLng(latitude, longitude),
                radius = DistanceUtil.metersToFeet(geofence.geofence.radius ?: defaultRadius),
                zoomLevel = geofence.placeDisplayZoomLevel,
                silentMode = geofence.edgeGeofenceDetectionConfig?.insideGeofenceEnablesSilentMode
                    ?: false,
                schedule = geofence.edgeGeofenceDetectionConfig?.recurringSchedule,
                active = geofence.active ?: true
            )
        }
    }
}
