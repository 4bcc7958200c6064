/*
 * Immutable event holding a single on flag; equality compares only that flag.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model.event

data class BLEOnOffEvent(val on: Boolean)
