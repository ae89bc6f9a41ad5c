package com.ss.android.qrscan.barcodescanner;

/**
 * The decode rectangle on the preview as fractions of its size: left, top, width, height.
 */
public class DecodeArea {
    private final float[] values;

    public DecodeArea(float left, float top, float width, float height) {
        values = new float[] {left, top, width, height};
    }

    /**
     * Index 0 is left, 1 top, 2 width and 3 height; other indexes throw.
     */
    public float getValue(int index) {
        return values[index];
    }
}
