/*
 * Implements DatAgent by first checking that the device time can be trusted and then delegating
 * token retrieval to repositories. The four DAT-style calls share one DatRepository, built at
 * construction from the client id, the environment and a transaction id that defaults to a random
 * UUID. Each of these calls collects a repository flow together with the repository's report
 * builder through collectFlow. Network-authentication calls instead build a fresh
 * NetworkAuthRepository for each request. The time check and its cached result live in the
 * companion object, so every instance in the process shares them.
 */
package com.valsaro.datsdk.dat

import androidx.annotation.Keep
import app.dat.NetworkAuthRunTimeData
import app.dat.RunTimeData
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.datsdk.dat.model.DatResponse
import com.valsaro.datsdk.networkauthentication.NetworkAuthRepository
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthRequestConfig
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * This object is responsible for getting DAT, AKA DAT, EDAT, LDAT tokens and Network Authentication Token
 */
@Keep
class DatAgentImpl(val clientId: String, val environment: String, val transId: String = UUID.randomUUID().toString()) : DatAgent {
    /**
     * Created once in init and used by every DAT call and by clearAllDats.
     */
    internal var datRepo: DatRepository

    init {
        datRepo = DatRepository(RunTimeData(clientId, environment, transId))
    }

    /**
     * To get Device Authentication Token
     * @param preferAka
     * preferAka = true, gets Dat with AKA preference
     * preferAka = false, gets Dat
     * @return DatResponse
     */
    override suspend fun getDat(preferAka: Boolean): DatResponse {
        // Without valid time no repository work starts, and the caller gets the shared
        // noTimeResponse, which may carry the exception from the last failed time lookup.
        if (!isDeviceTimeValid()) {
            return noTimeResponse
        }
        return if (!preferAka) {
            with(datRepo) {
                collectFlow(this.datFlow(), this.buildRemReport())
            }
        } else
            with(datRepo) {
                collectFlow(this.datWithAkaPreferenceFlow(), this.buildRemReport())
            }
    }

    /**
     * To get AKA Dat Token
     * @param preferAka passed on to the AKA Dat flow
     * @return DatResponse
     */
    override suspend fun getAKADat(preferAka: Boolean): DatResponse {
        if (!isDeviceTimeValid()) {
            return noTimeResponse
        }
        return with(datRepo) {
            // Unlike in getDat, preferAka is handed into the flow itself rather than choosing
            // between two flows.
            collectFlow(this.akaDatFlow(preferAka), this.buildRemReport())
        }
    }

    /**
     * To get Edat Token
     * @return DatResponse
     */
    override suspend fun getEDat(): DatResponse {
        if (!isDeviceTimeValid()) {
            return noTimeResponse
        }
        return with(datRepo) {
            // EDat and LDat use the same flow builder and differ only in the DATType they pass.
            collectFlow(this.lorEDatFlow(DATType.EDat), this.buildRemReport())
        }
    }

    /**
     * To get Ldat Token
     * @return DatResponse
     */
    override suspend fun getLDat(): DatResponse {
        if (!isDeviceTimeValid()) {
            return noTimeResponse
        }
        return with(datRepo) {
            collectFlow(this.lorEDatFlow(DATType.LDat), this.buildRemReport())
        }
    }

    /**
     * To get Network Authentication Token, based on NetworkAuthRequestConfig
     * @return NetworkAuthResponse
     */
    override suspend fun getNetworkAuthenticationToken(networkAuthRequestConfig: NetworkAuthRequestConfig): NetworkAuthResponse {
        if (!isDeviceTimeValid()) {
            // Only the exception is copied, because the network call returns a different response
            // type.
            return NetworkAuthResponse(asdkException = noTimeResponse.asdkException)
        }
        // A client_id already present in oauthParams is kept; the config's clientId fills it only
        // when it is missing, and the caller's map is changed in place.
        if (!networkAuthRequestConfig.oauthParams.containsKey("client_id"))
            networkAuthRequestConfig.oauthParams["client_id"] = networkAuthRequestConfig.clientId
        val runTimeData = NetworkAuthRunTimeData(
            networkAuthRequestConfig,
            environment,
            transId,
            when (networkAuthRequestConfig.oauthParams.get("language")) {
                null, "en" -> AppLocale.ENGLISH
                else -> AppLocale.SPANISH
            }.id
        )
        // A new repository is built on each call, so no repository state carries over between
        // network-auth requests.
        return NetworkAuthRepository(runTimeData).getNetworkAuthenticationToken()
    }

    override fun clearAllDats() {
        datRepo.clearAllDats()
    }

    companion object {
        @OptIn(ExperimentalCoroutinesApi::class)
        private val singleIoDispatcher = Dispatchers.IO.limitedParallelism(1)

        /**
         * Once true, it stays true for the life of the process, and later calls skip the
         * NetworkTime lookup entirely.
         */
        private var hasTime = false

        /**
         * Default failure response, declared var because a failed lookup replaces it with a
         * response that carries that lookup's exception.
         */
        private var noTimeResponse =
            DatResponse(asdkException = CustomException.TimeNotAvailableException(ExceptionCode.TIME_NOT_AVAILABLE.errorCode, ExceptionCode.TIME_NOT_AVAILABLE.errorDescription))


        private suspend fun isDeviceTimeValid(): Boolean = withContext(context = singleIoDispatcher) {
            if (hasTime) {
                return@withContext hasTime
            }
            with(NetworkTime.getInstance()) {
                // The clock is doubted only when automatic date/time is off; when it is on, the
                // time is accepted without a lookup.
                if (this.isAutoDateTimeSettingsDisabled()) {
                    hasTime = false

                    val result = this.getSystemOrNetworkTime().first()
                    if (result.exception != null) {
                        // Replacing the shared response means that every later no-time return
                        // reports this exception until a check succeeds.
                        val response = DatResponse(asdkException = (result.exception as ASDKException? ?: noTimeResponse.asdkException))
                        noTimeResponse = response
                    } else
                        hasTime = true
                } else hasTime = true
            }

            return@withContext hasTime
        }
    }
}
