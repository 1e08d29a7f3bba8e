package crypto2;

/**
 * 암호화 모드(암호화/복호화)
 */
public enum ObfuscationMode {
	ENCRYPT, DECRYPT;
}
