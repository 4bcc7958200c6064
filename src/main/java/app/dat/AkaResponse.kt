package app.dat

/**
 * The SIM's answer to an AKA AUTHENTICATE (TS 31.102): tag 0xDB followed by length-prefixed RES,
 * CK and IK, or tag 0xDC (synchronisation failure) followed by AUTS.
 */
class AkaResponse(bytes: ByteArray, val failed: Boolean) {
    val resultCode: Int = if (bytes.isEmpty()) 0 else bytes[0].toInt() and 0xff
    val res: ByteArray
    val ck: ByteArray
    val ik: ByteArray
    val auts: ByteArray

    init {
        val fields = ArrayList<ByteArray>()
        var pos = 1
        while (pos < bytes.size) {
            val len = bytes[pos].toInt() and 0xff
            if (pos + 1 + len > bytes.size) break
            fields.add(bytes.copyOfRange(pos + 1, pos + 1 + len))
            pos += 1 + len
        }
        val empty = ByteArray(0)
        if (failed) {
            res = empty; ck = empty; ik = empty
            auts = fields.getOrElse(0) { empty }
        } else {
            res = fields.getOrElse(0) { empty }
            ck = fields.getOrElse(1) { empty }
            ik = fields.getOrElse(2) { empty }
            auts = empty
        }
    }
}
