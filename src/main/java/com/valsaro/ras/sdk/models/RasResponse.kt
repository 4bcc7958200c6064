package com.valsaro.ras.sdk.models

/**
 * Base of the replies the RAS endpoints send.
 */
open class RasResponse
