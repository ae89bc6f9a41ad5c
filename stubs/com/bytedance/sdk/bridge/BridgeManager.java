// Working replacement for the JS bridge SDK's registry (com.bytedance.sdk.bridge): the app registers
// its modules' bridge indexes; a call by bridge name runs the method the index gives on the one
// subscriber of its class, with the call's params by name (of the param's type, else its
// default) and the call's context.
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class BridgeManager {
    private static final Map<Class<?>, IBridgeIndex> INDEXES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> SUBSCRIBERS = new ConcurrentHashMap<>();

    /** One index per class: registering it again changes nothing. */
    public static void registerIndex(IBridgeIndex index) {
        INDEXES.put(index.getClass(), index);
    }

    /** False when no registered index knows the bridge. */
    public static boolean call(String bridgeName, JSONObject params, IBridgeContext context) throws ReflectiveOperationException {
        for (IBridgeIndex index : INDEXES.values()) {
            Map<String, Class<?>> classes = new HashMap<>();
            index.getSubscriberClassMap(classes);
            Class<?> cls = classes.get(bridgeName);
            if (cls == null) {
                continue;
            }
            Map<Class<?>, SubscriberInfo> infos = new HashMap<>();
            index.getSubscriberInfoMap(infos, bridgeName);
            BridgeMethodInfo info = infos.get(cls).getMethodInfo(bridgeName);
            Object[] args = new Object[info.params.length];
            for (int i = 0; i < args.length; i++) {
                BridgeParamInfo param = info.params[i];
                Object value = param.paramType == BridgeParamInfo.CONTEXT ? context : params.opt(param.name);
                if (param.paramType == BridgeParamInfo.PARAM && !param.type.isInstance(value)) {
                    if (param.required) {
                        context.callback(-3, new JSONObject());
                        return true;
                    }
                    value = param.defaultValue;
                }
                args[i] = value;
            }
            Object subscriber = SUBSCRIBERS.get(cls);
            if (subscriber == null) {
                Constructor<?> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                subscriber = constructor.newInstance();
                SUBSCRIBERS.put(cls, subscriber);
            }
            info.method.invoke(subscriber, args);
            return true;
        }
        return false;
    }
}
