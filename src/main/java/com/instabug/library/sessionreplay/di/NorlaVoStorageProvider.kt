/*
 * Creates a SessionReplayStorage on the core ordered executor, handing it the
 * ApplicationContextGetter and InternalDirectoryResolver function objects rather than a context or
 * directory value.
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.sessionreplay.SessionReplayStorage

internal object NorlaVoStorageProvider : () -> SessionReplayStorage {
    override fun invoke(): SessionReplayStorage {
        return SessionReplayStorage(
            CoreServiceLocator.getOrderedExecutor(),
            ApplicationContextGetter,
            InternalDirectoryResolver,
        )
    }
}
