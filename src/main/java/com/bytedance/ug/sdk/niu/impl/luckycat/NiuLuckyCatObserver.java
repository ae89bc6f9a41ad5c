package com.bytedance.ug.sdk.niu.impl.luckycat;

import com.bytedance.ug.sdk.niu.api.callback.INiuSDKStatusObserver;

/**
 * The SDK as LuckyCat sees it: handed to LuckyCat as its niu config, and an SDK status observer.
 */
public class NiuLuckyCatObserver implements INiuSDKStatusObserver {
}
