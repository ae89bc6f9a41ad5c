// Stand-in for libqrscan.so, the QR library's native codec, which cannot be had: a Robolectric shadow of
// QRCodeNative that encodes and decodes with ZXing core. src/test/resources/robolectric.properties applies
// it to every Robolectric run.
package com.ss.android.qrscan.barcodescanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QRCodeNative.class)
public class ShadowQRCodeNative {
    // An encode handle keeps its error correction level, a decode handle whether it binarizes hybrid.
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    // The library is this shadow: there is nothing to load.
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean isLibraryLoaded() {
        return true;
    }

    // QR codes only; qrcodeErrorCorrection is the level's ordinal (0 L, 1 M, 2 Q, 3 H).
    @Implementation
    protected static long createEncodeHandle(int barcode, int qrcodeErrorCorrection) {
        return newHandle(ErrorCorrectionLevel.values()[qrcodeErrorCorrection]);
    }

    @Implementation
    protected static long createDecodeHandle(boolean isHybird) {
        return newHandle(isHybird);
    }

    // The code's modules, quiet zone included, a byte each (1 dark) row by row: a square of side sqrt(length).
    @Implementation
    protected static byte[] encode(long handle, String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0,
                    Map.of(EncodeHintType.ERROR_CORRECTION, HANDLES.get(handle), EncodeHintType.CHARACTER_SET, "UTF-8"));
            int side = matrix.getWidth();
            byte[] modules = new byte[side * side];
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    modules[y * side + x] = (byte) (matrix.get(x, y) ? 1 : 0);
                }
            }
            return modules;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    // data starts with a width x height luminance plane (an NV21 frame's first plane); the text comes back
    // as UTF-8, or null when no code is found.
    @Implementation
    protected static byte[] decode(long handle, byte[] data, int rotationDegree, int width, int height, int formatMode,
            int isInverse, int limitMode, int reverseRGB, int orientationControl, int decodeOption) {
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        if (isInverse == 1) {
            source = source.invert();
        }
        BinaryBitmap bitmap = new BinaryBitmap(Boolean.TRUE.equals(HANDLES.get(handle))
                ? new HybridBinarizer(source) : new GlobalHistogramBinarizer(source));
        try {
            String text = new QRCodeReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, true)).getText();
            return text.getBytes(StandardCharsets.UTF_8);
        } catch (ReaderException e) {
            return null;
        }
    }

    @Implementation
    protected static int releaseHandle(long handle) {
        return HANDLES.remove(handle) != null ? 0 : -1;
    }

    private static long newHandle(Object config) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, config);
        return handle;
    }
}
