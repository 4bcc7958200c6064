package com.valsaro.environmentsdk

/**
 * Looks up an address or setting of the identity platform for an environment.
 */
interface EnvironmentSdkAgent {
    fun getEnvironmentConfig(environment: String, pathKey: String): String
}
