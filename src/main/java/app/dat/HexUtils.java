/*
 * Static helpers that convert between hex text and byte arrays and join two byte arrays.
 */
package app.dat;

public class HexUtils {
    /**
     * Accepts upper and lower case, so 'B' and 'b' both give 11; any other character throws
     * RuntimeException.
     */
    public static int hexCharToInt(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }

        throw new RuntimeException ("invalid hex char '" + c + "'");
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;

        final char [] hexcharset = "0123456789abcdef".toCharArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The & 0x0F after the shift drops sign-extension bits, so byte -1 (0xFF) becomes "ff"
            // and the index stays within 0 to 15.
            sb.append(hexcharset[(bytes[i] >> 4) & 0x0F]).append(hexcharset[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Expects an even-length string: "0aFF" gives {0x0A, (byte)0xFF}. With an odd length, the last
     * charAt(i+1) is past the end and throws.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null)
            return null;

        int len = hex.length();
        byte[] bytes = new byte[len/2];
        for (int i = 0; i < len; i += 2) {
            bytes[i/2] = (byte) ((hexCharToInt(hex.charAt(i)) << 4) | (hexCharToInt(hex.charAt(i+1))));
        }
        return bytes;
    }

    /**
     * Returns bytes1 followed by bytes2 in a new array; neither argument may be null.
     */
    public static byte[] concatBytes(byte[] bytes1, byte[] bytes2) {
        byte[] bytes = new byte[bytes1.length + bytes2.length];
        System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes, bytes1.length, bytes2.length);
        return bytes;
    }

}
