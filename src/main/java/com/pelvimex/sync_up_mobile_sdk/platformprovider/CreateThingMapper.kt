package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

import io.reactivex.functions.Function

// Passes the created thing through unchanged as the caller's result type.
internal object CreateThingMapper : Function<Thing, Any> {

    /**
     * The same instance is returned, and nothing is copied or converted.
     */
    override fun apply(thing: Thing): Any {
        return thing
    }
}
