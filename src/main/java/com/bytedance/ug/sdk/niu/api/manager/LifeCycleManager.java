/*
 * Registers itself with the running application when first fetched. It then keeps a count of
 * started activities and a weak handle to the last resumed one, and tells each added
 * AppLifecycleCallback when the count leaves zero or returns to it.
 */
package com.bytedance.ug.sdk.niu.api.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ug.sdk.niu.base.config.AppConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the host's activities from the first use on: the top (last resumed) activity, and the
 * app entering the foreground (first activity started) and the background (last one stopped).
 */
public class LifeCycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write, so a callback added during dispatch neither breaks the loop nor receives the
     * event in progress.
     */
    private final List<AppLifecycleCallback> mCallbacks = new CopyOnWriteArrayList<>();

    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);

    private int mStartedCount;

    /**
     * The holder class loads on the first getInstance call, and that is when the manager is built
     * and registered.
     */
    private static class Holder {
        private static final LifeCycleManager INSTANCE = new LifeCycleManager();
    }

    private LifeCycleManager() {
        AppConfig.getInstance().getApplication().registerActivityLifecycleCallbacks(this);
    }

    public static LifeCycleManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    public Activity getTopActivity() {
        return mTopActivity.get();
    }

    public void addLifecycleCallback(AppLifecycleCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only a start that takes the count from 0 to 1 fires foreground. Going
        // from A to B, B starts (1 to 2) before A stops (2 to 1), so the count never reaches zero
        // and no background and foreground pair fires.
        if (mStartedCount++ == 0) {
            for (AppLifecycleCallback callback : mCallbacks) {
                callback.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mStartedCount == 0) {
            for (AppLifecycleCallback callback : mCallbacks) {
                callback.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the top one; because the reference is weak,
        // a top activity can also be collected without this clear.
        if (mTopActivity.get() == activity) {
            mTopActivity.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public interface AppLifecycleCallback {
        void onEnterForeground();

        void onEnterBackground();
    }
}
