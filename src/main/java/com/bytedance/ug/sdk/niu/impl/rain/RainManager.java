/*
 * Schedules the red-packet rain alerts on a main-thread handler from the rain settings.
 * onSettingsUpdate drops every alert already posted, then posts one per rain that is still valid
 * and above the stored finished id, delayed until its alert time. When a post fires, showAlert
 * checks the rain again against the settings and time of that moment, and against both the stored
 * finished id and mQueuedRainId, so a rain, or an earlier one, is never queued twice. Account and
 * teen-mode changes only log and run the same rescheduling.
 */
package com.bytedance.ug.sdk.niu.impl.rain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.settings.RainModel;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;
import com.bytedance.ug.sdk.niu.impl.dialog.DialogActivityManager;
import com.bytedance.ug.sdk.niu.impl.task.NiuChuxiFlexibleDialog;

import java.util.List;

/**
 * The red-packet rain schedule. A rain's id is its index in the settings' rains. Each rain not yet
 * over, and not above the last alerted id, gets its alert at its alert_time_ms: the chuxi rain entry
 * for a chuxi rain, else the rain alert. Call on the main thread.
 */
public class RainManager {

    private static final String TAG = "RainManager";

    private static final RainManager INSTANCE = new RainManager();

    /**
     * Every alert is posted on this handler, so clearing it with a null token drops them all at
     * once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The last rain whose alert is queued: its dialog saves it as alerted only once it shows.
     */
    private int mQueuedRainId = -1;

    public static RainManager getInstance() {
        return INSTANCE;
    }

    public void onAccountChanged(boolean isLogin) {
        NiuLogger.i(TAG, "account changed, login " + isLogin);
        onSettingsUpdate();
    }

    public void onTeenModeChanged(boolean isTeenMode) {
        NiuLogger.i(TAG, "teen mode " + isTeenMode);
        onSettingsUpdate();
    }

    /**
     * Schedules the alerts of the rain settings anew; none in teen mode.
     */
    public void onSettingsUpdate() {
        // Clearing first keeps a second settings update from posting each alert again next to the
        // old ones.
        mHandler.removeCallbacksAndMessages(null);
        List<RainModel.RainsBean> rains = getRains();
        // With no rains or the SDK disabled nothing is posted; the old posts are already gone.
        if (rains == null || AppConfig.getInstance().isNiuDisabled()) {
            return;
        }
        long now = NiuServerTime.getInstance().getServerTime();
        // Rains with an id at or below this one are skipped: their alert has already shown.
        int finishedRainId = NiuLocalStorage.getFinishAlertRainId();
        for (int i = 0; i < rains.size(); i++) {
            // A final copy of the index, so each posted Runnable keeps its own rain id.
            final int rainId = i;
            if (isValid(rains, rainId, now) && rainId > finishedRainId) {
                // Alert time minus server time: an alert at 10,000 ms seen at 7,000 ms fires in
                // 3,000 ms; an alert time already past gives 0 and the alert fires at once, if the
                // rain has not ended.
                long delay = Math.max(0, rains.get(rainId).getAlert_time_ms() - now);
                NiuLogger.i(TAG, "rain " + rainId + " alert in " + delay + " ms");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(rainId);
                    }
                }, delay);
            }
        }
    }

    private void showAlert(int rainId) {
        List<RainModel.RainsBean> rains = getRains();
        // Checked again at fire time, since the settings may have changed or the rain ended during
        // the delay.
        if (!isValid(rains, rainId, NiuServerTime.getInstance().getServerTime())
                || rainId <= Math.max(NiuLocalStorage.getFinishAlertRainId(), mQueuedRainId)) {
            return;
        }
        // Set before enqueueing, so a post firing right after sees this rain as taken.
        mQueuedRainId = rainId;
        RainModel.RainsBean rain = rains.get(rainId);
        Bundle bundle = new Bundle();
        bundle.putInt(NiuRedPacketRainDialog.rainIdKey, rainId);
        bundle.putBoolean(NiuRedPacketRainDialog.isDrillKey, rain.isIs_drill());
        if (rain.isIs_chuxi()) {
            bundle.putBoolean(NiuChuxiFlexibleDialog.KEY_IS_REDPACKET_RAIN, true);
            bundle.putString("title", rain.getStart_title());
            bundle.putString("button", rain.getStart_btn());
            bundle.putInt(NiuChuxiFlexibleDialog.KEY_COUNT_DOWN_SEC, rain.getAlert_count_down_nr());
            // The interval goes in only when positive; otherwise the key is left out of the
            // bundle.
            if (rain.getAlert_count_down_step_ms() > 0) {
                bundle.putLong(NiuChuxiFlexibleDialog.KEY_COUNT_DOWN_INTERVAL, rain.getAlert_count_down_step_ms());
            }
            bundle.putString(NiuChuxiFlexibleDialog.KEY_RAIN_CHUXI_ICON_URL, rain.getChuxi_start_image_url());
            bundle.putBoolean(NiuChuxiFlexibleDialog.KEY_GLOBAL_RAIN, rain.isGlobal_pop());
            DialogActivityManager.enqueueDialog(NiuChuxiFlexibleDialog.class, bundle);
        } else {
            bundle.putInt(NiuRedPacketRainDialog.sponsorIdKey, rain.getSponsor_id());
            bundle.putString(NiuRedPacketRainDialog.startTitleKey, rain.getStart_title());
            bundle.putString(NiuRedPacketRainDialog.startSubtitleKey, rain.getStart_subtitle());
            bundle.putString(NiuRedPacketRainDialog.startBtnKey, rain.getStart_btn());
            // The rain dialog only gets whether there is a count-down, true when the count is
            // above zero.
            bundle.putBoolean(NiuRedPacketRainDialog.isCountDownKey, rain.getAlert_count_down_nr() > 0);
            DialogActivityManager.enqueueDialog(NiuRedPacketRainDialog.class, bundle);
        }
    }

    private static List<RainModel.RainsBean> getRains() {
        RainModel model = NiuServerStorage.getRainModel();
        // A missing model gives a null list, which isValid and onSettingsUpdate treat as no rains.
        return model == null ? null : model.getRains();
    }

    /**
     * A rain is valid until its end time.
     */
    public boolean isRainValid(int rainId) {
        return isValid(getRains(), rainId, NiuServerTime.getInstance().getServerTime());
    }

    /**
     * False for a null list or an id outside it; a rain ending exactly now is no longer valid,
     * since its end time must be strictly later.
     */
    private static boolean isValid(List<RainModel.RainsBean> rains, int rainId, long now) {
        return rains != null && rainId >= 0 && rainId < rains.size() && rains.get(rainId).getEnd_time_ms() > now;
    }
}
