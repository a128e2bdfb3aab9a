/*
 * Encrypts a password through the RSA encoder block and decrypts the result with a JDK key pair,
 * to check both the cipher settings and the text the encoder hands to the cipher.
 */
package com.seldanex.core.security;

import static org.junit.Assert.assertEquals;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.util.rsablock.UbRsaEncoder;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UbRsaEncrypterImplTest {

	@Test
	public void encodedDataDecryptsWithThePrivateKeyToItsDigits() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		// getEncoded gives the X.509 form of the public key, and the encoder receives it as Base64
		// text.
		String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

		String encoded = Ubm.INSTANCE.<UbRsaEncoder>getBlock(UbRsaEncoder.class)
				.encode("(^)~pw".getBytes(StandardCharsets.UTF_8), publicKey);

		// Decryption uses RSA/ECB/PKCS1Padding, so the encoder's output must match that padding to
		// decrypt at all.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		// The result is not the input: "(^)~" comes back as "1029" while "pw" passes through
		// unchanged.
		assertEquals("1029pw", new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8));
	}
}
