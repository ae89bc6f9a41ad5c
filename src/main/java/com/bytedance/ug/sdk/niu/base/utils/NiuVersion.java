package com.bytedance.ug.sdk.niu.base.utils;

/**
 * Versions of the SDK and of the API it speaks.
 */
public class NiuVersion {

    private static final int API_VERSION_CODE = 1;

    /**
     * Sent as niu_sdk_version; API_VERSION_CODE is sent as niu_api_version.
     */
    private static final int SDK_VERSION_CODE = 100;

    private static final String VERSION_NAME = "1.0.0";

    public static int getApiVersionCode() {
        return API_VERSION_CODE;
    }

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
