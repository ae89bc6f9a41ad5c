package com.bytedance.ug.sdk.niu.impl.widget;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * A click listener that drops a second tap within MIN_CLICK_INTERVAL_MS of the last one.
 */
public abstract class NiuClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL_MS = 500L;

    /**
     * Starting one interval back means the first tap always passes, even when elapsedRealtime is
     * still below 500.
     */
    private long mLastClickTime = -MIN_CLICK_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or unblock taps.
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        // Only accepted taps restart the window; dropped taps do not extend it.
        mLastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(@NonNull View v);
}
