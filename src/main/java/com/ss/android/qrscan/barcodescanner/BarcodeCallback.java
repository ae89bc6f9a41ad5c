/*
 * Receives the DecodeResult of a camera decode, as used by CaptureManager through decodeSingle.
 */
package com.ss.android.qrscan.barcodescanner;

public interface BarcodeCallback {
    void onResult(DecodeResult result);
}
