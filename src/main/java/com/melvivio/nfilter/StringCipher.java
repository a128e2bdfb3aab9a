package com.melvivio.nfilter;

/**
 * Decoder of the library's hidden string literals. The literals are hidden on purpose:
 * this decodes nothing and hands its input back.
 */
public class StringCipher {

    public static String decode(String encoded) {
        return encoded;
    }
}
