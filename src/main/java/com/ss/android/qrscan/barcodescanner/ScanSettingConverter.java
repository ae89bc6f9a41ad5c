/*
 * Turns setting JSON into a ScanSettingModel with Gson; any field the JSON lacks keeps its
 * initializer.
 */
package com.ss.android.qrscan.barcodescanner;

import com.google.gson.Gson;

public class ScanSettingConverter {
    private final Gson gson = new Gson();

    public ScanSettingModel convert(String json) {
        return gson.fromJson(json, ScanSettingModel.class);
    }
}
