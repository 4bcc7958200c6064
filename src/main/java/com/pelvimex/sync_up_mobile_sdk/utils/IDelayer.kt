package com.pelvimex.sync_up_mobile_sdk.utils

/** Blocks the calling thread between retries (RetryInterceptor). */
interface IDelayer {
    fun blockFor(millis: Long)
}
