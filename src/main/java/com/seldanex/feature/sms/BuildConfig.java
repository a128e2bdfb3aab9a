package com.seldanex.feature.sms;

public final class BuildConfig {
	public static final String LIBRARY_PACKAGE_NAME = decode("");

	public static final String BUILD_TYPE = decode("");

	public static final boolean DEBUG = false;

	public static final String VERSION_NAME = decode("");

	public static final int VERSION_CODE = 1;

	public static String decode(Object encrypted) {
		final String temp = (String) encrypted;
		final char[] dec = new char[temp.length()];

		for (int i = dec.length - 1; i >= 0; i -= 2) {
			dec[i] = (char) (temp.charAt(i) ^ 0x5e);

			if ((i - 1) < 0) {
				break;
			}

			dec[i - 1] = (char) (temp.charAt(i - 1) ^ 0x24);
		}

		return new String(dec);
	}
}
