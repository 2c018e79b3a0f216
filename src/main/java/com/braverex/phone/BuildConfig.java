package com.braverex.phone;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.toy.phone";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "defaultChannel";
    public static final int VERSION_CODE = 2013;
    public static final String VERSION_NAME = "1.2.7";
}
