package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

/** Product line a device, invite or geofence belongs to. */
enum class Product {
    KIDSWATCH, TRACKER, PHONE_LOCATION
}
