package com.seldanex.mod.a22;

public final class BuildConfig {
	public static final String LIBRARY_PACKAGE_NAME = "com.seldanex.mod.a22";

	public static final String BUILD_TYPE = "release";

	public static final boolean DEBUG = false;

	public static final String VERSION_NAME = "1.0";

	public static final int VERSION_CODE = 1;

	public static final String FLAVOR = "live";

	public static final String BASE_DOMAIN = "https://w22.service.example";
}
