package com.valsaro.pr.analyticssdk.sdk.activationid

import java.util.UUID

/** The id of the current activation: renewed on each cold and warm start. */
class ActivationId private constructor() {
    private var activationUuid: UUID? = null

    fun getActivationUuid(): UUID? = activationUuid

    fun setActivationUuid(activationUuid: UUID) {
        this.activationUuid = activationUuid
    }

    companion object {
        private val instance = ActivationId()

        @JvmStatic
        fun getInstance(): ActivationId = instance
    }
}
