/*
 * Hands out NorlaVoConfigSource.getInstance() on each call, adding no caching or setup of its own.
 */
package com.instabug.library.sessionreplay.di

import norlavo.config.NorlaVoConfigSource

internal object ReplayConfigProvider : () -> NorlaVoConfigSource {
    override fun invoke(): NorlaVoConfigSource = NorlaVoConfigSource.getInstance()
}
