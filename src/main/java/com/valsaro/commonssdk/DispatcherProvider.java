/*
 * Singleton whose getDispatcher hands back the coroutines IO dispatcher on every call; it keeps no
 * state of its own.
 */
package com.valsaro.commonssdk;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherProvider {
    public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    public final CoroutineDispatcher getDispatcher() {
        return Dispatchers.getIO();
    }

}
