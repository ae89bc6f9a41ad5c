package com.bytedance.ug.sdk.niu.impl.settings;

import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.rain.RainManager;
import com.bytedance.ug.sdk.niu.impl.task.NiuFlexibleDialogManager;
import com.bytedance.ug.sdk.niu.impl.task.OpenCardAwardManager;

/**
 * The SDK's own listener of the campaign settings: new settings may bring a popup, move the card
 * prize draw, or the rains.
 */
public class NiuSettingsListener implements SettingsUpdateListener {

    private static final String TAG = "NiuSettingsListener";

    @Override
    public void onSettingsUpdate(SettingsData settingsData) {
        NiuLogger.i(TAG, "settings updated");
        // Every update refreshes all three, the popup request, the card prize draw and the rain
        // schedule; RainManager first cancels its pending alerts.
        NiuFlexibleDialogManager.requestPopup();
        OpenCardAwardManager.getInstance().onSettingsUpdate();
        RainManager.getInstance().onSettingsUpdate();
    }
}
