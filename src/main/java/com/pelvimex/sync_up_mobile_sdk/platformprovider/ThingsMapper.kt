/*
 * Rebuilds the analytics registry from a freshly fetched list of things and passes a copy of the
 * list downstream.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import io.reactivex.functions.Function

// Re-registers every received thing with analytics before passing the list on
internal object ThingsMapper : Function<List<Thing>, List<Thing>> {
    override fun apply(things: List<Thing>): List<Thing> {
        // Clearing first means any thing missing from this list stays unregistered. An empty list
        // leaves the registry empty.
        Analytics.Helper.resetRegisteredThingsList()
        for (thing in things) {
            Analytics.Helper.registerThing(
                thing.id,
                thing.currentDevice?.id,
                thing.currentDevice?.hardwareId
            )
        }
        // Returns a new ArrayList, so later changes to it do not touch the input list.
        return ArrayList(things)
    }
}
