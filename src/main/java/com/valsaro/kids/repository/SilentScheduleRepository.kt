/*
 * Wraps the platform's silent schedule calls for a device. Create, update and delete send request
 * bodies built from plain arguments, and getSilentScheduleList reads the list with a cache mode
 * chosen from refreshNeeded. Every write raises the flag when it is called, and the next list read
 * lowers it as soon as it builds its request. Only the first read after a change asks for a
 * refresh.
 */
package com.valsaro.kids.repository

import androidx.databinding.ObservableBoolean
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.CreateSilentScheduleRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.RecurringSilentSchedule
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SilentScheduleRepository @Inject constructor(
    private val serviceProvider: ServiceProvider
) {
    /**
     * Starts true, so the first list read after injection refreshes.
     */
    private val refreshNeeded = ObservableBoolean(true)

    /**
     * Fields are passed through in constructor order with no checks; schedule may be null.
     */
    private fun buildCreateScheduleRequest(title: String,
        thingId: String,
        startDate: String,
        startTime: String,
        duration: Int,
        schedule: RecurringSilentSchedule?,
        status: String) = CreateSilentScheduleRequest(title, thingId, startDate, startTime, duration, schedule, status)

    /**
     * Builds a full SilentScheduleResponse to serve as the update body, including the id and user
     * id, which the create request does not carry.
     */
    private fun buildScheduleResponse(scheduledSchoolModeId: String,
                                      userId: String,
                                      title: String,
                                      thingId: String,
                                      startDate: String,
                                      startTime: String,
                                      duration: Int,
                                      schedule: RecurringSilentSchedule?,
                                      status: String,
                                      modifiedBy: String,
                                      containsUnsupportedRschedule: Boolean) = SilentScheduleResponse (scheduledSchoolModeId, userId, title, thingId, startDate, startTime, duration, schedule, status, modifiedBy, containsUnsupportedRschedule)

    fun createSilentSchedule(title: String,
                             thingId: String,
                             startDate: String,
                             startTime: String,
                             duration: Int,
                             schedule: RecurringSilentSchedule?,
                             status: String): Observable<SilentScheduleResponse> {
        // Raised before the returned Observable is subscribed, so even a create that later fails
        // makes the next list read refresh.
        refreshNeeded.set(true)
        return serviceProvider.platformProvider.createSilentSchedule(
            buildCreateScheduleRequest(title, thingId, startDate, startTime, duration, schedule, status))

    }

    fun deleteSilentSchedule(silentScheduleId: String): Completable {
        // Same rule as create: the flag is set at call time whether or not the delete succeeds.
        refreshNeeded.set(true)
        return serviceProvider.platformProvider.deleteSilentSchedule(silentScheduleId)

    }

    fun getSilentScheduleList(thingID: String): Observable<List<SilentScheduleResponse>> {
        // Unlike the preset message repository, the flag is cleared when the request is built
        // rather than on completion. If this refreshing read fails, the following read uses
        // PREFER.
        val overrides = if (refreshNeeded.get()) {
            refreshNeeded.set(false)
            NormalResponseStrategy(CacheMode.REFRESH)
        } else {
            NormalResponseStrategy(CacheMode.PREFER)
        }

        return serviceProvider.platformProvider.getSilentScheduleList(
            thingID,
            RequestOverrides(responseStrategy = overrides)
        )
    }

    fun updateSilentSchedule(silentScheduleId: String,
                             userId: String,
                             title: String,
                             thingID: String,
                             startDate: String,
                             startTime: String,
                             duration: Int,
                             schedule: RecurringSilentSchedule?,
                             status: String,
                             product: String,
                             containsUnsupportedRschedule: Boolean): Observable<SilentScheduleResponse> {
        refreshNeeded.set(true)
        // silentScheduleId is sent both as the target id and inside the body.
        return serviceProvider.platformProvider.updateSilentSchedule(silentScheduleId, buildScheduleResponse(
            silentScheduleId, userId, title, thingID, startDate, startTime, duration, schedule, status, product, containsUnsupportedRschedule))
    }
}
