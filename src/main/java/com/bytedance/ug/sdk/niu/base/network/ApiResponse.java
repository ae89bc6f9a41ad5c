package com.bytedance.ug.sdk.niu.base.network;

/**
 * The campaign server's reply envelope: code 0 means success and data holds the payload;
 * otherwise message tells why.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    /**
     * May be null even on code 0; ApiCallback treats that as a failure.
     */
    public T data;
}
