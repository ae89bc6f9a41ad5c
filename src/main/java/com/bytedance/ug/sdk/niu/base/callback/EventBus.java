package com.bytedance.ug.sdk.niu.base.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process bus: post hands an event, on the posting thread, to every registered callback
 * declared as NiuCallback of the event's type (or a supertype of it).
 */
public class EventBus {

    private static final CopyOnWriteArrayList<NiuCallback<?>> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void register(NiuCallback<?> callback) {
        // addIfAbsent means a callback registered twice is still called once per event.
        CALLBACKS.addIfAbsent(callback);
    }

    public static void unregister(NiuCallback<?> callback) {
        CALLBACKS.remove(callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void post(Object event) {
        // Iterates a snapshot, so a callback may unregister itself during post.
        for (NiuCallback callback : CALLBACKS) {
            if (eventType(callback).isInstance(event)) {
                callback.onCall(event);
            }
        }
    }

    /**
     * The X of "new NiuCallback<X>() {...}", read from the callback's class; Object when it is not
     * declared there.
     */
    private static Class<?> eventType(NiuCallback<?> callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == NiuCallback.class) {
                // Only the first type argument is read. A lambda, or a generic X, yields no Class
                // here and falls back to Object, which matches every event.
                Type eventType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (eventType instanceof Class) {
                    return (Class<?>) eventType;
                }
            }
        }
        return Object.class;
    }
}
