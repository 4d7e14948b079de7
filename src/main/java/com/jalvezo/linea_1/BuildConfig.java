package com.jalvezo.linea_1;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalvezo.linea_1";
    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 48;
    public static final String VERSION_NAME = "4.3.1";

}
