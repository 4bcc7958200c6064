package com.valsaro.datsdk.helperlib.sit.eap

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * EAP-AKA key derivation and message authentication (RFC 4187): the master key from the identity
 * and the SIM's IK/CK, the FIPS 186-2 pseudo-random function for K_encr, K_aut, MSK and EMSK, and
 * HMAC-SHA1-128 over EAP packets whose AT_MAC value is zeroed.
 */
object EapAkaCommon {
    private const val AKA_TYPE = 23
    private const val SUBTYPE_CHALLENGE = 1
    private const val AT_RES = 3
    private const val AT_MAC = 11

    /** MK = SHA1(Identity | IK | CK). */
    @JvmStatic
    fun eapCreateMk(identity: ByteArray, ik: ByteArray, ck: ByteArray): ByteArray =
        MessageDigest.getInstance("SHA-1").digest(identity + ik + ck)

    /** Fills kEncr, kAut, msk and emsk, in that order, from the PRF output keyed by mk. */
    @JvmStatic
    fun eapCreateKeys(mk: ByteArray, kEncr: ByteArray, kAut: ByteArray, msk: ByteArray, emsk: ByteArray) {
        val out = prf(mk, kEncr.size + kAut.size + msk.size + emsk.size)
        var pos = 0
        for (target in arrayOf(kEncr, kAut, msk, emsk)) {
            System.arraycopy(out, pos, target, 0, target.size)
            pos += target.size
        }
    }

    /** True when mac is the MAC of the Base64 EAP packet in message, keyed by kAut. */
    @JvmStatic
    fun eapVerifyMac(kAut: ByteArray, message: ByteArray, mac: ByteArray): Boolean {
        val packet = Base64.decode(String(message, Charsets.UTF_8), Base64.NO_WRAP)
        val macAt = findAttribute(packet, AT_MAC) ?: return false
        java.util.Arrays.fill(packet, macAt + 4, macAt + 20, 0)
        return MessageDigest.isEqual(hmac(kAut, packet), mac)
    }

    /** MAC of the EAP-Response/AKA-Challenge carrying res for the request identifier. */
    @JvmStatic
    fun eapCreateMac(kAut: ByteArray, res: ByteArray, identifier: Int): ByteArray =
        hmac(kAut, challengeResponse(res, ByteArray(16), identifier))

    /** The EAP-Response/AKA-Challenge packet: AT_RES, then AT_MAC holding mac. */
    @JvmStatic
    fun challengeResponse(res: ByteArray, mac: ByteArray, identifier: Int): ByteArray {
        val resPadded = (res.size + 3) / 4 * 4
        val resAttr = byteArrayOf(AT_RES.toByte(), ((4 + resPadded) / 4).toByte(),
            ((res.size * 8) shr 8).toByte(), (res.size * 8).toByte()) + res.copyOf(resPadded)
        val macAttr = byteArrayOf(AT_MAC.toByte(), 5, 0, 0) + mac
        val length = 8 + resAttr.size + macAttr.size
        return byteArrayOf(2, identifier.toByte(), (length shr 8).toByte(), length.toByte(),
            AKA_TYPE.toByte(), SUBTYPE_CHALLENGE.toByte(), 0, 0) + resAttr + macAttr
    }

    /** Offset of the first attribute of the given type after the 8-byte EAP-AKA header. */
    @JvmStatic
    fun findAttribute(packet: ByteArray, type: Int): Int? {
        var pos = 8
        while (pos + 1 < packet.size) {
            val len = (packet[pos + 1].toInt() and 0xff) * 4
            if (len == 0) return null
            if ((packet[pos].toInt() and 0xff) == type) return pos
            pos += len
        }
        return null
    }

    private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA1").run {
            init(SecretKeySpec(key, "HmacSHA1"))
            doFinal(data).copyOf(16)
        }

    /** FIPS 186-2 (change notice 1) random number generator with the SHA-1 G function. */
    private fun prf(key: ByteArray, length: Int): ByteArray {
        var x = java.math.BigInteger(1, key)
        val mod = java.math.BigInteger.ONE.shiftLeft(160)
        val out = java.io.ByteArrayOutputStream()
        while (out.size() < length) {
            for (i in 0 until 2) {
                val w = g(x.toByteArray().let { toFixed(it, 20) })
                out.write(w)
                x = x.add(java.math.BigInteger.ONE).add(java.math.BigInteger(1, w)).mod(mod)
            }
        }
        return out.toByteArray().copyOf(length)
    }

    private fun toFixed(bytes: ByteArray, size: Int): ByteArray =
        if (bytes.size >= size) bytes.copyOfRange(bytes.size - size, bytes.size)
        else ByteArray(size - bytes.size) + bytes

    /** The SHA-1 compression of one 64-byte block (t zero-padded) from the standard H0..H4. */
    private fun g(t: ByteArray): ByteArray {
        val block = t.copyOf(64)
        val h = intArrayOf(0x67452301, 0xEFCDAB89.toInt(), 0x98BADCFE.toInt(), 0x10325476, 0xC3D2E1F0.toInt())
        val w = IntArray(80)
        for (i in 0 until 16) {
            w[i] = ((block[4 * i].toInt() and 0xff) shl 24) or ((block[4 * i + 1].toInt() and 0xff) shl 16) or
                ((block[4 * i + 2].toInt() and 0xff) shl 8) or (block[4 * i + 3].toInt() and 0xff)
        }
        for (i in 16 until 80) w[i] = Integer.rotateLeft(w[i - 3] xor w[i - 8] xor w[i - 14] xor w[i - 16], 1)
        var (a, b, c, d, e) = h
        for (i in 0 until 80) {
            val (f, k) = when (i / 20) {
                0 -> Pair((b and c) or (b.inv() and d), 0x5A827999)
                1 -> Pair(b xor c xor d, 0x6ED9EBA1)
                2 -> Pair((b and c) or (b and d) or (c and d), 0x8F1BBCDC.toInt())
                else -> Pair(b xor c xor d, 0xCA62C1D6.toInt())
            }
            val temp = Integer.rotateLeft(a, 5) + f + e + k + w[i]
            e = d; d = c; c = Integer.rotateLeft(b, 30); b = a; a = temp
        }
        val result = intArrayOf(h[0] + a, h[1] + b, h[2] + c, h[3] + d, h[4] + e)
        return ByteArray(20) { (result[it / 4] ushr (24 - 8 * (it % 4))).toByte() }
    }
}
