package com.bytedance.ug.sdk.niu.impl.task;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The feed's task: it is ready once the feed has shown and the app's common params are there.
 */
public class FeedTaskManager {

    private static final String TAG = "FeedTaskManager";

    private static final FeedTaskManager INSTANCE = new FeedTaskManager();

    /**
     * Sources may be reported from any thread. A source reported twice is kept once.
     */
    private final Set<String> mReadySources = new CopyOnWriteArraySet<>();

    private volatile boolean mFeedShown;

    public static FeedTaskManager getInstance() {
        return INSTANCE;
    }

    public void onSourceReady(String source) {
        mReadySources.add(source);
        checkReady();
    }

    public void onFeedShow() {
        mFeedShown = true;
        checkReady();
    }

    /**
     * Both conditions are needed, and they may come in either order. Once both hold, every later
     * call logs "ready" again.
     */
    private void checkReady() {
        if (mFeedShown && mReadySources.contains("app")) {
            NiuLogger.i(TAG, "feed task ready");
        }
    }
}
