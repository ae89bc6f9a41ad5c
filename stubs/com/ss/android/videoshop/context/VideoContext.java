/*
 * Stand-in for the videoshop player's per-context state (com.ss.android.videoshop.context): one per
 * context, keeping the lifecycle handlers registered with it.
 */
package com.ss.android.videoshop.context;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

import com.ss.android.videoshop.api.stub.SimpleLifeCycleVideoHandler;

import java.util.Map;
import java.util.WeakHashMap;

public class VideoContext {
    private static final Map<Context, VideoContext> CONTEXTS = new WeakHashMap<>();

    private final Map<Lifecycle, SimpleLifeCycleVideoHandler> handlers = new WeakHashMap<>();

    public static synchronized VideoContext getVideoContext(Context context) {
        VideoContext videoContext = CONTEXTS.get(context);
        if (videoContext == null) {
            videoContext = new VideoContext();
            CONTEXTS.put(context, videoContext);
        }
        return videoContext;
    }

    public void registerLifeCycleVideoHandler(Lifecycle lifecycle, SimpleLifeCycleVideoHandler handler) {
        handlers.put(lifecycle, handler);
    }
}
