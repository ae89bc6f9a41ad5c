package com.bytedance.ug.sdk.niu.impl.luckycat.cache;

/**
 * The kept wallet pages. Smallest form the SDK entry needs: none is kept.
 */
public class CachedFragmentManager {

    private static final CachedFragmentManager INSTANCE = new CachedFragmentManager();

    public static CachedFragmentManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCachedFragment() {
        return false;
    }

    public void popCachedFragment() {
    }
}
