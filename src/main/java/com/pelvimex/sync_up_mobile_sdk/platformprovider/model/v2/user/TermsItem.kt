/*
 * Holds one patch step for the terms: an Op, a target path and a Value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch.Op

class TermsItem(
        val op : Op,
        val path : String,
        val value : Value
)
