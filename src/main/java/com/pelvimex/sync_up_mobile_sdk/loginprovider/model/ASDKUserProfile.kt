/*
 * Pairs an optional profile with an optional list of extended lines; either may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class ASDKUserProfile(
    val iamProfile: Profile?,
    val extendedLines: List<ExtendedLine>?
)
