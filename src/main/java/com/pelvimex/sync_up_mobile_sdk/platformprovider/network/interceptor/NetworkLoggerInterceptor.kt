/*
 * Builds a Chucker interceptor that records traffic without notifications, keeps records forever,
 * hides Auth-Token and Bearer header values and always reads response bodies.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager

class NetworkLoggerInterceptor(val context: Context) {

    /**
     * Each call creates a new collector and interceptor.
     */
    fun getInterceptor() : ChuckerInterceptor {
        val collector = ChuckerCollector(
            context,
            showNotification = false,
            retentionPeriod = RetentionManager.Period.FOREVER
        )

        return ChuckerInterceptor.Builder(context)
            .collector(collector)
            .redactHeaders("Auth-Token", "Bearer")
            .alwaysReadResponseBody(true)
            .build()
    }
}
