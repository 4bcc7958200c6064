/*
 * Assembles a BaseSelectPathViewModel from service-locator lookups, a new BitmapDownscaler, a
 * ScreenshotSaver around the NewAkaRequest client and the core ordered executor.
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.sessionreplay.BaseSelectPathViewModel
import app.screenshot2.BitmapDownscaler
import app.screenshot2.ScreenshotSaver

internal object NorlaVoCoordinatorProvider : () -> BaseSelectPathViewModel {
    override fun invoke(): BaseSelectPathViewModel {
        // Arguments are positional and must follow the constructor's order; the BitmapDownscaler
        // and ScreenshotSaver are created anew per call, while the rest come from the locators.
        return BaseSelectPathViewModel(
            NorlaVoServiceLocator.DefaultSchedulers(),
            BitmapDownscaler(),
            NorlaVoServiceLocator.mCams(),
            ScreenshotSaver(NorlaVoServiceLocator.NewAkaRequest()),
            CoreServiceLocator.getOrderedExecutor(),
            NorlaVoServiceLocator.tilesScoped()
        )
    }
}
