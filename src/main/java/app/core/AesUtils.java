/*
 * Decrypts a Base64 string with AES in CBC mode and PKCS7 padding, and returns the UTF-8
 * plaintext, or an empty string when any step throws.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesUtils {
    public static String decryptAes(String encrypted) {
        String result = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] keyBytes = Base64.decode("YmFpZHVtb2J0ZXN0c2RrMQ==", Base64.DEFAULT);
            String keyString = new String(keyBytes);
            // The key and the IV are built from the same bytes, and CBC needs a 16-byte IV, so
            // init throws unless those bytes number exactly 16.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyString.getBytes(Charset.forName("UTF-8")), "AES"), new IvParameterSpec(keyString.getBytes(Charset.forName("UTF-8"))));
            byte[] decoded = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] decrypted = cipher.doFinal(decoded);
            result = new String(decrypted, Charset.forName("UTF-8"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }
}
