// Stand-in for the news settings framework (com.bytedance.news.common.settings): server settings; updateSettings(null) replays the local cache.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData settingsData);
}
