/*
 * Declares the settings getter for the "tt_scan_code_config" storage key; ScanSetting$$Impl
 * implements it, parsing the stored JSON with ScanSettingConverter and falling back to
 * ScanSettingDefaultValueProvider when the value is missing or fails to parse.
 */
package com.ss.android.qrscan.barcodescanner;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;

@Settings(storageKey = "tt_scan_code_config")
public interface ScanSetting extends ISettings {

    @AbSettingGetter(
            owner = "jdoe",
            key = "tt_scan_code_config",
            desc = "扫一扫开关和安全前缀",
            expiredDate = ""
    )
    @DefaultValueProvider(ScanSettingDefaultValueProvider.class)
    @TypeConverter(ScanSettingConverter.class)
    ScanSettingModel getScanSettingModel();

}
