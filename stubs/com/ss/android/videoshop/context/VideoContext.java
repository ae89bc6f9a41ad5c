/*
 * Stand-in for the videoshop player's per-context state (com.ss.android.videoshop.context). The
 * video view follows its host's lifecycle itself, so a lifecycle handler registered here is told
 * nothing and is not kept.
 */
package com.ss.android.videoshop.context;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

import com.ss.android.videoshop.api.stub.SimpleLifeCycleVideoHandler;

public class VideoContext {
    private static final VideoContext INSTANCE = new VideoContext();

    public static VideoContext getVideoContext(Context context) {
        return INSTANCE;
    }

    public void registerLifeCycleVideoHandler(Lifecycle lifecycle, SimpleLifeCycleVideoHandler handler) {
    }
}
