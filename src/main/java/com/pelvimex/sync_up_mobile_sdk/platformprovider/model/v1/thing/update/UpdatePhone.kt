/*
 * Carries a phone update keyed by thingId, adding three optional phone-specific values to the
 * fields it overrides from UpdateThing.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

/**
 * Only thingId is required; thingType defaults to PHONE and is marked transient, so serializers
 * that honor that modifier leave it out.
 */
data class UpdatePhone(
    override val thingId: String,
    @Transient override val thingType: Thing.Type = Thing.Type.PHONE,
    override val notes: String? = null,
    override val name: String? = null,

    val displayName: String? = null,
    val lineId: String? = null,
    val realtimeNotifications: Boolean? = null,
) : UpdateThing()
