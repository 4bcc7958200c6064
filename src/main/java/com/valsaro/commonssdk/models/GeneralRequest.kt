package com.valsaro.commonssdk.models

/**
 * A prepared HTTP request of the identity SDK: its address, headers (signed ones included) and JSON body.
 */
data class GeneralRequest(val url: String, val headers: Map<String, String>, val body: String)
