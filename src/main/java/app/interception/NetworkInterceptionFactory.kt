/*
 * Exposes NetworkInterceptor to Java callers as static methods: its class object, two sanitizers
 * that getNetworkInterceptionSanitizer returns for the integer arguments 2 and 1, and a way to
 * hand a Runnable to its execute method.
 */
package app.interception

import network.NetworkLog
import sanitizer.LogSanitizer

object NetworkInterceptionFactory {

    @JvmStatic
    fun getNetworkInterceptorClass(): Class<NetworkInterceptor> {
        return NetworkInterceptor::class.java
    }

    @JvmStatic
    fun getHttpUrlConnectionSession(): LogSanitizer<NetworkLog> {
        return NetworkInterceptor.getNetworkInterceptionSanitizer(2)
    }

    @JvmStatic
    fun getOkHttpSession(): LogSanitizer<NetworkLog> {
        return NetworkInterceptor.getNetworkInterceptionSanitizer(1)
    }

    @JvmStatic
    fun postToInterceptor(runnable: Runnable) {
        NetworkInterceptor.execute(runnable)
    }

}
