/*
 * Accepts a Thread and does nothing with it, so it can fill any (Thread) -> Unit parameter.
 */
package com.instabug.library.util.threading

object ThreadNoOpConsumer : (Thread) -> Unit {
    override fun invoke(thread: Thread) {
        // no ops
    }
}
