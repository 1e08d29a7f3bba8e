package crypto2;

import com.skt.lib_commonmodule.util.StringUtil;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import codec.Base64Codec;

/**
 * 인자로 넘겨온 문자열을 암호화 하기 위한 클래스.
 */
public class StringObfuscator implements ObfuscationTables {

	public final String aesKey = "$ZEM_2_#APP_con@";
	public final String transformation = "AES/CBC/PKCS5PADDING";
	public final String decodeLabel = "AES_DECODE";
	public final String algorithm = "AES";
	public final String charsetName = "UTF-8";

	/**
	 * Linear scan of the table; returns -1 when the character is absent.
	 */
	private int indexOfChar(char c) {

		int i = 0;
		for (char eachChar : ALPHABET) {

			if (eachChar == c) {
				return i;
			}

			i++;
		}

		return -1;

	}

	/**
	 * 문자열을 복호화 한다.
	 */
	public String decode(String encrypted) {

		if (StringUtil.isNullOrBlank(encrypted) == true) {
			return encrypted;
		}

		StringBuilder sb = new StringBuilder();

		int index = 0;
		int replaceValue = 0;
		for (char eachChar : encrypted.toCharArray()) {

			// Even positions carry the shift and odd positions the shifted character; an
			// odd-length input's last character is read as a shift and dropped.
			if (index % 2 == 0) {
				replaceValue = indexOfChar(eachChar);
			} else {

				int charIndex = indexOfChar(eachChar);
				char replaceChar = shiftChar(ObfuscationMode.DECRYPT, replaceValue, charIndex);
				sb.append(replaceChar);
			}

			index++;

		}

		return sb.toString();
	}

	/**
	 * 문자열을 암호화 한다.
	 */
	public String encode(String value) {

		if (StringUtil.isNullOrBlank(value) == true) {
			return value;
		}

		StringBuilder sb = new StringBuilder();

		Random random = new Random();

		// Each input character becomes two output characters, so N characters encode to 2N.
		for (char eachChar : value.toCharArray()) {

			int randomNum = random.nextInt(ObfuscationTables.ALPHABET.length - 1);
			int charIndex = indexOfChar(eachChar);

			sb.append(ObfuscationTables.ALPHABET[randomNum]);
			sb.append(shiftChar(ObfuscationMode.ENCRYPT, randomNum, charIndex));
		}

		return sb.toString();
	}

	/**
	 * Shifts wrap around the table length. For a table of 10 entries, shift 3 and index 1, ENCRYPT
	 * gives 1-3+10=8 and DECRYPT gives 8+3-10=1, restoring the original.
	 */
	private char shiftChar(ObfuscationMode mode, int randomNum, int charIndex) {
		if (ObfuscationMode.ENCRYPT == mode) {
			charIndex -= randomNum;
			if (charIndex < 0) {
				charIndex += ObfuscationTables.ALPHABET.length;
			}
		} else if (ObfuscationMode.DECRYPT == mode) {

			charIndex += randomNum;
			if (charIndex >= ObfuscationTables.ALPHABET.length) {
				charIndex -= ObfuscationTables.ALPHABET.length;
			}
		}

		return ObfuscationTables.ALPHABET[charIndex];
	}

	public String decryptAes(String key, String decodeValue) {

		String result = "";
		try {
			byte[] decodedBytes = Base64Codec.decode(decodeValue);

			// The IV bytes must number 16 for AES/CBC, or init throws.
			IvParameterSpec ivParameterSpec = new IvParameterSpec(aesKey.getBytes());
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), algorithm);

			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

			result = new String(cipher.doFinal(decodedBytes), charsetName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any failure, including a key whose byte length is not a valid AES size, leaves the
		// result empty.
		return result;
	}

}
