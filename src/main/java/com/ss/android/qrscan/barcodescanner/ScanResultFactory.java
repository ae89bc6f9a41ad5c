package com.ss.android.qrscan.barcodescanner;

/**
 * Builds results; null text makes the failed, empty result.
 */
public class ScanResultFactory {

    public static DecodeResult create(String text) {
        // Each call makes a new result; none is shared.
        return new DecodeResult(text);
    }
}
