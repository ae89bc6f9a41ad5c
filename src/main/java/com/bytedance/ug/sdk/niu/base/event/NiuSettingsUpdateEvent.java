/*
 * Event with one public flag, upgrade, which stays false unless set.
 */
package com.bytedance.ug.sdk.niu.base.event;

public class NiuSettingsUpdateEvent {
    public boolean upgrade;
}
