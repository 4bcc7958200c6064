package com.instabug.library.sessionreplay.di

import com.instabug.library.sessionreplay.KidsThingRepository

/**
 * The repository's argument is resolved from NorlaVoServiceLocator each time this is
 * invoked.
 */
internal object NorlaVoControllerProvider : () -> KidsThingRepository {
    override fun invoke(): KidsThingRepository =
        KidsThingRepository(NorlaVoServiceLocator.LoaderBitmap())
}
