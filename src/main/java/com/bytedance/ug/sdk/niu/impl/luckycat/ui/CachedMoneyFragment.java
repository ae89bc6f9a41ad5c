package com.bytedance.ug.sdk.niu.impl.luckycat.ui;

import android.support.v4.app.Fragment;

/**
 * Smallest form the SDK entry needs while CachedMoneyFragment.kt does not compile; the wallet
 * page's work replaces this file with it.
 */
public class CachedMoneyFragment extends Fragment {
}
