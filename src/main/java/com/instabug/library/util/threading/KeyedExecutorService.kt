/*
 * Extends ExecutorService with submission by key, which OrderedExecutor uses to run tasks with the
 * same key one after another.
 */
package com.instabug.library.util.threading

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

interface KeyedExecutorService : ExecutorService {
    fun <V> submitKeyed(key: String, callable: Callable<V>): Future<V>

    fun executeKeyed(key: String, command: Runnable)
}
