package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import com.google.gson.annotations.Expose
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.TagDeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse

data class OnBoardTag(
    @Expose var id: String?,
    @Expose var name: String?,
    @Expose var thingType: String = "TRACKER",
    /**
     * The status of the thing
     */
    @Expose var status: String?,

    /***
     * True if the tag is in the safezone
     */
    @Expose var safezone: Boolean?,

    /**
     * Notes associated with the thing
     */
    @Expose var notes: String?,

    /**
     * The local avatar image name associated with this thing
     */
    @Expose var localAvatarImageName: String?,

    /**
     * The user friendly thingtype to diplay
     */
    @Expose var thingTypeDisplayName: String?,

    /**
     * The link operation being performed in this updated
     */
    @Expose var deviceLinkOperation: TagDeviceLinkOperation,

    /**
     * Current device association, null if not associated
     */
    @Expose var currentDevice: TagDeviceAssociation?,

    /**
     * List of all devices this thing has changed to in the past
     */
    @Expose var deviceHistory: List<TagDeviceAssociation>?,

    /**
     * The avatar url for this thing
     */
    @Expose var avatarUrl: String?,

    /***
     * The timestamp the thing was created on
     */
   @Expose var createdDateTime: String?,

    /**
     * The timestamp the thing was last modified
     */
    @Expose var modifiedDateTime: String?,

    /***
     * The tracker type of the thing
     */
    @Expose var trackerType: String?,

    /**
     * The list of geofences on this thing
     */
    @Expose var geofences: List<GeofenceResponse>?,

    /**
     * Defines location reporting rate profile.
     */
    @Expose var locationRateProfile: String = "PREDEFINED",

    /**
     * The location rate type of the thing.
     */
    @Expose var locationRateType: String?,

    /**
     * The location rate value in seconds of the thing
     */
    @Expose var locationRateValueInSeconds: Long?
)
