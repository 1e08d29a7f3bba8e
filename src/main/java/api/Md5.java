/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as
 * lowercase hex, 32 characters for the 16-byte digest. It returns an empty string if MD5 is
 * unavailable; a null message throws NullPointerException.
 */
package api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());

            byte[] b = md.digest();

            StringBuffer digest = new StringBuffer();

            int hashvalue;
            for (int i = 0; i < b.length; ++i) {
                // & 0xFF maps the signed byte to 0–255, e.g. -1 becomes 255, which prints as "ff";
                // values below 16 get a leading zero, e.g. 10 becomes "0a".
                hashvalue = b[i] & 0xFF;
                String hashString = Integer.toHexString(hashvalue);
                while (hashString.length() < 2) {
                    hashString = "0" + hashString;
                }
                digest.append(hashString);
            }
            return digest.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
