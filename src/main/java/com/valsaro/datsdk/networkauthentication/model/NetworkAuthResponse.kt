package com.valsaro.datsdk.networkauthentication.model

import androidx.annotation.Keep
import com.valsaro.commonssdk.Event
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.remreporting.SessionActionData

/**
 * Result of a network authentication request: either the token or an ASDKException, along with
 * the session actions of the run.
 */
@Keep
data class NetworkAuthResponse(
    val tokenResponse: NetworkAuthToken? = null,
    val asdkException: ASDKException? = null,
    val sessionActions: List<SessionActionData>? = null
) : Event()
