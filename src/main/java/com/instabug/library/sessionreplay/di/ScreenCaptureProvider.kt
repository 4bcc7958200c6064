/*
 * Builds a new ScreenCapturer on each call around the client from
 * NorlaVoServiceLocator.NewAkaRequest().
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.sessionreplay.ScreenCapturer

internal object ScreenCaptureProvider : () -> ScreenCapturer {
    override fun invoke(): ScreenCapturer = ScreenCapturer(NorlaVoServiceLocator.NewAkaRequest())
}
