/*
 * Lower-case hex digits, indexed by nibble value, and bytes written with them, high nibble first.
 */
package app.feedback;

public final class HexUtils {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        int pos = 0;
        for (byte b : bytes) {
            hex[pos++] = HEX_DIGITS[b >> 4 & 0xf];
            hex[pos++] = HEX_DIGITS[b & 0xf];
        }
        return new String(hex);
    }
}
