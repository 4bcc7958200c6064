/*
 * Wraps an OkHttp response so it can be posted as an event.
 */
package com.pelvimex.sync_up_mobile_sdk.events.network

import okhttp3.Response

data class HttpResponseEvent(val response: Response)
