package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep
import com.valsaro.commonssdk.Event
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.remreporting.SessionActionData

/**
 *  Result of a DAT request: either a DAT token (a JWT) or an ASDKException,
 *  along with the session actions.
 */
@Keep
data class DatResponse(
    val datToken: String? = null,
    val asdkException: ASDKException? = null,
    val sessionActions: List<SessionActionData>? = null
) : Event() {
    fun isSuccess() = datToken != null
    /**
     * The token body is decoded on every call, with no caching. A token without a '.'-separated
     * body throws rather than returning null.
     */
    fun getJwt(): JWT? = if (datToken != null) {
        JWT.createJWT(datToken)
    } else null

    fun getPublicKey(): String? = if (datToken != null) getJwt()?.getPublicKey() else null
    fun getStrippedPublicKey(): String? = if (datToken != null) getJwt()?.getStripPublicKey() else null
}
