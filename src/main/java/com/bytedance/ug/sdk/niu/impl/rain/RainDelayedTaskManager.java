package com.bytedance.ug.sdk.niu.impl.rain;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Closes a rain or chuxi dialog a while after its page opened over it. Call on the main thread.
 */
public class RainDelayedTaskManager {

    private static final RainDelayedTaskManager INSTANCE = new RainDelayedTaskManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Map<String, Runnable> mTasks = new HashMap<>();

    public static RainDelayedTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes the activity after delayMs unless it is finishing by then; a task of the same key
     * replaces the pending one.
     */
    public void schedule(final String key, Activity activity, long delayMs) {
        // Cancelled in both the map and the handler, so the replaced task neither runs nor stays
        // referenced.
        Runnable pending = mTasks.remove(key);
        if (pending != null) {
            mHandler.removeCallbacks(pending);
        }
        // Weak, so a pending task doesn't keep a closed activity alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Drops its own key first, so a later schedule of the key finds nothing to cancel.
                mTasks.remove(key);
                Activity target = activityRef.get();
                if (target != null && !target.isFinishing() && !target.isDestroyed()) {
                    target.finish();
                }
            }
        };
        mTasks.put(key, task);
        mHandler.postDelayed(task, delayMs);
    }
}
