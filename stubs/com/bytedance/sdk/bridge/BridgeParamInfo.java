// Stand-in for the JS bridge SDK's param info (com.bytedance.sdk.bridge): a named param of the
// call (type 0) or the call's context (type 1).
package com.bytedance.sdk.bridge;

public class BridgeParamInfo {
    public static final int PARAM = 0;
    public static final int CONTEXT = 1;

    public final int paramType;
    public final Class<?> type;
    public final String name;
    public final Object defaultValue;
    public final boolean required;

    public BridgeParamInfo(int paramType) {
        this(paramType, null, null, null, false);
    }

    public BridgeParamInfo(int paramType, Class<?> type, String name, Object defaultValue, boolean required) {
        this.paramType = paramType;
        this.type = type;
        this.name = name;
        this.defaultValue = defaultValue;
        this.required = required;
    }
}
