/*
 * RxJava Function that returns each AllThing unchanged, for use in map where a mapper is required.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import io.reactivex.functions.Function

internal object AllThingIdentityMapper : Function<AllThing, AllThing> {
    override fun apply(t: AllThing): AllThing {
        return t
    }
}
