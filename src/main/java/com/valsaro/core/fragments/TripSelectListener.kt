/*
 * Callback contract handing a selected ThingTrip to the implementer.
 */
package com.valsaro.core.fragments

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip

interface TripSelectListener {
    fun onTripSelected(selectedTrip: ThingTrip)
}
