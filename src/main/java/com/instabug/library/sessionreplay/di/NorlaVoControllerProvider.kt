package com.instabug.library.sessionreplay.di

import com.instabug.library.sessionreplay.ThingRepository

/**
 * The repository's argument is resolved from NorlaVoServiceLocator each time this is
 * invoked.
 */
internal object NorlaVoControllerProvider : () -> ThingRepository {
    override fun invoke(): ThingRepository =
        ThingRepository(NorlaVoServiceLocator.LoaderBitmap())
}
