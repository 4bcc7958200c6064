/*
 * Keeps one shared gateway for a child device's virtual boundaries. Create, update and delete turn
 * a VirtualBoundary into a platform request, and reads map platform responses back into boundaries
 * sorted newest first. Each read picks a forced refresh or a cache-preferring strategy from the
 * shouldRefresh flag, and every write raises that flag. changeVersion counts writes, so a read
 * already in flight when a write starts cannot clear the flag and hide that write from the next
 * read.
 */
package com.valsaro.kids.repository

import android.app.Application
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Coordinate
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Shape
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.valsaro.core.util.DistanceUtil
import com.valsaro.kids.model.VirtualBoundary
import app.format.GeofenceMapper
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GeofenceRepository @Inject constructor(
    private val serviceProvider: ServiceProvider,
    private val app: Application
) {
    /**
     * Read when getGeofences builds its request, so the cache mode is fixed at call time. It
     * starts true, so the first read after injection uses CacheMode.REFRESH.
     */
    private var shouldRefresh = true
    /**
     * Each write bumps this value, and it is only compared for inequality. Wrapping past
     * Int.MAX_VALUE would still count as a change.
     */
    private var changeVersion = 0
    /**
     * Held for callers; nothing in this class reads or writes it.
     */
    var selectedBoundary: VirtualBoundary? = null

    /**
     * Create and update share this builder, so both send the same body. It throws a
     * NullPointerException if the boundary has no name. The radius goes from feet to meters, the
     * shape is always a circle, the device list holds only thingId, and edge detection is on
     * exactly when a schedule is set.
     */
    private fun buildCreateRequest(geofence: VirtualBoundary, thingId: String): CreateGeofenceRequest {
        return CreateGeofenceRequest(
            geofence.name!!,
            Product.KIDSWATCH,
            Status.ACTIVE,
            GeofenceData(
                null,
                Coordinate(latitude = geofence.latLng.latitude, longitude = geofence.latLng.longitude),
                DistanceUtil.feetToMeters(geofence.radius),
                Shape.CIRCLE
            ),
            listOf(thingId),
            false,
            emptyList(),
            geofence.zoomLevel,
            geofence.placeName,
            geofence.address,
            edgeGeofenceDetectionConfig = EdgeGeofenceDetectionConfig(geofence.schedule != null, geofence.silentMode,
                geofence.schedule),
            geofence.active
        )
    }

    fun createGeofence(geofence: VirtualBoundary, deviceId: String): Observable<GeofenceResponse> {
        // The version and the flag change when the method is called, not when the returned
        // Observable is subscribed or succeeds. A write that later fails still makes the next read
        // refresh.
        changeVersion++
        shouldRefresh = true
        return serviceProvider.platformProvider.createGeofence(buildCreateRequest(geofence, deviceId))
    }

    fun deleteGeofence(geoFenceId: String): Observable<GeofenceResponse> {
        changeVersion++
        shouldRefresh = true
        return serviceProvider.platformProvider.deleteGeofence(geoFenceId)
    }

    fun getGeofences(thingId: String? = null): Observable<List<VirtualBoundary>> {
        // Snapshot of the write count when the request is built; it is compared again once the
        // response arrives.
        val requestVersion = changeVersion
        val overrides = if (shouldRefresh) {
            NormalResponseStrategy(CacheMode.REFRESH)
        } else {
            NormalResponseStrategy(CacheMode.PREFER)
        }

        // Falls back to the user's geofences when no thing id is given or no result is returned
        val platformResponse = thingId?.let {
            serviceProvider.platformProvider.getGeofences(it, RequestOverrides(responseStrategy = overrides))
        } ?: serviceProvider.platformProvider.getGeofencesByUser(RequestOverrides(responseStrategy = overrides))
        // Example: a read is built at version 3 with REFRESH, and a create bumps the version to 4
        // before the reply. Mapping clears the flag in sortByModifiedDate, then sees 3 != 4 and
        // sets it back, so the next read still refreshes.
        return platformResponse.map { geoFenceList ->
            val boundaries = sortByModifiedDate(geoFenceList)
            // A change made after this request was built still needs the next read to refresh.
            if (requestVersion != changeVersion) shouldRefresh = true
            boundaries
        }
    }

    /**
     * Sorts by modifiedDateTime, newest first. compareValues ranks null lowest, and with the
     * arguments swapped any entries with a null date land last. This method also clears
     * shouldRefresh, which getGeofences relies on to mark a read as done.
     */
    private fun sortByModifiedDate(geoFenceList: List<GeofenceResponse>): List<VirtualBoundary> {
        shouldRefresh = false
        return GeofenceMapper().toVirtualBoundaries(app, geoFenceList.sortedWith { geo1, geo2 ->
            compareValues(geo2.modifiedDateTime, geo1.modifiedDateTime)
        })
    }

    /**
     * Reuses the create body, so the whole boundary is sent again under geoFenceId rather than
     * only the changed fields.
     */
    fun updateGeofence(geofence: VirtualBoundary, deviceId: String, geoFenceId: String): Observable<GeofenceResponse> {
        changeVersion++
        shouldRefresh = true
        return serviceProvider.platformProvider.updateGeofence(geoFenceId,
            buildCreateRequest(geofence, deviceId))
    }
}
