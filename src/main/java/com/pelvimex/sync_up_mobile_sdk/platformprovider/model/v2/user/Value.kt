/*
 * Pairs a version number with a type string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

class Value(
        val version: Int,
        val type: String)
