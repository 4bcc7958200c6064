/*
 * Holds a place list with a maximum count; both fields are mutable vars.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class GetAllPlacesV2Response(
    var maxPlacesCount: Int,
    var places: List<Places>
)
