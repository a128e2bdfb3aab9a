package com.melvivio.nfilter;

/**
 * Helper class for string operations.
 */
public class StringUtils {

    /**
     * Returns the string value, or empty string if value is null or empty.
     */
    public static String valueOrEmpty(String value) {
        if (!isNotEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * Checks if the string is not null and has length > 0.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
