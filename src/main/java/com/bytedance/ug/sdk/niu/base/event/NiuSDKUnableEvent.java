/*
 * Carries no data; receivers react to the event type itself.
 */
package com.bytedance.ug.sdk.niu.base.event;

public class NiuSDKUnableEvent {
}
