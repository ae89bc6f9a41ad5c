/*
 * Runs a repeating countdown against the server clock on the main looper. start posts an immediate
 * tick, and each tick either reports the time left through onTick and posts the next one, or, once
 * the stop time is reached, clears the counting flag and calls onFinish. The stop time and
 * interval are read afresh on every tick, so they may be changed between ticks or from onFinish
 * before start is called again.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;

/**
 * Counts down on the main thread to a stop time of the server clock, ticking every interval (or at
 * the stop time, when that comes first); start() may be called again from onFinish to go on.
 */
abstract class OpenCardCountDownTimer {

    private static final int MSG_TICK = 1;

    private long mStopTimeInFuture;

    private long mCountdownInterval;

    private boolean mCountingDown;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            tick();
        }
    };

    OpenCardCountDownTimer(long stopTimeInFuture, long countdownInterval) {
        mStopTimeInFuture = stopTimeInFuture;
        mCountdownInterval = countdownInterval;
    }

    public abstract void onTick(long millisUntilFinished, long currentTime);

    public abstract void onFinish(long currentTime);

    public long getStopTimeInFuture() {
        return mStopTimeInFuture;
    }

    public void setStopTimeInFuture(long stopTimeInFuture) {
        mStopTimeInFuture = stopTimeInFuture;
    }

    public void setCountdownInterval(long countdownInterval) {
        mCountdownInterval = countdownInterval;
    }

    public boolean isCountingDown() {
        return mCountingDown;
    }

    public void start() {
        mCountingDown = true;
        // Dropping any pending tick first keeps a repeated start from running two tick chains at
        // once.
        mHandler.removeMessages(MSG_TICK);
        mHandler.sendEmptyMessage(MSG_TICK);
    }

    public void cancel() {
        mCountingDown = false;
        mHandler.removeMessages(MSG_TICK);
    }

    private void tick() {
        long currentTime = NiuServerTime.getInstance().getServerTime();
        long millisLeft = mStopTimeInFuture - currentTime;
        if (millisLeft <= 0) {
            mCountingDown = false;
            onFinish(currentTime);
            return;
        }
        onTick(millisLeft, currentTime);
        // Waiting for the smaller of the time left and the interval lands the last tick on the
        // stop time. With 2500 ms left and a 1000 ms interval, ticks see 2500, 1500 and 500 left,
        // then wait 500 and finish.
        mHandler.sendEmptyMessageDelayed(MSG_TICK, Math.min(millisLeft, mCountdownInterval));
    }
}
