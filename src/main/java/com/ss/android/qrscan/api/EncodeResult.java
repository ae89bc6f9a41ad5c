package com.ss.android.qrscan.api;

import android.graphics.Bitmap;

/**
 * The encoded QR image; null when encoding failed or is disabled.
 */
public class EncodeResult {
    /**
     * Held as given; no copy is made.
     */
    private final Bitmap bitmap;

    public EncodeResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
