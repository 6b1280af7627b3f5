/*
 * Lower-case hex digits, indexed by nibble value.
 */
package app.feedback;

public final class HexUtils {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}
