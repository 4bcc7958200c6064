/*
 * Holds one breed record, with every field defaulting to an empty string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.breed

data class Breed(
    val petType: String = "",
    val name: String = "",
    val id: String = ""
)
