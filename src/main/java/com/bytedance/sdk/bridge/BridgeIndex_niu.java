/*
 * Registers two bridge handler classes under their bridge names and, on request, builds reflective
 * method records for them. Both maps are static, so every instance shares one registry.
 * getSubscriberClassMap fills the name-to-class map. getSubscriberInfoMap resolves one name to its
 * class, calls putSubscriberInfoMap to reflect that class's handler method, and copies everything
 * registered so far to the caller. Each handler is recorded as protected and ASYNC, with one
 * parameter descriptor per declared parameter.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.bytedance.ug.sdk.niu.impl.luckycat.bridge.GeckoInfoGetter;
import com.bytedance.ug.sdk.niu.impl.luckycat.bridge.GeckoInfoUpdater;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class BridgeIndex_niu implements IBridgeIndex {

    /**
     * Maps each handler class to its SubscriberInfo, which holds that class's method records keyed
     * by bridge name.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap;
    private static Map<String, Class<?>> sClassNameMap;
    static {
        sSubscriberInfoMap = new HashMap<>();
        sClassNameMap = new HashMap<>();
    }

    private void getSubscriberClassMap() {
        try{
            sClassNameMap.put("luckycatUpdateGeckoInfo", GeckoInfoUpdater.class);
        } catch (Exception e){
            e.printStackTrace();
        }

        try{
            sClassNameMap.put("luckycatGetGeckoInfo", GeckoInfoGetter.class);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reuses the class's existing SubscriberInfo, so a second method for the same class is added
     * beside the first. setAccessible lets the record invoke a non-public method later.
     */
    private static void putSubscriberInfo(Class<?> cls, Method method, String bridgeName, String privilege, String type, BridgeParamInfo[] params){
        method.setAccessible(true);
        SubscriberInfo subscriberInfo = null;
        if(sSubscriberInfoMap.containsKey(cls)){
            subscriberInfo = sSubscriberInfoMap.get(cls);
        }else{
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(cls, subscriberInfo);
        }
        BridgeMethodInfo bridgeMethodInfo = new BridgeMethodInfo(method, bridgeName, privilege, type, params);
        subscriberInfo.putMethodInfo(bridgeName, bridgeMethodInfo);
    }

    public void getSubscriberClassMap(Map<String, Class<?>> subscriberMap){
        getSubscriberClassMap();
        subscriberMap.putAll(sClassNameMap);
    }

    /**
     * The name map is filled lazily on first use. On fresh state, "luckycatGetGeckoInfo" fills the
     * name map with both entries, builds GeckoInfoGetter's record, and gives the caller one class
     * entry. An unknown name adds nothing new but still copies any earlier records.
     */
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> subscriberInfoMap, String className){
        if(sClassNameMap.isEmpty()){
            getSubscriberClassMap();
        }
        if(sClassNameMap.containsKey(className)){
            putSubscriberInfoMap(sClassNameMap.get(className));
        }
        subscriberInfoMap.putAll(sSubscriberInfoMap);
    }

    public void putSubscriberInfoMap(Class<?> cls){
        if(cls.equals(GeckoInfoUpdater.class)){
            try {
                Method method = GeckoInfoUpdater.class.getDeclaredMethod("updateGeckoInfo", IBridgeContext.class);
                putSubscriberInfo(GeckoInfoUpdater.class, method, "luckycatUpdateGeckoInfo", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Reached only when reflection fails; it drops any earlier entry so the class has no
            // record.
            sSubscriberInfoMap.remove(GeckoInfoUpdater.class);
            return;
        }

        if(cls.equals(GeckoInfoGetter.class)){
            try {
                Method method = GeckoInfoGetter.class.getDeclaredMethod("getGeckoInfo", JSONArray.class, IBridgeContext.class);
                putSubscriberInfo(GeckoInfoGetter.class, method, "luckycatGetGeckoInfo", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, JSONArray.class, "channels", null, false), new BridgeParamInfo(1)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            sSubscriberInfoMap.remove(GeckoInfoGetter.class);
            return;
        }
    }
}
