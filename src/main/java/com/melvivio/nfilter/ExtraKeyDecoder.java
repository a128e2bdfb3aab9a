package com.melvivio.nfilter;

public class ExtraKeyDecoder {
    public static String decode(String encoded) {
        return encoded;
    }

    public static String decodeString(String encoded) {
        return encoded;
    }
}
