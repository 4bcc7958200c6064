/*
 * Builds a new AkaRequestClient on each call, wrapping the instance returned by
 * FusedLocationClient.getInstance().
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.internal.storage.cache.dbv2.FusedLocationClient
import com.instabug.library.sessionreplay.AkaRequestClient

internal object CacheDatabaseProvider : () -> AkaRequestClient {
    override fun invoke(): AkaRequestClient =
        AkaRequestClient(FusedLocationClient.getInstance())
}
