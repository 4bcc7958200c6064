/*
 * Exposes one patch operation's op, path and untyped value, each nullable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

interface PatchModel {
    val op: String?
    val path: String?
    val value: Any?
}
