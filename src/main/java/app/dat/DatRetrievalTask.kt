/*
 * Returns the cached DAT of the configured type from preferences, or an error result when none is
 * usable; the task's data map and prior result are ignored. LDat and EDat need both the device DH
 * and RSA public keys to match their stored copies, while AKADat needs only the RSA key to match.
 * Stale keys or expiry delete stored entries, so later calls fail until new tokens are saved.
 */
package app.dat

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Task
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.popsigning.DHKeyPairHelper
import com.valsaro.popsigning.RsaKeyPairHelper

class DatRetrievalTask(private val runTimeData: RunTimeData,
                       private val datType : DATType) : Task() {

    override suspend fun runTask(data: HashMap<String, Any>, result: Result<Any>?): Result<Any> {
        return retrieveDat()
    }

    private fun retrieveDat(): Result<Any> {
        var dat: String? = null
        when (datType) {
            DATType.LDat -> {
                if (isDhKeyStale()) {
                    // A stale key clears the server public key, EDAT and LDAT together;
                    // clearStoredDats returns null, so dat stays null.
                    dat = clearStoredDats()
                } else {
                    val cachedLdat = runTimeData.datPrefs.getLDAT()
                    if (cachedLdat != null) {
                        // An expired LDAT also clears EDAT and the server key, not only itself,
                        // while an unexpired one is returned as is.
                        if (cachedLdat.isNotExpiredUntil())
                            dat = cachedLdat.datStr
                        else clearStoredDats()
                    }
                }
            }

            DATType.EDat -> {
                if (isDhKeyStale()) {
                    dat = clearStoredDats()
                } else {
                    val cachedEdat = runTimeData.datPrefs.getEDAT()
                    if (cachedEdat != null) {
                        if (cachedEdat.isNotExpiredUntil())
                            dat = cachedEdat.datStr
                        else clearStoredDats()
                    }
                }
            }

            DATType.AKADat -> {
                // AKADat depends only on the RSA key, and removal touches only AKADAT, leaving
                // LDAT, EDAT and the server key in place.
                if (isRsaKeyStale()) {
                    runTimeData.datPrefs.removeAKADAT()
                } else {
                    val cachedAkaDat = runTimeData.datPrefs.getAKADAT()
                    if (cachedAkaDat != null) {
                        if (cachedAkaDat.isNotExpiredUntil())
                            dat = cachedAkaDat.datStr
                        else runTimeData.datPrefs.removeAKADAT()
                    }
                }
            }
        }
        // Every path that left dat null, including an empty cache, becomes an error such as "There
        // is no saved EDat".
        dat?.let { return Result.Success(it) }
        return Result.ExceptionError(
            RuntimeException("There is no saved ${datType.name}"))
    }

    private fun clearStoredDats(): String? {
        runTimeData.datPrefs.removeServerPublicKey()
        runTimeData.datPrefs.removeEDAT()
        runTimeData.datPrefs.removeLDAT()
        return null
    }

    // Stale when the stored DH public key no longer matches the current one, or the RSA key is stale
    @Throws(ASDKException::class)
    private fun isDhKeyStale(): Boolean {
        val areDhKeysEqual =
            DHKeyPairHelper.encodeDHPublicKey("NODE_JS_COMPATIBLE").let {
                it == runTimeData.datPrefs.readString("com.valsaro.datsdk_device_pub_key_dh", null)
            }
        return !areDhKeysEqual || isRsaKeyStale()
    }

    @Throws(ASDKException::class)
    private fun isRsaKeyStale(): Boolean = RsaKeyPairHelper.getEncodedRSAPublicKey().let {
        it != runTimeData.datPrefs.readString("com.valsaro.datsdk_device_pub_key_rsa", null)
    }
}
