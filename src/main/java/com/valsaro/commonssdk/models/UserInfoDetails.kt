package com.valsaro.commonssdk.models

/**
 * The "userInfoDetails" object of an access token, kept as a map and as the raw JSON text.
 */
class UserInfoDetails {
    var userInfoMap: LinkedHashMap<String, Any>? = null
    var userInfoJsonString: String? = null
}
