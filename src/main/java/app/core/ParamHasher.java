/*
 * MD5 of a string's UTF-8 bytes as lower-case hex, for request signing.
 */
package app.core;

import app.feedback.HexUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class ParamHasher {
    public static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            hex[2 * i] = HexUtils.HEX_DIGITS[digest[i] >> 4 & 0xf];
            hex[2 * i + 1] = HexUtils.HEX_DIGITS[digest[i] & 0xf];
        }
        return new String(hex);
    }
}
