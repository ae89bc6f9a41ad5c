/*
 * Supplies a fresh model with its field defaults: scanning on and no safe prefixes.
 */
package com.ss.android.qrscan.barcodescanner;

public class ScanSettingDefaultValueProvider {

    public ScanSettingModel provide() {
        return new ScanSettingModel();
    }
}
