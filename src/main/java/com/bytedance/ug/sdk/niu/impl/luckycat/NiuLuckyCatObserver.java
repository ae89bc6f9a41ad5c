package com.bytedance.ug.sdk.niu.impl.luckycat;

import com.bytedance.ug.sdk.niu.api.callback.INiuSDKStatusObserver;

/**
 * Tells LuckyCat of the SDK's status. Smallest form the SDK entry needs.
 */
public class NiuLuckyCatObserver implements INiuSDKStatusObserver {
}
