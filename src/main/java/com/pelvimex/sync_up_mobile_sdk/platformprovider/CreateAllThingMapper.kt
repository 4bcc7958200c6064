/*
 * Identity function for the result of createAllThing, applied by CreateAllThingInvoke in its map
 * step.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import io.reactivex.functions.Function

internal object CreateAllThingMapper : Function<AllThing, AllThing> {
    override fun apply(thing: AllThing): AllThing {
        return thing
    }
}
