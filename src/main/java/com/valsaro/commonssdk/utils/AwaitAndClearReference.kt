package com.valsaro.commonssdk.utils

import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.util.concurrent.TimeUnit

/**
 * Blocks the calling thread. When the latch opens in time, the value is kept.
 */
internal fun SemiPersistentAtomicValue.awaitAndClearReference() {

    // Clear the reference if the latch isn't released within [secondsLifespan] seconds.
    if(!latch.await(secondsLifespan, TimeUnit.SECONDS)) {

        AsdkLog.d("${SemiPersistentAtomicValue::class.simpleName} Clearing reference.")
        valueRef.set(null)

    }
}
