/*
 * Stores the card task's reading time, in milliseconds, in local storage through the ReadTaskTimer
 * duration hooks. It has no daily reset, since it keeps the empty base init.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;

/**
 * The reading timer of the card task.
 */
public class TaskTimerManager extends ReadTaskTimer {

    private static final TaskTimerManager INSTANCE = new TaskTimerManager();

    public static TaskTimerManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected long getDuration() {
        return NiuLocalStorage.getTaskTimerCardDuration();
    }

    @Override
    protected void setDuration(long duration) {
        NiuLocalStorage.setTaskTimerCardDuration(duration);
    }
}
