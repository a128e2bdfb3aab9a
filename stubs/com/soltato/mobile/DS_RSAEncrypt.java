// Stand-in for vendor code that can't be had: only the member UbRsaEncrypterImpl calls, written
// on java.security and javax.crypto.
package com.soltato.mobile;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;

public class DS_RSAEncrypt {
    /**
     * Encrypts data with RSA and PKCS#1 v1.5 padding under the public key given as X.509
     * SubjectPublicKeyInfo, in DER bytes or as its Base64 text (PEM armour allowed). Returns null
     * when the key can't be read or the data doesn't fit the key.
     */
    public static byte[] AsymEncrypt(byte[] publicKey, byte[] data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(toDer(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] toDer(byte[] publicKey) {
        // DER starts with a SEQUENCE tag; anything else is taken for Base64 text
        if (publicKey.length > 0 && publicKey[0] == 0x30) {
            return publicKey;
        }
        String text = new String(publicKey).replaceAll("-----[A-Z ]+-----", "");
        return Base64.getMimeDecoder().decode(text);
    }
}
