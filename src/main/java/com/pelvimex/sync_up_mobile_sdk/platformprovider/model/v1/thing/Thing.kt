package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import java.util.Date

/**
 * Base of the things a user owns (kid watch, tracker, pet, phone). Gson picks the subtype from
 * the "thingType" field (THING_ADAPTER_FACTORY).
 */
abstract class Thing {
    abstract val id: String
    abstract val name: String
    abstract val currentDevice: Device?
    abstract val status: Status
    abstract val deviceHistory: List<DeviceAssociation>?
    abstract val avatarUrl: String?
    abstract val createdDateTime: Date
    abstract val modifiedDateTime: Date
    abstract val notes: String?
    abstract val safezone: Boolean
    abstract val thingType: Type

    enum class Type { PET, TRACKER, WATCH, PHONE }

    enum class Status { ACTIVE, INACTIVE, ARCHIVED, DELETED }
}
