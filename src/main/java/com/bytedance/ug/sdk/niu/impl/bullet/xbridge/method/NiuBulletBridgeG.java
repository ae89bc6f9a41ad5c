package com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method;

import com.bytedance.ies.xbridge.XBridgeMethod;

/**
 * One of the SDK's bridge methods, known only by its name in the SDK's list.
 */
public class NiuBulletBridgeG implements XBridgeMethod {
}
