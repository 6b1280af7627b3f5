/*
 * Encodes text to, and decodes it from, a 64-character alphabet. encode pads the plaintext itself
 * with '$' until its byte length is a multiple of 3, so the encoded output is always a whole
 * number of 4-character groups. decodeToString reverses this by decoding and then stripping the
 * trailing '$' characters. Both directions share the alphabet array and the decodeTable built from
 * it at class load.
 */
package app.core;

import android.text.TextUtils;

/**
 * Base64-style codec with a custom alphabet and '$' as padding character.
 */
public abstract class Base64Codec {
    /**
     * 64 entries; a 6-bit value 0..63 is the index, and the entry is the ASCII code of the
     * character that represents it.
     */
    public static final byte[] alphabet = new byte[]{48, 75, 97, 106, 68, 55, 65, 90, 99, 70, 50, 81, 110, 80, 114, 53, 102, 119, 105, 72, 82, 78, 121, 103, 109, 117, 112, 85, 84, 73, 88, 120, 54, 57, 66, 87, 98, 45, 104, 77, 67, 71, 74, 111, 95, 86, 56, 69, 115, 107, 122, 49, 89, 100, 118, 76, 51, 52, 108, 101, 116, 113, 83, 79};
    /**
     * Indexed by ASCII code and filled by the static block with each character's 6-bit value;
     * codes that are not in the alphabet keep the default 0.
     */
    public static final byte[] decodeTable = new byte[128];

    static {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    public static byte[] decode(String encoded) {
        for (int i = 0; i < encoded.length(); i++) {
            byte c = (byte) encoded.charAt(i);
            if (c != '$' && (c < 0 || c >= 128 || decodeTable[c] == -1)) {
                return null;
            }
        }

        // Inputs shorter than one group yield null; longer inputs are sized from length / 4, so
        // any leftover characters after the last full group are ignored.
        if (encoded.length() < 4) {
            return null;
        }

        byte[] result;
        // A '$' in the second-to-last place means the final group carries 1 byte, and a '$' only
        // in the last place means it carries 2. Example: 8 characters ending in "x$" give 2 + 1*3
        // = 5 bytes.
        if (encoded.charAt(encoded.length() - 2) == '$') {
            result = new byte[1 + ((encoded.length() / 4) - 1) * 3];
        } else if (encoded.charAt(encoded.length() - 1) == '$') {
            result = new byte[2 + ((encoded.length() / 4) - 1) * 3];
        } else {
            result = new byte[(encoded.length() / 4) * 3];
        }

        int readIndex = 0;
        int writeIndex = 0;
        // This loop decodes every group except the last; the tail branches below handle the last
        // group so that its padding can be respected.
        while (readIndex < encoded.length() - 4) {
            byte b1 = decodeTable[encoded.charAt(readIndex)];
            byte b2 = decodeTable[encoded.charAt(readIndex + 1)];
            byte b3 = decodeTable[encoded.charAt(readIndex + 2)];
            byte b4 = decodeTable[encoded.charAt(readIndex + 3)];

            // Each group packs four 6-bit values into three bytes: 6+2 bits, then 4+4 bits, then
            // 2+6 bits.
            result[writeIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            result[writeIndex + 1] = (byte) ((b2 << 4) | (b3 >> 2));
            result[writeIndex + 2] = (byte) (b4 | (b3 << 6));

            readIndex += 4;
            writeIndex += 3;
        }

        if (encoded.charAt(encoded.length() - 2) == '$') {
            byte b1 = decodeTable[encoded.charAt(encoded.length() - 4)];
            byte b2 = decodeTable[encoded.charAt(encoded.length() - 3)];
            result[result.length - 1] = (byte) ((b1 << 2) | (b2 >> 4));
        } else if (encoded.charAt(encoded.length() - 1) == '$') {
            byte b1 = decodeTable[encoded.charAt(encoded.length() - 4)];
            byte b2 = decodeTable[encoded.charAt(encoded.length() - 3)];
            byte b3 = decodeTable[encoded.charAt(encoded.length() - 2)];
            result[result.length - 2] = (byte) ((b1 << 2) | (b2 >> 4));
            result[result.length - 1] = (byte) ((b3 >> 2) | (b2 << 4));
        } else {
            byte b1 = decodeTable[encoded.charAt(encoded.length() - 4)];
            byte b2 = decodeTable[encoded.charAt(encoded.length() - 3)];
            byte b3 = decodeTable[encoded.charAt(encoded.length() - 2)];
            byte b4 = decodeTable[encoded.charAt(encoded.length() - 1)];
            result[result.length - 3] = (byte) ((b1 << 2) | (b2 >> 4));
            result[result.length - 2] = (byte) ((b2 << 4) | (b3 >> 2));
            result[result.length - 1] = (byte) (b4 | (b3 << 6));
        }

        return result;
    }

    /**
     * Returns null under 4 characters. When decode returns null, the String constructor throws,
     * and the catch turns that into "".
     */
    public static String decodeToString(String encoded) {
        if (encoded.length() < 4) {
            return null;
        }
        try {
            String decoded = new String(decode(encoded));
            // Strips the '$' characters that encode appended to make the plaintext length a
            // multiple of 3.
            while (decoded.endsWith("$")) {
                decoded = decoded.substring(0, decoded.length() - 1);
            }
            return decoded;
        } catch (Exception ignored) {
            return "";
        }
    }

    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // The remainder is measured in bytes of the platform default charset. Example: "ab" has 2
        // bytes, so one '$' is added, giving 3 bytes and 4 output characters.
        int remainder = text.getBytes().length % 3;
        while (remainder > 0 && remainder < 3) {
            text = text + "$";
            remainder++;
        }

        byte[] input = text.getBytes();
        // After padding, the input length is a multiple of 3, so every 3 bytes become 4 characters
        // and no output padding is needed.
        byte[] output = new byte[(input.length / 3) * 4];

        int readIndex = 0;
        int writeIndex = 0;
        while (readIndex < input.length) {
            output[writeIndex] = alphabet[(input[readIndex] & 0xFC) >> 2];
            output[writeIndex + 1] = alphabet[((input[readIndex] & 3) << 4) + ((input[readIndex + 1] & 0xF0) >> 4)];
            output[writeIndex + 2] = alphabet[((input[readIndex + 1] & 0xF) << 2) + ((input[readIndex + 2] & 0xC0) >> 6)];
            output[writeIndex + 3] = alphabet[input[readIndex + 2] & 0x3F];
            readIndex += 3;
            writeIndex += 4;
        }

        return new String(output);
    }
}
