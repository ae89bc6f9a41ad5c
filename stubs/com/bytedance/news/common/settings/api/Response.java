// Stand-in for the news settings framework (com.bytedance.news.common.settings): the result of one fetch.
package com.bytedance.news.common.settings.api;

public class Response {
    public boolean success;
    public SettingsData settingsData;
}
