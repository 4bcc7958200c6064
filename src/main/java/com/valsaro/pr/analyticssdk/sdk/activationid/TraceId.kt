package com.valsaro.pr.analyticssdk.sdk.activationid

import java.util.UUID

/** The trace id of the running process: set at start and on each cold start. */
class TraceId private constructor() {
    private var traceId: UUID? = null

    fun getTraceId(): UUID? = traceId

    fun setTraceId(traceId: UUID) {
        this.traceId = traceId
    }

    companion object {
        private val instance = TraceId()

        @JvmStatic
        fun getInstance(): TraceId = instance
    }
}
