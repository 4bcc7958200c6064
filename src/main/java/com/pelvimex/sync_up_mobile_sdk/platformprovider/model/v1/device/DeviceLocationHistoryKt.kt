/*
 * Builds the Gson factory that maps polymorphic JSON onto LocationHistoryData subtypes: it reads
 * each object's "state" field and picks one of four registered classes whose label is the matching
 * State constant name, and writes that label back when serializing.
 */
@file:JvmName("DeviceLocationHistoryKt")

package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

val LOCATION_HISTORY_FACTORY: RuntimeTypeAdapterFactory<LocationHistoryData> =
    RuntimeTypeAdapterFactory.of(LocationHistoryData::class.java, "state")
        .registerSubtype(
            LocationHistoryDataInsideGeofence::class.java,
            LocationHistoryData.State.INSIDE_GEOFENCE.name
        )
        .registerSubtype(
            LocationHistoryDataStationary::class.java,
            LocationHistoryData.State.STATIONARY.name
        )
        .registerSubtype(
            LocationHistoryDataTrip::class.java,
            LocationHistoryData.State.TRIP.name
        )
        .registerSubtype(
            LocationHistoryDataOffline::class.java,
            LocationHistoryData.State.OFFLINE.name
        )
