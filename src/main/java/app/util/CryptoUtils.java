/*
 * Hashes a string's bytes with SHA-256 and returns the hash as standard Base64 without line
 * breaks. It also encodes and decodes URL-safe Base64 with no padding or wrapping. Encode and
 * decode both use the platform default charset, so text round-trips on the same device.
 */
package app.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils {
    public static String sha256(String base) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes());
            byte[] hash = digest.digest();
            // Standard alphabet with padding, e.g. the 32-byte hash always encodes to 44
            // characters.
            String sha256 = Base64.encodeToString(hash, Base64.NO_WRAP);
            return sha256;
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String base64Encode(String target) {
        return Base64.encodeToString(target.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String base64Decode(String target) {
        return new String(Base64.decode(target, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
    }
}
