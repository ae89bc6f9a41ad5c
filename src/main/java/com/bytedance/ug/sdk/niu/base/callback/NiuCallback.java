package com.bytedance.ug.sdk.niu.base.callback;

/**
 * Subscriber of the EventBus; it receives the events of the type it is declared with.
 */
public interface NiuCallback<T> {
    /**
     * Declare the type on an anonymous class; a lambda receives every posted event.
     */
    void onCall(T event);
}
