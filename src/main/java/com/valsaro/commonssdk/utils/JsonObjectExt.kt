package com.valsaro.commonssdk.utils

import org.json.JSONObject

/** The string under the first of keys that this object holds, else default. */
fun JSONObject.getFirstString(keys: Array<String>, default: String): String =
    keys.firstOrNull { has(it) }?.let { optString(it) } ?: default
