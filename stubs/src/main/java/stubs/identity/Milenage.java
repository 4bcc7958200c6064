/*
 * Part of the identity stand-in (README: "Stub identity server"): the 3GPP MILENAGE functions
 * (TS 35.206) the network side of the SIM authentication runs; a test's SIM stand-in runs the same
 * functions with the same subscriber key.
 */
package stubs.identity;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Milenage {
    /** A provisioned subscriber: its IMSI, key K and operator variant OPc. */
    public record Subscriber(String imsi, byte[] k, byte[] opc) { }

    /** RES (8 bytes), CK, IK, AK (6 bytes) and MAC-A (8 bytes) for rand, sqn and amf. */
    public record Vector(byte[] res, byte[] ck, byte[] ik, byte[] ak, byte[] macA) { }

    private Milenage() { }

    public static Vector compute(Subscriber sim, byte[] rand, byte[] sqn, byte[] amf) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sim.k(), "AES"));
        byte[] temp = aes.doFinal(xor(rand, sim.opc()));
        byte[] in1 = new byte[16];
        System.arraycopy(sqn, 0, in1, 0, 6);
        System.arraycopy(amf, 0, in1, 6, 2);
        System.arraycopy(sqn, 0, in1, 8, 6);
        System.arraycopy(amf, 0, in1, 14, 2);
        byte[] out1 = xor(aes.doFinal(xor(temp, rotate(xor(in1, sim.opc()), 8))), sim.opc());
        byte[] out2 = out(aes, temp, sim.opc(), 0, 1);
        byte[] out3 = out(aes, temp, sim.opc(), 4, 2);
        byte[] out4 = out(aes, temp, sim.opc(), 8, 4);
        return new Vector(slice(out2, 8, 8), out3, out4, slice(out2, 0, 6), slice(out1, 0, 8));
    }

    /** AUTN = SQN xor AK | AMF | MAC-A. */
    public static byte[] autn(Vector vector, byte[] sqn, byte[] amf) {
        byte[] autn = new byte[16];
        for (int i = 0; i < 6; i++) autn[i] = (byte) (sqn[i] ^ vector.ak()[i]);
        System.arraycopy(amf, 0, autn, 6, 2);
        System.arraycopy(vector.macA(), 0, autn, 8, 8);
        return autn;
    }

    private static byte[] out(Cipher aes, byte[] temp, byte[] opc, int rotateBytes, int c) throws GeneralSecurityException {
        byte[] in = rotate(xor(temp, opc), rotateBytes);
        in[15] ^= (byte) c;
        return xor(aes.doFinal(in), opc);
    }

    private static byte[] rotate(byte[] x, int bytes) {
        byte[] r = new byte[16];
        for (int i = 0; i < 16; i++) r[i] = x[(i + bytes) % 16];
        return r;
    }

    static byte[] xor(byte[] a, byte[] b) {
        byte[] r = new byte[a.length];
        for (int i = 0; i < a.length; i++) r[i] = (byte) (a[i] ^ b[i]);
        return r;
    }

    static byte[] slice(byte[] a, int from, int length) {
        byte[] r = new byte[length];
        System.arraycopy(a, from, r, 0, length);
        return r;
    }
}
