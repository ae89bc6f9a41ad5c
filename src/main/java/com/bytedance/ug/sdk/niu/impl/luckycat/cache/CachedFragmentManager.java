package com.bytedance.ug.sdk.niu.impl.luckycat.cache;

import com.bytedance.ug.sdk.niu.impl.luckycat.ui.CachedMoneyFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The kept wallet pages, last kept on top: the fragments handed to the host for its task tab, while
 * the host holds them.
 */
public class CachedFragmentManager {

    private static final CachedFragmentManager INSTANCE = new CachedFragmentManager();

    /**
     * Weak, so this list never keeps a fragment alive; cleared entries are skipped on read, not
     * removed.
     */
    private final List<WeakReference<CachedMoneyFragment>> mFragments = new ArrayList<>();

    public static CachedFragmentManager getInstance() {
        return INSTANCE;
    }

    public void pushCachedFragment(CachedMoneyFragment fragment) {
        mFragments.add(new WeakReference<>(fragment));
    }

    /**
     * The top page that the host has added; null when none.
     */
    public CachedMoneyFragment getCachedFragment() {
        // Walks from the end, so the last pushed fragment that is still added wins; cleared or
        // detached ones are passed over.
        for (int i = mFragments.size() - 1; i >= 0; i--) {
            CachedMoneyFragment fragment = mFragments.get(i).get();
            if (fragment != null && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }

    public boolean hasCachedFragment() {
        return getCachedFragment() != null;
    }

    /**
     * Removes the top page from its host.
     */
    public void popCachedFragment() {
        CachedMoneyFragment fragment = getCachedFragment();
        if (fragment != null) {
            // Drops every entry of this fragment, so one pushed twice can't be returned again
            // after its removal.
            mFragments.removeIf(reference -> reference.get() == fragment);
            // Removes it at once, even after the host's state was saved.
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }
}
