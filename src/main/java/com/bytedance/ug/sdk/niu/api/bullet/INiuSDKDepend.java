package com.bytedance.ug.sdk.niu.api.bullet;

import com.bytedance.ies.xbridge.XBridgeMethod;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * What the SDK hands to bullet pages: its bridge methods.
 */
public interface INiuSDKDepend {
    /**
     * Annotated non-null, so return an empty list rather than null.
     */
    @NotNull
    List<Class<? extends XBridgeMethod>> getNiuBridgeMethodClasses();
}
