package codec;

import android.util.Base64;

/**
 * Base64 decoding of the server's encrypted values (standard alphabet, padding and line breaks allowed).
 */
public class Base64Codec {

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }
}
