/*
 * Groups a list of customers with a list of contracts; either list may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class ExtendedLine(
    val customers: List<Customer>?,
    val contracts: List<Contract>?
)
