// Stand-in for the news settings framework (com.bytedance.news.common.settings): told on the main thread after each successful fetch.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsData settingsData);
}
