/*
 * Wraps a single customer number, which may be null, in a data class.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class Customer(
    val customerNumber: String?
)
