package com.bytedance.ug.sdk.niu.impl.settings;

import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * The SDK's own listener of the campaign settings.
 */
public class NiuSettingsListener implements SettingsUpdateListener {

    private static final String TAG = "NiuSettingsListener";

    @Override
    public void onSettingsUpdate(SettingsData settingsData) {
        NiuLogger.i(TAG, "settings updated");
    }
}
