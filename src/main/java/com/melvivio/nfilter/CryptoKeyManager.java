/*
 * Wraps one StringResources helper that holds key material and a seeded generator, and builds key
 * setup, base64 encryption and derived random values on it. The key comes from setKey,
 * loadKeyBlocks or fetchKey; initKeyBlocks, which getKeyBytes also runs, then makes a new key pair
 * and initializes the helper with that key and the pair's second block, so the key must be set
 * first. After release the helper reference is null, and methods that use it throw
 * NullPointerException.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.util.Log;

import com.melvivio.nfilter.util.NFilterLOG;

/**
 * Crypto Key 관리
 */
public class CryptoKeyManager {
    /**
     * Pair from the last initKeyBlocks; decryptKey exposes index 0, and initialization uses index
     * 1.
     */
    private byte[][] keyBlocks;
    private byte[] key = null;
    /**
     * Milliseconds, so 300000 is five minutes; changed only through setTimeoutMs.
     */
    private int timeoutMs = 300000;
    private Activity activity = null;
    private StringResources crypto = null;

    public CryptoKeyManager(Activity activity) {
        this.activity = activity;
        crypto = new StringResources();
    }

    public void release() {
        // release writes into this array, so initKeyBlocks must have run before it.
        byte[][] keyBlocks = this.keyBlocks;
        crypto.release();
        keyBlocks[0] = null;
        keyBlocks[1] = null;
        this.keyBlocks = null;
        key = null;
        crypto = null;
    }

    public boolean loadKeyBlocks() {
        byte[][] crypto = this.crypto.generateKeypair();
        // A null first block leaves the current key untouched and reports false.
        if (crypto[0] == null) {
            return false;
        }
        this.key = crypto[0];
        return true;
    }

    public void initKeyBlocks() {
        NFilterLOG.i(KeypadConfig.decodeString(""), KeypadConfig.decodeString(""));
        // Every call replaces the pair, so each getKeyBytes call also renews it.
        this.keyBlocks = this.crypto.generateKeypair();
        this.crypto.initialize(this.key, this.keyBlocks[1]);
    }

    public byte[] getScrambledBytes(int i) {
        byte[] randomBytes = this.crypto.genRandomFromSeed(i);
        for (int i2 = 0; i2 < randomBytes.length; i2++) {
            // Unsigned value mod 92 plus 33 gives 33..124; e.g. byte 0xFF is 255, 255 % 92 = 71,
            // and 71 + 33 = 104.
            randomBytes[i2] = (byte) ((randomBytes[i2] & 255) % 92 + 33 & 255);
        }
        return randomBytes;
    }

    public int[] getPercentDigits(int i) {
        byte[] randomBytes = this.crypto.genRandomFromSeed(i);
        int[] values = new int[randomBytes.length];
        for (int i2 = 0; i2 < randomBytes.length; i2++) {
            // Unsigned value mod 100 gives 0..99; e.g. 0xC8 is 200, which gives 0.
            values[i2] = (randomBytes[i2] & 255) % 100;
        }
        return values;
    }

    public String encryptString(String str) {
        // getBytes uses the platform default charset.
        return this.crypto.base64Encode(this.crypto.encryptWithDerivedKey(str.getBytes()));
    }

    public String encodeBytes(byte[] bytes) {
        return this.crypto.base64Encode(this.crypto.encryptWithDerivedKey(bytes));
    }

    public byte[] getBytesRange(int i, int i2) {
        return this.crypto.genKeyGapString(i, i2);
    }

    public byte[] getKeyBytes(int i) {
        initKeyBlocks();
        return this.crypto.genPermutation(i);
    }

    public void setKey(String str) {
        this.key = this.crypto.base64Decode(str);
    }

    /**
     * Only base64-encodes the first block of the current pair; no decryption happens here.
     */
    public String decryptKey() {
        return this.crypto.base64Encode(this.keyBlocks[0]);
    }

    public String getEncodedKey() {
        return this.crypto.base64Encode(this.key);
    }

    public void setKeyBytes(byte[] bytes) {
        this.crypto.setDerivedKey(bytes);
    }

    /**
     * Walks backward from the last character, XORing alternately with 55 and 110; for length 3,
     * indices 2, 1 and 0 use 55, 110 and 55. An empty string returns an empty string.
     */
    public static String xorDecode(String str) {
        int length = str.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            int i2 = i - 1;
            chars[i] = (char) (str.charAt(i) ^ 55);
            if (i2 < 0) {
                break;
            }
            i = i2 - 1;
            chars[i2] = (char) (str.charAt(i2) ^ 110);
        }
        return new String(chars);
    }

    public byte[] getBytesAt(int i) {
        return this.crypto.genRandomFromSeed(i);
    }

    public int[] getDigits(int i) {
        byte[] randomBytes = this.crypto.genRandomFromSeed(i);
        int[] digits = new int[randomBytes.length];
        for (int i2 = 0; i2 < randomBytes.length; i2++) {
            // Unsigned value mod 10 gives 0..9; e.g. 0x2A is 42, which gives 2.
            digits[i2] = (randomBytes[i2] & 255) % 10;
        }
        return digits;
    }

    public byte[] getCipherBytes(int i, int i2) {
        return this.crypto.genPadString(i, i2);
    }

    public byte[] getEncodedBytes(int i) {
        return this.crypto.genPermutation(i);
    }

    public byte[] getRawBytes(int i) {
        return this.crypto.genSignedPermutation(i);
    }

    public void setTimeoutMs(int i) {
        this.timeoutMs = i;
    }

    private void logDebug(String tag, String message) {
        Log.d(KeypadConfig.decodeString("") + tag + KeypadConfig.decodeString(""), message);
    }

    public void resetCrypto() {
        // 17 is the same step, written 0x11, that removeLast passes to decrementSeed.
        this.crypto.reseed(17);
    }

    public void clearCrypto() {
        this.crypto.resetSeed();
    }

    public boolean fetchKey(String str) {
        XmlParseTask xmlParseTask = new XmlParseTask();
        xmlParseTask.execute(new String[]{str});
        boolean success = false;
        try {
            // Blocks the calling thread, polling every 100 ms until the task reports a result.
            while (xmlParseTask.getResult() == null) {
                if (this.activity != null) {
                    Thread.sleep(100);
                } else {
                    Thread.sleep(100);
                }
            }
            // An empty result keeps the old key and returns false; a thrown exception is logged
            // and also returns false.
            if (!xmlParseTask.getResult().equals("")) {
                this.key = this.crypto.base64Decode(xmlParseTask.getResult());
                success = true;
            }
        } catch (Exception e) {
            NFilterLOG.i(KeypadConfig.decodeString(""), "" + e);
        }
        return success;
    }

    /** The session key (the derived key), base64. */
    public String getSessionKey() {
        return this.crypto.base64Encode(this.crypto.getDerivedKey());
    }

    /** Steps the seed back over the last key's pad. */
    public void removeLast() {
        this.crypto.decrementSeed(0x11);
    }
}
