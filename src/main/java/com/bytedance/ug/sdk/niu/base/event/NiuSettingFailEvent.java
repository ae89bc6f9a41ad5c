/*
 * Event pairing a scene code with a failure code, both set by the constructor.
 */
package com.bytedance.ug.sdk.niu.base.event;

public class NiuSettingFailEvent {
    public int scene;
    public int failCode;

    public NiuSettingFailEvent(int scene, int failCode) {
        this.scene = scene;
        this.failCode = failCode;
    }
}
