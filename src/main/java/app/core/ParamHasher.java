/*
 * MD5 of a string's UTF-8 bytes as lower-case hex, for request signing.
 */
package app.core;

import app.feedback.HexUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class ParamHasher {
    public static String hash(String text) throws Exception {
        return HexUtils.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
