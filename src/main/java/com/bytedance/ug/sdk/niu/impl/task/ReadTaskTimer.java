package com.bytedance.ug.sdk.niu.impl.task;

import com.bytedance.ug.sdk.niu.api.callback.INiuFuQiStatusObserver;
import com.bytedance.ug.sdk.niu.api.callback.ITaskTimerStatusObserver;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;

/**
 * A reading timer of a task: the time between start and stop, and each consumed duration the host
 * tells (seconds), add to the task's stored duration (ms).
 */
public abstract class ReadTaskTimer {

    /**
     * A value of 0 means the timer is not running. If server time is unknown (0), startTimer
     * leaves the timer stopped.
     */
    private volatile long mStartTime;

    protected abstract long getDuration();

    protected abstract void setDuration(long duration);

    public void init() {
    }

    /**
     * The observer interfaces declare nothing to be told, so no observer is kept.
     */
    public void addObserver(INiuFuQiStatusObserver observer) {
    }

    public void addObserver(ITaskTimerStatusObserver observer) {
    }

    public synchronized void startTimer() {
        // A second start keeps the first start time, so the span is counted once.
        if (mStartTime == 0) {
            mStartTime = NiuServerTime.getInstance().getServerTime();
        }
    }

    public synchronized void stopTimer() {
        if (mStartTime != 0) {
            // The span adds server-time milliseconds to the stored duration. The start time is
            // then cleared, so a second stop adds nothing.
            setDuration(getDuration() + NiuServerTime.getInstance().getServerTime() - mStartTime);
            mStartTime = 0;
        }
    }

    public synchronized void setConsumeDuration(int duration) {
        if (duration > 0) {
            // The host gives seconds, so 30 adds 30000 ms. A value of zero or below is ignored.
            setDuration(getDuration() + duration * 1000L);
        }
    }

    public boolean isTiming() {
        return mStartTime != 0;
    }
}
