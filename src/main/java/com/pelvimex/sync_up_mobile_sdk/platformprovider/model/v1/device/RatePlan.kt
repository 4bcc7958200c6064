/*
 * Holds one mutable flag telling whether a rate plan is valid.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

data class RatePlan(var validRatePlan: Boolean)
