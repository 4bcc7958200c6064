package com.valsaro.datsdk.jwt.decoder

/**
 * A token that is not a well-formed JWT.
 */
class DecodeException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
