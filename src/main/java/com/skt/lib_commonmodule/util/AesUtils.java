/*
 * Decrypts a hex-encoded AES ciphertext using a key built from the raw bytes of a string. The
 * plaintext is returned as a String in the platform default charset. Any failure, including a bad
 * key length or malformed hex, is rethrown unchecked through sneakyThrow, so callers receive the
 * original exception without a throws clause.
 */
package com.skt.lib_commonmodule.util;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static byte[] zeroBytes = { (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
            , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
            , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
            , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };

    public static String decrypt(String secretKey, String srcDataHex) {
        try {
            // Null or empty input is returned as it is, before any cipher setup.
            if (TextUtils.isEmpty(srcDataHex)) {
                return srcDataHex;
            }

            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] outs = cipher.doFinal(hexToBytes(srcDataHex));
            return new String(outs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static byte[] hexToBytes(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        // Two hex characters make one byte, and a trailing odd character is ignored. For example,
        // "0aff" gives the bytes 0x0a and 0xff.
        int len = s.length() / 2;
        byte[] buffer = new byte[len];
        for (int i = 0; i < len; i++) {
            buffer[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return buffer;
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
