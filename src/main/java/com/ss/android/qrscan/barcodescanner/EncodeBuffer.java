package com.ss.android.qrscan.barcodescanner;

/**
 * Buffer sizes for the encoder: one byte a unit.
 */
public class EncodeBuffer {

    /**
     * One unit takes one byte: 100 units need 100 bytes.
     */
    public static int bytesFor(int units) {
        return units;
    }
}
