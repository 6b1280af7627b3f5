/*
 * Builds a signed request envelope. buildRequest fills a header with fixed identifiers, a
 * timestamp, a nonce and the serialized params, then calls sign, which hashes selected header
 * fields with SHA-1. The finished header is encoded with Base64Codec and returned under the key
 * code2. sign depends on buildRequest having already put every field it reads.
 */
package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import app.feedback.HexUtils;

import org.json.JSONObject;

public abstract class RequestSigner {
    public static JSONObject buildRequest(JSONObject params) {
        JSONObject root = new JSONObject();
        JSONObject header = new JSONObject();

        try {
            // The access key is kept encoded and is recovered with Base64Codec at each call.
            header.put("access_key", Base64Codec.decodeToString("nRIUT6WrWbgngb7ArYmdpLN9gGsHXOi9R0ai"));
            header.put("version", "1.0");
            header.put("timestamp", System.currentTimeMillis());
            // The nonce is in 0..999; sign reads it back with optString, so it enters the hash as
            // decimal text.
            header.put("nonce", new Random().nextInt(1000));
            header.put("aid", "YOUR_AID");
            header.put("medium_id", "YOUR_MEDIUM_ID");
            header.put("component_id", "17");
            header.put("app_package_name", "com.baidu.mobads.demo.main");
            header.put("params", params.toString());
            // Must come last, because sign reads the other fields back from this header; the sign
            // field itself is not hashed.
            header.put("sign", sign(header));

            root.put("code2", Base64Codec.encode(header.toString()));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return root;
    }

    public static String sign(JSONObject header) {
        String result = "";

        try {
            // The order of concatenation is part of the signature. account is never set by
            // buildRequest, so optString contributes "". The encoded suffix is a constant appended
            // after the nonce.
            String raw = header.optString("aid")
                    + header.optString("medium_id")
                    + header.optString("component_id")
                    + header.optString("account")
                    + ParamHasher.hash(header.optString("params"))
                    + header.optLong("timestamp", System.currentTimeMillis())
                    + header.optString("nonce")
                    + Base64Codec.decodeToString("mvDsnHm1PAD4PjFBPj-hn164uj99uhRznWR1PjDdmhDb");

            byte[] digest;
            try {
                // getBytes uses the platform default charset, so non-ASCII params change the hash
                // input with that charset.
                byte[] hashed = MessageDigest.getInstance("SHA-1").digest(raw.getBytes());
                if (hashed == null) {
                    throw new IllegalArgumentException("data == null");
                }
                digest = hashed.clone();
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform is required to provide SHA-1, so this exception is treated
                // as impossible.
                throw new AssertionError(e);
            }

            // Two hex characters per digest byte, high nibble first
            result = HexUtils.toHex(digest);
        } catch (Throwable t) {
            // On any failure, result stays "" and the request carries an empty sign.
            t.printStackTrace();
        }

        return result;
    }
}
