/*
 * Encrypts and decrypts stored strings with AES/CBC under a key derived from the member manager's
 * device key. encrypt and decrypt fetch that key first and return their input unchanged when it is
 * empty. Otherwise deriveKey hashes it with MD5, and the resulting bytes serve as both the AES key
 * and the IV. The output is Base64 with flag 0.
 */
package crypto2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util2.MemberManager;

/** 저장소 암호화 클래스 */
public class ContextCipher {

	/**
	 * 저장소 암호화
	 */
	public static String encrypt(Context context, String plainTxt) {

		String deviceKey = MemberManager.getInstance(context).getDeviceKey();

		if (TextUtils.isEmpty(deviceKey)) {
			return plainTxt;
		}

		// Key and IV are the same derived bytes, so one plaintext under one device key always
		// encrypts to the same string.
		return encryptWith(plainTxt, deriveKey(context), deriveKey(context), 0);
	}

	/**
	 * @param iv
	 *            초기화 벡터.
	 */
	private static String encryptWith(String plaintext, byte[] derivedKey, byte[] iv, int base64Option) {

		if (TextUtils.isEmpty(plaintext)) {
			return "";
		}

		SecretKeySpec secretKeySpec = new SecretKeySpec(derivedKey, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(iv);

		try {

			Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			ecipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
			byte[] cip = ecipher.doFinal(plaintext.getBytes("UTF-8"));
			// Flag 0 is Base64.DEFAULT, which inserts line breaks; decryptWith must decode with
			// the same flag to read this back.
			String encrypted = Base64.encodeToString(cip, base64Option);

			return encrypted;
		} catch (Exception e) {
			e.printStackTrace();
			// Any cipher or encoding failure yields an empty string, the same result as empty
			// input.
			return "";
		}
	}

	/**
	 * 기기 키의 MD5 해시를 구한다.
	 */
	private static byte[] deriveKey(Context context) {

		String pbe = MemberManager.getInstance(context).getDeviceKey();
		byte[] salt = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// MD5 yields 16 bytes, which sets AES to 128 bits and matches the 16-byte IV that CBC
			// needs; on failure salt stays null.
			salt = digest.digest(pbe.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return salt;
	}

	/**
	 * 저장소 복호화
	 */
	public static String decrypt(Context context, String encrypted) {

		String deviceKey = MemberManager.getInstance(context).getDeviceKey();

		if (TextUtils.isEmpty(deviceKey)) {
			return encrypted;
		}

		return decryptWith(encrypted, deriveKey(context), deriveKey(context), 0);
	}

	/**
	 * @param iv
	 *            초기화 벡터.
	 */
	private static String decryptWith(String encrypted, byte[] derivedKey, byte[] iv, int base64Option) {

		if (TextUtils.isEmpty(encrypted)) {
			return "";
		}

		SecretKeySpec secretKeySpec = new SecretKeySpec(derivedKey, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(iv);

		try {

			Cipher dcipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			dcipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);

			byte[] dec = dcipher.doFinal(Base64.decode(encrypted, base64Option));

			return new String(dec, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Bad Base64, bad padding from a different device key, or any other failure returns an
			// empty string.
			return "";
		}
	}
}
