/*
 * Receives the ScanResult of a still-image decode, such as one run by DecodeTask.
 */
package com.ss.android.qrscan.api;

public interface DecodeCallback {
    void onResult(ScanResult result);
}
