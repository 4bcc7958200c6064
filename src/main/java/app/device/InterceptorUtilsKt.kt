/*
 * Adds an OkHttpApmInterceptor to an OkHttp builder only when none is registered yet.
 */
package app.device

import apm.okhttp.OkHttpApmInterceptor
import okhttp3.OkHttpClient

internal fun OkHttpClient.Builder.addDefaultInterceptorIfMissing() {
    if (interceptors().none { it is OkHttpApmInterceptor }) {
        addInterceptor(OkHttpApmInterceptor())
    }
}
