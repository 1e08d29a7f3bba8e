/*
 * Parses bytes as an X.509 certificate and returns its SHA-1 digest in Base64.
 */
package util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class CertificateHasher {
    public static String certificateSha1Base64(byte[] cert) {
        // Remains null if parsing or the digest lookup throws; the error is only printed.
        String base64CertHashStr = null;
        ByteArrayInputStream inStream = new ByteArrayInputStream(cert);

        try {
            X509Certificate cX509cert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(inStream);
            // Hashing getEncoded() covers the parsed certificate, not any bytes around it.
            base64CertHashStr = Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(cX509cert.getEncoded()), 3);
        } catch (CertificateException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return base64CertHashStr;
    }
}
