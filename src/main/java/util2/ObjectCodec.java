/*
 * Turns a Serializable into text and back. The Java serialization bytes are written as two letters
 * per byte, each letter being 'a' plus a 4-bit nibble, so 'a' to 'p' stand for 0 to 15. On
 * failure, encodeObject returns an empty string and decodeObject returns null instead of throwing.
 */
package util2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectCodec {

    public static byte[] hexToBytes(String s) {
        byte x[] = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2) {
            // Reverses bytesToHex: "dm" gives (3 << 4) + 12 = 60. An odd-length string makes
            // charAt(i + 1) throw, which decodeObject catches and turns into null.
            x[i / 2] = (byte) ((s.charAt(i) - 97) << 4);
            x[i / 2] += s.charAt(i + 1) - 97;
        }
        return x;
    }

    public static Object decodeObject(String serializedObject) {
        // Null or empty input gives null, so the empty string from encodeObject(null) decodes back
        // to null.
        if (serializedObject == null || serializedObject.length() == 0) {
            return null;
        }

        try {
            ByteArrayInputStream b = new ByteArrayInputStream(hexToBytes(serializedObject));
            ObjectInputStream oin = new ObjectInputStream(b);
            return oin.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String bytesToHex(byte[] bs) {
        StringBuffer h = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            // The mask keeps the high nibble in range even though shifting a byte keeps its sign:
            // 0xF0 (-16) >> 4 is -1, and & 0x0F gives 15, which is 'p'.
            h.append((char) (97 + ((bs[i] >> 4) & 0x0F)));
            h.append((char) (97 + (bs[i] & 0x0F)));
        }
        return h.toString();
    }

    public static String encodeObject(Serializable object) {
        if (object == null) {
            return "";
        }

        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream oout = new ObjectOutputStream(b);
            oout.writeObject(object);
            // Closing before toByteArray flushes all buffered serialization data into b.
            oout.close();
            return bytesToHex(b.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
