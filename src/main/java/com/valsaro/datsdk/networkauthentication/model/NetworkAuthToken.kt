/*
 * Holds an authentication token with its type, lifetime, user ids and id tokens, where every field
 * has a default so an instance can be built with nothing set.
 */
package com.valsaro.datsdk.networkauthentication.model

import androidx.annotation.Keep

@Keep
data class NetworkAuthToken(val token: String = NOT_VALID,
                            val tokenType: String = EMPTY,
                            val tokenTtl: String = EMPTY,
                            val userId: String = EMPTY,
                            val tmobileId: String = EMPTY,
                            val idTokens: List<Map<String, String>> = emptyList()) {
    companion object {
        /**
         * Default for every string field except token.
         */
        const val EMPTY = "Not set"
        /**
         * Default for token, a different text from EMPTY, so a missing token reads differently
         * from other unset fields.
         */
        const val NOT_VALID = "not a valid token"
    }
}
