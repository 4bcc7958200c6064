package me.ibrahimsn.lib.internal.ext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Executes a suspending block of code on the default dispatcher (suitable for CPU-intensive or background work).
 *
 * @param block The suspending function to be executed on the default dispatcher.
 * @return The result of the suspending block.
 */
internal suspend fun <T> runOnDefault(block: suspend () -> T): T {
    // withContext suspends the caller until block finishes and rethrows anything block throws.
    return withContext(Dispatchers.Default) {
        block()
    }
}

/**
 * Executes a suspending block of code on the IO dispatcher (optimized for disk and network I/O operations).
 *
 * @param block The suspending function to be executed on the IO dispatcher.
 * @return The result of the suspending block.
 */
internal suspend fun <T> runOnIo(block: suspend () -> T): T {
    // Cancelling the calling coroutine also cancels block.
    return withContext(Dispatchers.IO) {
        block()
    }
}
