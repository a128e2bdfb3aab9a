package com.melvivio.nfilter;

import java.security.MessageDigest;

/**
 * Digest and AES helper of the keypads: encode() gives the hex digest of a text under the named
 * digest algorithm (the keypads name it with a hidden literal), encrypt()/encryptAes() the AES
 * encryption of the entered data (AesEncryptor).
 */
public class CryptoHelper {

	private static CryptoHelper instance = null;

	public static synchronized CryptoHelper getInstance() {
		if (instance == null)
			instance = new CryptoHelper();
		return instance;
	}

	public String encode(String algorithm, String text) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xFF));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public String encrypt(byte[] key, byte[] data) throws Exception {
		return AesEncryptor.getInstance().encrypt(key, data);
	}

	public String encryptAes(byte[] key, byte[] data) throws Exception {
		return encrypt(key, data);
	}
}
