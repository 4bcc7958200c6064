/*
 * Holds a pet record as a mutable data class that links the pet to its current device, its device
 * history, its activity goals and its geofences.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import com.google.gson.annotations.Expose
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals

data class AddPet(
    var petId: String?,
    @Expose
    var id: String?,
    @Expose
    var name: String?,
    @Expose
    var thingType: String = "PET",
    @Expose
    var currentDeviceId: String?,
    @Expose
    var currentDevice: Device?,
    @Expose
    var breed: String?,
    @Expose
    var petType: String?,
    @Expose
    var birthdate: String?,
    @Expose
    var gender: String?,
    @Expose
    var identifyingMarks: String?,
    @Expose
    var status: String?,
    @Expose
    var deviceHistory: List<DeviceAssociation>?,
    @Expose
    var avatarUrl: String?,
    @Expose
    var createdDateTime: String?,
    @Expose
    var modifiedDateTime: String?,
    @Expose
    var notes: String?,
    @Expose
    var weight: Float?,
    @Expose
    var safezone: Boolean?,
    @Expose
    var goals: ActivityGoals?,
    @Expose
    var geofences: MutableList<GeofenceResponse>?
)
