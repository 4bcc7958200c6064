/*
 * Holds the request configuration, environment, transaction id and language value for one network
 * authentication run.
 */
package app.dat

import com.valsaro.datsdk.networkauthentication.model.NetworkAuthRequestConfig

data class NetworkAuthRunTimeData(
        val networkAuthConfig: NetworkAuthRequestConfig,
        val environment: String,
        val transId: String,
        val language: Int
)
