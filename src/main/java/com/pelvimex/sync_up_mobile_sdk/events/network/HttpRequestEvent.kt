/*
 * Wraps an OkHttp request so it can be posted as an event.
 */
package com.pelvimex.sync_up_mobile_sdk.events.network

import okhttp3.Request

data class HttpRequestEvent(val request: Request)
