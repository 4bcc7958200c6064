/*
 * Converts an int into a fixed-length, big-endian byte array that keeps only its low-order bytes.
 */
package app.dat;

public class ByteUtils {
    public static byte[] intToBytes(int value, int bytesLength) {
        byte[] byteArray = null;
        if (bytesLength > 0) {
            byteArray = new byte[bytesLength];
            // Fills the array from the last index backward, so 0x1234 with length 3 gives 00 12
            // 34. A length of zero or less returns null.
            for (int i = bytesLength - 1; i >= 0; i--) {
                byteArray[i] = (byte) (value & 0xFF);
                value = value >> 8;
            }
        }
        return byteArray;
    }
}
