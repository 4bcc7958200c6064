/*
 * RxJava Function that copies a list of AllThing into a new list holding the same elements in the
 * same order, duplicates included.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import io.reactivex.functions.Function

internal object AllThingsListMapper : Function<List<AllThing>, List<AllThing>> {
    override fun apply(t: List<AllThing>): List<AllThing> {
        // An empty input list gives an empty output list.
        val out : MutableList<AllThing> = mutableListOf()
        for(thing in t)
        {
            out.add(thing)
        }
        return out
    }
}
