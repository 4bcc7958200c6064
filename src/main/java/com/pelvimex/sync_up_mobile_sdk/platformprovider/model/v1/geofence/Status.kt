/*
 * nullSafeValueOf turns null into ACTIVE, but a name that matches no constant still makes valueOf
 * throw.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

enum class Status {
    ACTIVE,
    INACTIVE,
    DELETED;

    companion object {
        fun nullSafeValueOf(type: String?) = type?.let { valueOf(it) } ?: ACTIVE
    }
}
