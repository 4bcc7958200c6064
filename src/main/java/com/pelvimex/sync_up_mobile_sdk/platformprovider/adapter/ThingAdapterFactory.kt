/*
 * Builds three Gson factories that choose a concrete Thing class from the "thingType" field of the
 * JSON. One factory covers the full thing model, one covers update payloads and one covers
 * onboarding payloads. All three use the same four labels, taken from the Thing.Type constant
 * names, so renaming a constant changes the label on the wire for every factory. The WATCH label
 * maps to the Kid classes. A thingType with no registered label fails to deserialize instead of
 * falling back to a default.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Phone
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardPhone
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardKid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardPet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardTracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateKid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdatePet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdatePhone
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateTracker

/**
 * Gson type adapter for a Thing and its subtypes.
 *
 * All thing types extend from Thing so a factory is needed to decide which subtype to deserialize
 * it into, based on the "thingType" field.
 */
internal val THING_ADAPTER_FACTORY = RuntimeTypeAdapterFactory.of(Thing::class.java, "thingType")
        .registerSubtype(Pet::class.java, Thing.Type.PET.name)
        .registerSubtype(Tracker::class.java, Thing.Type.TRACKER.name)
        .registerSubtype(Kid::class.java, Thing.Type.WATCH.name)
        .registerSubtype(Phone::class.java, Thing.Type.PHONE.name)

/**
 * Uses the same field and labels as the full-model factory, so an update for a given type is
 * tagged exactly like the thing it changes. When writing, the factory adds the label for the
 * registered subclass.
 */
internal val UPDATE_THING_ADAPTER_FACTORY = RuntimeTypeAdapterFactory.of(UpdateThing::class.java, "thingType")
        .registerSubtype(UpdatePet::class.java, Thing.Type.PET.name)
        .registerSubtype(UpdateTracker::class.java, Thing.Type.TRACKER.name)
        .registerSubtype(UpdateKid::class.java, Thing.Type.WATCH.name)
        .registerSubtype(UpdatePhone::class.java, Thing.Type.PHONE.name)

/**
 * The onboarding counterpart of the two factories above. The registered classes differ in
 * capitalisation between Onboard and OnBoard, but the labels still come only from Thing.Type, with
 * WATCH again selecting the kid class.
 */
internal val ONBOARD_THING_ADAPTER_FACTORY = RuntimeTypeAdapterFactory.of(OnBoardThing::class.java, "thingType")
        .registerSubtype(OnboardPet::class.java, Thing.Type.PET.name)
        .registerSubtype(OnboardTracker::class.java, Thing.Type.TRACKER.name)
        .registerSubtype(OnboardKid::class.java, Thing.Type.WATCH.name)
        .registerSubtype(OnBoardPhone::class.java, Thing.Type.PHONE.name)
