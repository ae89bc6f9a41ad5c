package com.bytedance.ug.sdk.niu.base.device;

/**
 * Data of the niu/passport/apply_token/ reply; no field of it is read.
 */
public class ApplyTokenData {
}
