/*
 * Sealed Parcelable base for location history entries. It requires a State plus an optional id and
 * optional start and end dates, and leaves the parcelling to concrete subclasses.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcelable
import java.util.Date

/**
 * Location history data
 */
sealed class LocationHistoryData() : Parcelable {
    /**
     * State
     */
    enum class State {
        INSIDE_GEOFENCE,
        STATIONARY,
        TRIP,
        OFFLINE
    }

    abstract val state : State
    abstract val id : String?
    abstract val startDateTime : Date?
    abstract val endDateTime: Date?
}
