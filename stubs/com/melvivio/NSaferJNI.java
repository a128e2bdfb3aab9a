package com.melvivio;

/*
 * Stand-in for the keypad library's native crypto engine (no native library of it can be had).
 * A small working replacement in plain Java with the JDK's own algorithms, only the members the
 * library's Java code calls. Its output is not compatible with the native engine or with the
 * server that decrypts the real engine's data.
 *
 * Algorithm ids as the callers use them:
 *   key pairs and derivation (5, 2): X25519; a pair is {public key, private key} (X.509 / PKCS#8
 *     encodings); the derived key is SHA-256 of the shared secret.
 *   encryption 4 and 5: AES-256-CTR from a zero counter, so byte i of the output depends only on
 *     byte i of the input and the two ids agree: the keypads encrypt each key with 5, keep one byte
 *     of it, and later decrypt the bytes kept with 4.
 *   signature 7: HMAC-SHA256.
 * AES and HMAC keys are SHA-256 of the key bytes given, so any key length works.
 */

import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NSaferJNI {

    private static final int OK = 0;
    private static final int ERR_ALGORITHM = -1;
    private static final int ERR_INPUT = -2;
    private static final int ERR_CRYPTO = -3;

    private final SecureRandom random = new SecureRandom();
    private int status = OK;
    private long counter = 0;

    public int N_GetStatusCode() {
        return status;
    }

    public byte[][] N_GenerateKeypair(int algorithm, int curve) {
        byte[][] pair = new byte[2][];
        if (algorithm != 5) {
            status = ERR_ALGORITHM;
            return pair;
        }
        try {
            KeyPair kp = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            pair[0] = kp.getPublic().getEncoded();
            pair[1] = kp.getPrivate().getEncoded();
            status = OK;
        } catch (Exception e) {
            status = ERR_CRYPTO;
        }
        return pair;
    }

    /** Derives the shared key of a peer's public key and one's own private key. */
    public byte[] N_DeriveKey(int algorithm, int curve, byte[] peerPublic, byte[] ownPrivate) {
        if (algorithm != 5) {
            status = ERR_ALGORITHM;
            return null;
        }
        if (peerPublic == null || ownPrivate == null) {
            status = ERR_INPUT;
            return null;
        }
        try {
            KeyFactory factory = KeyFactory.getInstance("X25519");
            PublicKey pub = factory.generatePublic(new X509EncodedKeySpec(peerPublic));
            PrivateKey priv = factory.generatePrivate(new PKCS8EncodedKeySpec(ownPrivate));
            KeyAgreement agreement = KeyAgreement.getInstance("X25519");
            agreement.init(priv);
            agreement.doPhase(pub, true);
            status = OK;
            return sha256(agreement.generateSecret());
        } catch (Exception e) {
            status = ERR_CRYPTO;
            return null;
        }
    }

    public byte[] N_Encrypt(int algorithm, byte[] key, byte[] data) {
        return crypt(algorithm, key, data, true);
    }

    public byte[] N_Decrypt(int algorithm, byte[] key, byte[] data) {
        return crypt(algorithm, key, data, false);
    }

    private byte[] crypt(int algorithm, byte[] key, byte[] data, boolean encrypt) {
        if (key == null || data == null) {
            status = ERR_INPUT;
            return null;
        }
        if (algorithm != 4 && algorithm != 5) {
            status = ERR_ALGORITHM;
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(sha256(key), "AES"), new IvParameterSpec(new byte[16]));
            byte[] out = cipher.doFinal(data);
            status = OK;
            return out;
        } catch (Exception e) {
            status = ERR_CRYPTO;
            return null;
        }
    }

    public byte[] N_Sign(int algorithm, byte[] key, byte[] data) {
        if (algorithm != 7) {
            status = ERR_ALGORITHM;
            return null;
        }
        if (data == null) {
            status = ERR_INPUT;
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sha256(key == null ? new byte[0] : key), "HmacSHA256"));
            status = OK;
            return mac.doFinal(data);
        } catch (Exception e) {
            status = ERR_CRYPTO;
            return null;
        }
    }

    /** 0 when the signature is the one of data under the key (cert), else an error code. */
    public int N_Verify(int algorithm, byte[] sign, byte[] data, byte[] cert) {
        byte[] expected = N_Sign(algorithm, cert, data);
        if (expected == null)
            return status;
        return (sign != null && MessageDigest.isEqual(expected, sign)) ? OK : ERR_CRYPTO;
    }

    /** num pseudo-random bytes drawn from the seed (a new draw at each call). */
    public byte[] N_GenRandFromSeed(byte[] seed, int num) {
        if (num < 0) {
            status = ERR_INPUT;
            return null;
        }
        status = OK;
        return stream(seed, num);
    }

    /** A random permutation of 0..length-1, drawn from the key. */
    public byte[] N_GenPermutation(byte[] key, int length) {
        if (length < 0 || length > 256) {
            status = ERR_INPUT;
            return null;
        }
        byte[] perm = new byte[length];
        for (int i = 0; i < length; i++)
            perm[i] = (byte) i;
        byte[] draw = stream(key, length * 4);
        ByteBuffer buffer = ByteBuffer.wrap(draw);
        for (int i = length - 1; i > 0; i--) {
            int j = (int) ((buffer.getInt() & 0xFFFFFFFFL) % (i + 1));
            byte t = perm[i];
            perm[i] = perm[j];
            perm[j] = t;
        }
        status = OK;
        return perm;
    }

    /**
     * A pad of keyValue random positions for a token of strLength characters:
     * byte 0 is strLength, bytes 1..keyValue distinct positions in [0, strLength).
     */
    public byte[] N_GenPadString(byte[] seed, int keyValue, int strLength) {
        if (keyValue < 0 || strLength <= 0 || keyValue > strLength || strLength > 255) {
            status = ERR_INPUT;
            return null;
        }
        byte[] perm = N_GenPermutation(seed, strLength);
        byte[] pad = new byte[keyValue + 1];
        pad[0] = (byte) strLength;
        System.arraycopy(perm, 0, pad, 1, keyValue);
        return pad;
    }

    /** count+1 distinct values in [0, max], drawn from the signature. */
    public byte[] N_GenKeyGapString(byte[] signature, int count, int max) {
        if (count < 0 || max < count || max > 255) {
            status = ERR_INPUT;
            return null;
        }
        byte[] perm = N_GenPermutation(signature, max + 1);
        return Arrays.copyOf(perm, count + 1);
    }

    public String N_Base64Encode(byte[] data) {
        if (data == null) {
            status = ERR_INPUT;
            return null;
        }
        status = OK;
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] N_Base64Decode(String data) {
        try {
            status = OK;
            return Base64.getMimeDecoder().decode(data);
        } catch (Exception e) {
            status = ERR_INPUT;
            return null;
        }
    }

    /** Prints a hex dump of the bytes, headed by the two labels. */
    public void N_FHexDump(byte[] data, String label, String note) {
        StringBuilder out = new StringBuilder();
        out.append(label).append(' ').append(note).append('\n');
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                out.append(String.format("%02x", data[i] & 0xFF));
                out.append((i % 16 == 15) ? '\n' : ' ');
            }
        }
        System.out.println(out);
    }

    /** Bytes of SHA-256(seed | draw counter | block counter), a new draw at each call. */
    private byte[] stream(byte[] seed, int num) {
        byte[] out = new byte[num];
        long draw;
        synchronized (this) {
            draw = counter++;
        }
        byte[] nonce = new byte[8];
        random.nextBytes(nonce);
        int pos = 0;
        for (int block = 0; pos < num; block++) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                if (seed != null)
                    md.update(seed);
                md.update(nonce);
                md.update(ByteBuffer.allocate(12).putLong(draw).putInt(block).array());
                byte[] h = md.digest();
                int n = Math.min(h.length, num - pos);
                System.arraycopy(h, 0, out, pos, n);
                pos += n;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
