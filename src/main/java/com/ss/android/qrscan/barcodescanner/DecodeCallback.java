package com.ss.android.qrscan.barcodescanner;

/**
 * Tells the scan screen about a decoded camera frame.
 */
public interface DecodeCallback {
    /**
     * This takes the parcelable DecodeResult, unlike the api DecodeCallback.
     */
    void onDecoded(DecodeResult result);
}
