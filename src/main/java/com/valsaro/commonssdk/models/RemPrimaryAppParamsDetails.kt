package com.valsaro.commonssdk.models

/**
 * The REM flow a primary-app operation reports under: its name, its component and the OAuth
 * parameters recorded with it.
 */
data class RemPrimaryAppParamsDetails(
    val flowName: String,
    val flowComponent: String,
    val oAuthParams: Map<String, String>
)
