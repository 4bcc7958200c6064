package com.valsaro.commonssdk.models

/**
 * Per-session copy of the shared [RunTimeVariables] that an SDK agent works on (the RAS agent's
 * AuthRunTimeData extends it). The session fields start from the shared values; a subclass writes
 * them back once a call is done.
 */
open class RunTimeData(
    val clientId: String,
    val environment: String,
    val transId: String,
    val sdkVersion: String,
    val isOfflineAnalyticsDisable: Boolean = false
) {
    val runTimeVariables: RunTimeVariables = RunTimeVariables.getInstance()

    var isKeepMeLogin: Boolean = runTimeVariables.isKeepMeLogin
    var isNotMeUser: Boolean = runTimeVariables.isNotMeUser
    var notMeUserId: String? = runTimeVariables.notMeUserId
    var notMeSessionId: String? = runTimeVariables.notMeSessionId
    var notMeSessionTtl: String? = runTimeVariables.notMeSessionTtl
    var notMeUUID: String? = runTimeVariables.notMeUUID
    var language: Int = runTimeVariables.language
    var displayType: String? = runTimeVariables.displayType

    val isWebSession: Boolean get() = runTimeVariables.isWebSession

    /** With the multi-carrier switch on, a user may sign in without a phone number (msisdn). */
    val isMsisdnOptional: Boolean get() = runTimeVariables.configServiceEnabled(ConfigService.MULTI_CARRIER_TOKEN)
}
