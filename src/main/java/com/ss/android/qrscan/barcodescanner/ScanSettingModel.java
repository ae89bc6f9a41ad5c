package com.ss.android.qrscan.barcodescanner;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The tt_scan_code_config setting: the scan switch and the url prefixes held safe.
 */
public class ScanSettingModel {
    @SerializedName("enable")
    public boolean enable = true;

    @SerializedName("safe_prefix_list")
    public List<String> safePrefixList = new ArrayList<>();
}
