/*
 * Describes one JSON Patch operation: op picks the action, path points into the target document,
 * and value carries the data, which may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

import com.google.gson.annotations.SerializedName

data class JsonPatch(
    val op: Op,
    val path: String,
    val value: Any?,
) {
    enum class Op {
        @SerializedName("replace") REPLACE,
        @SerializedName("add") ADD,
        @SerializedName("remove") REMOVE,
        @SerializedName("test") TEST,
        @SerializedName("copy") COPY,
        @SerializedName("move") MOVE
    }
}
