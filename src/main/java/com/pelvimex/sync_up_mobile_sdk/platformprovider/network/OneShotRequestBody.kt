package com.pelvimex.sync_up_mobile_sdk.platformprovider.network

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * Wraps a request body and marks it as one-shot, so it is written at most once.
 */
class OneShotRequestBody(private val body: RequestBody) : RequestBody() {

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return body.contentLength()
    }

    override fun contentType(): MediaType? {
        return body.contentType()
    }

    override fun isDuplex(): Boolean {
        return body.isDuplex()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        body.writeTo(sink)
    }

    /**
     * Tells OkHttp the body can be written only once, so it will not transmit it again on a retry
     * or redirect.
     */
    override fun isOneShot(): Boolean {
        return true
    }
}
