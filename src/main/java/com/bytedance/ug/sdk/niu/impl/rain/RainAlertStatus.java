package com.bytedance.ug.sdk.niu.impl.rain;

/**
 * The reply of niu/rain/get_alert/; nothing of it is read.
 */
public class RainAlertStatus {
}
