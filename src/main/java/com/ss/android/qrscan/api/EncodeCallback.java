/*
 * Receives the EncodeResult that holds the bitmap from an encode request.
 */
package com.ss.android.qrscan.api;

public interface EncodeCallback {
    void onResult(EncodeResult result);
}
