package com.bytedance.ug.sdk.niu.api.callback;

/**
 * Observer of the task timer, handed to NiuSDK.addTaskTimerStatusObserver.
 */
public interface ITaskTimerStatusObserver {
}
