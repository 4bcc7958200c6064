package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import wp.h_2

/**
 * Identity mapping: apply hands back the very Thing it receives.
 */
internal object ThingMapper : h_2<Thing, Thing> {
    override fun apply(thing: Thing): Thing {
        return thing
    }
}
