package com.valsaro.ras.sdk

import androidx.annotation.Keep
import okhttp3.Response
import app.ras.session.ConfigResponse
import app.ras.session.PublicCertResponse

class RasAgentInternal {

    /**
     * publicCert is a plain constructor parameter, not a property, so this result does not retain
     * it.
     */
    @Keep
    class TMobilePublicCertResult(
        publicCert: PublicCertResponse
    ) : RasResult()

    @Keep
    class ConfigResult(
        config: ConfigResponse
    ) : RasResult() {
        /**
         * Callers can read config but cannot replace it.
         */
        var config: ConfigResponse = config
            private set
    }

    /** No valid access token is stored: it is missing or has expired. */
    @Keep
    class AccessTokenExpired : RasResult()

    /** Whether the configuration's signature was verified against the stored certificate. */
    @Keep
    class JWTVerifyResult(
        val isVerified: Boolean
    ) : RasResult()

    @Keep
    class RebellionResult(
        val response: Response,
        val reqStr: String
    ) : RasResult()

}
