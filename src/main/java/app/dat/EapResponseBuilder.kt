package app.dat

import android.util.Base64
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaCommon

/** Builds the Base64 EAP-Response/AKA-Challenge that answers a challenge. */
object EapResponseBuilder {
    @JvmStatic
    fun build(res: ByteArray, mac: ByteArray, identifier: Int): String =
        Base64.encodeToString(EapAkaCommon.challengeResponse(res, mac, identifier), Base64.NO_WRAP)
}
