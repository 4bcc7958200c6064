package com.valsaro.datsdk.dat

import androidx.annotation.Keep
import com.valsaro.datsdk.dat.model.DatResponse
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthRequestConfig
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthResponse

/**
 * This object is responsible for getting DAT, AKA DAT, EDAT, LDAT tokens and Network Authentication Token
 */
@Keep
interface DatAgent {
    /**
     * Default arguments are declared here. Overrides cannot redeclare them, so callers get false
     * unless they pass a value.
     */
    suspend fun getDat(preferAka: Boolean = false): DatResponse
    suspend fun getAKADat(preferAka: Boolean = false): DatResponse
    suspend fun getEDat(): DatResponse
    suspend fun getLDat(): DatResponse
    suspend fun getNetworkAuthenticationToken(networkAuthRequestConfig: NetworkAuthRequestConfig): NetworkAuthResponse
    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun clearAllDats()
}
