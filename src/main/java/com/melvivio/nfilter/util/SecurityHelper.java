package com.melvivio.nfilter.util;

/**
 * Decoder of the library's hidden string literals (the literals are hidden on purpose: this
 * decodes nothing and hands its input back), and the system-service hook of the keypad Activities.
 */
public class SecurityHelper {

    public static String decode(String encoded) {
        return encoded;
    }

    public static String decodeString(String encoded) {
        return encoded;
    }

    /** Hands the system service on as it is. */
    public static Object getWrappedSystemService(Object service, String name) {
        return service;
    }
}
