package com.valsaro.commonssdk.utils

/**
 * Hands a result of any type to a listener callback.
 */
data class ValueHolder<T>(val value: T)
