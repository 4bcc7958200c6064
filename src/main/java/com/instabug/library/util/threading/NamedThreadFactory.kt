/*
 * Base thread factory that hands each runnable to a NamedThread and keeps a counter starting at 0;
 * nameThread names a thread from the prefix and the current count, then advances it.
 */
package com.instabug.library.util.threading

import java.util.concurrent.ThreadFactory

abstract class NamedThreadFactory(val namePrefix: String?) : ThreadFactory {

    private var counter = 0

    fun nextIndex(): Int {
        return counter++
    }

    fun Thread.nameThread(prefix: String?): Thread {
        name = ThreadNameFormatter.format(prefix, counter)
        nextIndex()

        return this
    }

    override fun newThread(runnable: Runnable): Thread {
        return NamedThread(runnable, this)
    }
}
