/*
 * Helpers over the Android Keystore for signing keys. They create an EC P-256 key pair under an
 * alias, build a SHA256withECDSA Signature from that alias's private key, and delete aliases one
 * at a time or by prefix. combineKey builds alias strings by joining two ids with a bar. The
 * @SneakyThrows methods rethrow checked exceptions unchecked, while the removal methods turn
 * keystore errors into false.
 */
package app.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.util.LogUtil;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.Calendar;
import java.util.Enumeration;

import lombok.SneakyThrows;

public class KeyStoreUtil {

    @SneakyThrows
    public static KeyPair createKeyPair(String keys, boolean authenticationRequired) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 9999);
        // The pair is generated inside the Android Keystore under the alias keys, where
        // getPrivateKey later finds it.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");

        // This makes a sign-only key on the secp256r1 curve with a SHA-256 digest; when
        // authenticationRequired is true, using the key needs the user to authenticate.
        kpg.initialize(new KeyGenParameterSpec.Builder(
                keys,
                KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(authenticationRequired)
                .build());

        KeyPair keyPair = kpg.generateKeyPair();
        return keyPair;
    }

    @SneakyThrows
    public static Signature createSignature(String alias) {
        Signature signature = null;

        // The algorithm matches the EC key and SHA-256 digest set in createKeyPair.
        signature = Signature.getInstance("SHA256withECDSA");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // A null key from getPrivateKey makes initSign fail rather than returning a Signature.
        signature.initSign(getPrivateKey(alias));

        return signature;
    }

    @SneakyThrows
    private static PrivateKey getPrivateKey(String alias){
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        // A missing alias gives a null entry, which fails this test just like an entry that is not
        // a private key, so both return null.
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            return null;
        }
        return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
    }

    /**
     * Deletes each alias that starts with prefix. It returns true even when none matched, and
     * false on keystore load or access errors.
     */
    public static boolean removeAliasesWithPrefix(String prefix) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Enumeration<String> enu = keyStore.aliases();
            String removeAlias = "";

            while (enu.hasMoreElements()) {
                removeAlias = enu.nextElement();
                LogUtil.debug("removeAlias : " + removeAlias);
                if (removeAlias.startsWith(prefix)) {
                    keyStore.deleteEntry(removeAlias);
                }
            }
            return true;

        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            return false;
        }
    }

    /**
     * Works like removeAliasesWithPrefix but spares keyName. For example, with prefix k, keyName
     * k|u1 and aliases k|u1, k|u2 and x, only k|u2 is deleted.
     */
    public static boolean removeAliasesExcept(String prefix, String keyName) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Enumeration<String> enu = keyStore.aliases();
            String removeAlias = "";

            while (enu.hasMoreElements()) {
                removeAlias = enu.nextElement();
                LogUtil.debug("removeAlias : " + removeAlias + " // " + keyName);
                // TextUtils.equals treats two nulls as equal and does not throw on null.
                if(!TextUtils.equals(removeAlias, keyName)) {
                    if (removeAlias.startsWith(prefix)) {
                        keyStore.deleteEntry(removeAlias);
                    }
                }
            }
            return true;

        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            return false;
        }
    }

    public static String combineKey(String keyID, String userID) {
        // For example, combineKey("key1", "user1") gives key1|user1, and a null part becomes the
        // text null.
        return keyID + "|" + userID;
    }

    /**
     * true means only that deleteEntry raised no exception.
     */
    public static boolean deleteKey(String keys) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(keys);
            return true;

        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            return false;
        }
    }

}
