/*
 * Keeps the daily gold task's reading time in local storage through the ReadTaskTimer duration
 * hooks. init clears that time whenever the server's date differs from the stored date.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reading timer of the daily gold task: its duration starts again each day.
 */
public class TaskStatusManager extends ReadTaskTimer {

    private static final TaskStatusManager INSTANCE = new TaskStatusManager();

    public static TaskStatusManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
        // The day is the server time formatted as year-month-day in the device's default time
        // zone, so it rolls over at local midnight. Locale.US keeps the formatted digits the same
        // on every device.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(NiuServerTime.getInstance().getServerTime()));
        // Any stored date other than today's string resets the duration to zero and records today.
        if (!today.equals(NiuLocalStorage.getTaskTimerGoldDate())) {
            NiuLocalStorage.setTaskTimerGoldDate(today);
            NiuLocalStorage.setTaskTimerGoldDuration(0);
        }
    }

    @Override
    protected long getDuration() {
        return NiuLocalStorage.getTaskTimerGoldDuration();
    }

    @Override
    protected void setDuration(long duration) {
        NiuLocalStorage.setTaskTimerGoldDuration(duration);
    }
}
