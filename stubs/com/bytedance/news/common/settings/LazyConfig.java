// Stand-in for the news settings framework (com.bytedance.news.common.settings): builds the SettingsConfig on first use.
package com.bytedance.news.common.settings;

public interface LazyConfig {
    SettingsConfig create();
}
