package com.melvivio.nfilter;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the entered data (NFilterTO.aesEncData): AES/CBC/PKCS5Padding with a random IV
 * put in front, base64. A key of 16, 24 or 32 bytes is used as it is, any other is hashed with SHA-256.
 */
public class AesEncryptor {

	private static AesEncryptor instance = null;

	private final SecureRandom random = new SecureRandom();

	public static synchronized AesEncryptor getInstance() {
		if (instance == null)
			instance = new AesEncryptor();
		return instance;
	}

	public String encrypt(byte[] key, byte[] data) throws Exception {
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey(key), "AES"), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(data);
		byte[] out = new byte[iv.length + body.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(body, 0, out, iv.length, body.length);
		return java.util.Base64.getEncoder().encodeToString(out);
	}

	private static byte[] aesKey(byte[] key) throws Exception {
		if (key.length == 16 || key.length == 24 || key.length == 32)
			return key;
		return MessageDigest.getInstance("SHA-256").digest(key);
	}
}
