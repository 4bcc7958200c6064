/*
 * Pairs one coordinate with a radius; both fields stay mutable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

data class PointRequest(var coordinates: Coordinate, var radius: Double)
