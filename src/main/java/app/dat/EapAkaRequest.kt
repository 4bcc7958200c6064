package app.dat

import android.util.Base64
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaCommon

/**
 * An EAP-Request/AKA-Challenge (RFC 4187) received as Base64: its identifier, AT_RAND, AT_AUTN
 * and AT_MAC.
 */
class EapAkaRequest private constructor(
    val identifier: Int,
    /** RAND and AUTN, each with its length byte, in hex: the nonce the SIM authenticates. */
    val rand: String,
    val mac: List<Byte>
) {
    companion object {
        private const val AT_RAND = 1
        private const val AT_AUTN = 2
        private const val AT_MAC = 11

        /** Null unless message is an AKA challenge holding RAND, AUTN and MAC. */
        @JvmStatic
        fun parse(message: String): EapAkaRequest? = try {
            val packet = Base64.decode(message, Base64.NO_WRAP)
            if (packet.size < 8 || packet[0].toInt() != 1 || packet[4].toInt() != 23 || packet[5].toInt() != 1) {
                null
            } else {
                val randAt = EapAkaCommon.findAttribute(packet, AT_RAND)
                val autnAt = EapAkaCommon.findAttribute(packet, AT_AUTN)
                val macAt = EapAkaCommon.findAttribute(packet, AT_MAC)
                if (randAt == null || autnAt == null || macAt == null) null
                else EapAkaRequest(
                    packet[1].toInt() and 0xff,
                    HexUtils.bytesToHex(byteArrayOf(16) + packet.copyOfRange(randAt + 4, randAt + 20) +
                        byteArrayOf(16) + packet.copyOfRange(autnAt + 4, autnAt + 20)),
                    packet.copyOfRange(macAt + 4, macAt + 20).toList()
                )
            }
        } catch (e: IndexOutOfBoundsException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
