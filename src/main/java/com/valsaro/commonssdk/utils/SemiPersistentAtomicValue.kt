package com.valsaro.commonssdk.utils

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * A value handed between threads that lives only [secondsLifespan] seconds unless its latch is
 * released: [awaitAndClearReference] clears [valueRef] when the latch stays closed that long.
 */
internal class SemiPersistentAtomicValue(val secondsLifespan: Long) {
    val latch = CountDownLatch(1)
    val valueRef = AtomicReference<Any?>()
}
