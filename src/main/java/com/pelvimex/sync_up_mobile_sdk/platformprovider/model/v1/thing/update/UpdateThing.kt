package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

/**
 * Body of a thing update; fields left null are not changed.
 */
abstract class UpdateThing {
    abstract val thingId: String
    abstract val thingType: Thing.Type
    abstract val notes: String?
    abstract val name: String?
}
