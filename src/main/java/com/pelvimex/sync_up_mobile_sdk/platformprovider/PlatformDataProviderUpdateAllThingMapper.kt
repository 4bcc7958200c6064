package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import io.reactivex.functions.Function

// Hands the updated thing back unchanged as the caller's result type.
internal object PlatformDataProviderUpdateAllThingMapper : Function<AllThing, Any> {
    /**
     * Narrows the declared Any output to AllThing; no field of the input is altered.
     */
    override fun apply(input: AllThing): AllThing = input
}
