/*
 * Decodes a QR code from one still image on whatever thread runs it. run takes the given bitmap or
 * loads the file, turns its pixels into an 8-bit luminance plane, and passes that to QRCodeNative.
 * The text, or null, goes through ScanResultFactory to the callback. A missing image or an
 * unloaded native library skips decoding and still ends in one callback call, with null passed to
 * the factory.
 */
package com.ss.android.qrscan.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ss.android.qrscan.api.DecodeCallback;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Decodes a still image, a bitmap or an image file, and answers the callback once, failures included.
 */
public class DecodeTask implements Runnable {
    private static final int MAX_SIDE = 1024;
    private final Bitmap bitmap;
    private final String filePath;
    private final boolean enableImageMode;
    private final DecodeCallback callback;

    public DecodeTask(Bitmap bitmap, boolean enableImageMode, DecodeCallback callback) {
        this(bitmap, null, enableImageMode, callback);
    }

    public DecodeTask(String filePath, boolean enableImageMode, DecodeCallback callback) {
        this(null, filePath, enableImageMode, callback);
    }

    private DecodeTask(Bitmap bitmap, String filePath, boolean enableImageMode, DecodeCallback callback) {
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.enableImageMode = enableImageMode;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap image = bitmap != null ? bitmap : loadFile();
        String text = image == null || !QRCodeNative.isLibraryLoaded() ? null : decode(image);
        callback.onResult(ScanResultFactory.create(text));
    }

    // Large photos are read downsampled, so that their longer side stays near MAX_SIDE.
    private Bitmap loadFile() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, so the file is opened twice.
        options.inJustDecodeBounds = true;
        readFile(options);
        // Integer division picks the sample step. A 4000x3000 photo gives 4000 / 1024 = 3, and a
        // longer side under 2048 gives 1, full size. The decoder may round the step down to a
        // power of two.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        return readFile(options);
    }

    private Bitmap readFile(BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(filePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private String decode(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Luminance is weighted (R + 2G + B) / 4. Pure green 0xFF00FF00 gives (0 + 510 + 0) /
            // 4 = 127, and white gives 255, which the byte cast stores as -1.
            luminance[i] = (byte) ((((p >> 16) & 0xff) + 2 * ((p >> 8) & 0xff) + (p & 0xff)) / 4);
        }
        long handle = QRCodeNative.createDecodeHandle(true);
        byte[] text = QRCodeNative.decode(handle, luminance, 0, width, height, 0, 0, 0, 0, 0, enableImageMode ? 1 : 0);
        QRCodeNative.releaseHandle(handle);
        return text == null ? null : new String(text, StandardCharsets.UTF_8);
    }
}
