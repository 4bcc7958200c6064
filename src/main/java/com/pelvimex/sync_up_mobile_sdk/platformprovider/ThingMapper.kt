/*
 * Identity mapping for a Thing: apply returns the same instance it receives, unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import io.reactivex.functions.Function

internal object ThingMapper : Function<Thing, Thing> {
    override fun apply(thing: Thing): Thing {
        return thing
    }
}
