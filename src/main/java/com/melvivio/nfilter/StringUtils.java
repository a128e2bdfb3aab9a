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

    /**
     * Returns the string, or an empty string if it is null.
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads a layout tag: null becomes empty, surrounding blanks are dropped.
     */
    public static String trimTag(String tag) {
        return nullToEmpty(tag).trim();
    }

    public static String parseTag(String tag) {
        return trimTag(tag);
    }

    public static String normalize(String tag) {
        return trimTag(tag);
    }

    /**
     * Decoder of hidden strings: the library's strings are hidden on purpose, this decodes nothing.
     */
    public static String decode(String value) {
        return value;
    }
}
