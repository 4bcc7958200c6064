package com.valsaro.pr.connectionsdk.sdk

/** Connection SDK state: the id of the current launch, which the connection events carry. */
object ConnectionSdk {
    private var launchId: String? = null

    @JvmStatic
    fun getLaunchId(): String? = launchId

    @JvmStatic
    fun setLaunchId(launchId: String?) {
        this.launchId = launchId
    }
}
