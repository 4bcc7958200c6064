package com.valsaro.identity

import android.telephony.TelephonyManager
import android.util.Base64
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTelephonyManager
import stubs.identity.Milenage

/**
 * Test helper: a SIM in the phone. It answers AUTHENTICATE as a USIM does (TS 31.102): from the
 * nonce's RAND and AUTN it checks the network's MAC with its key and returns DB|RES|CK|IK.
 */
@Implements(TelephonyManager::class)
class SimCard : ShadowTelephonyManager() {

    @Implementation
    fun hasIccCard(): Boolean = subscriber != null

    @Implementation
    public override fun getIccAuthentication(appType: Int, authType: Int, data: String): String? {
        val sim = subscriber ?: return null
        val nonce = Base64.decode(data, Base64.NO_WRAP)
        val rand = nonce.copyOfRange(1, 17)
        val autn = nonce.copyOfRange(18, 34)
        val amf = autn.copyOfRange(6, 8)
        val ak = Milenage.compute(sim, rand, ByteArray(6), amf).ak()
        val sqn = ByteArray(6) { (autn[it].toInt() xor ak[it].toInt()).toByte() }
        val vector = Milenage.compute(sim, rand, sqn, amf)
        if (!vector.macA().contentEquals(autn.copyOfRange(8, 16))) return null
        val reply = byteArrayOf(0xDB.toByte(), 8) + vector.res() + byteArrayOf(16) + vector.ck() + byteArrayOf(16) + vector.ik()
        return Base64.encodeToString(reply, Base64.NO_WRAP)
    }

    companion object {
        /** The SIM in the phone, null for none. */
        var subscriber: Milenage.Subscriber? = null
    }
}
