/*
 * Holds one integer version; two instances are equal when their versions match.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class Coppa(val version: Int)
