package com.ss.android.qrscan.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ss.android.qrscan.api.EncodeCallback;
import com.ss.android.qrscan.api.EncodeResult;

/**
 * Encodes text to a QR image width px wide and height px high (0: square), with the logo, if any, in
 * the middle, and answers the callback once; a null bitmap when it fails. bufferSize, the text's buffer size,
 * is the native encoder's concern.
 */
public class EncodeTask implements Runnable {
    private static final int BARCODE_QR = 0;
    private static final int ERROR_CORRECTION_M = 1;
    // A logo hides a part of the code: the highest level restores it.
    private static final int ERROR_CORRECTION_H = 3;
    private final String contents;
    private final int width;
    private final int height;
    private final Bitmap logo;
    private final EncodeCallback callback;

    public EncodeTask(String contents, int width, int height, int bufferSize, Bitmap encodeLogoBitmap, EncodeCallback callback) {
        this.contents = contents;
        this.width = width;
        // A height of 0 or less makes the code square: width 300 and height 0 give 300 by 300.
        this.height = height > 0 ? height : width;
        this.logo = encodeLogoBitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback is answered on the thread that runs the task.
        callback.onResult(new EncodeResult(encode()));
    }

    private Bitmap encode() {
        // Empty text, no width or no native library: the callback still gets an answer, with a
        // null bitmap.
        if (TextUtils.isEmpty(contents) || width <= 0 || !QRCodeNative.isLibraryLoaded()) {
            return null;
        }
        long handle = QRCodeNative.createEncodeHandle(BARCODE_QR, logo == null ? ERROR_CORRECTION_M : ERROR_CORRECTION_H);
        byte[] modules = QRCodeNative.encode(handle, contents);
        // Released before the result is checked, so the handle is freed when encode gives null
        // too.
        QRCodeNative.releaseHandle(handle);
        if (modules == null) {
            return null;
        }
        // The modules are taken as a square grid, row by row: 441 bytes give a side of 21.
        int side = (int) Math.sqrt(modules.length);
        int[] pixels = new int[modules.length];
        for (int i = 0; i < modules.length; i++) {
            pixels[i] = modules[i] != 0 ? Color.BLACK : Color.WHITE;
        }
        Bitmap code = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(code);
        // The grid is stretched over the whole width by height bitmap.
        canvas.drawBitmap(Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888), null,
                new Rect(0, 0, width, height), null);
        if (logo != null) {
            // The logo takes a fifth of the shorter side and is centred: 300 by 300 gives a 60 px
            // logo at 120,120.
            int logoSide = Math.min(width, height) / 5;
            int left = (width - logoSide) / 2;
            int top = (height - logoSide) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSide, top + logoSide), null);
        }
        return code;
    }
}
