package com.bytedance.ug.sdk.niu.api.config;

/**
 * The host's event reporting, given in NiuSDKConfig.
 */
public interface INiuEventConfig {
}
