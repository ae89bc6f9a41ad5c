/*
 * Loads the native scan library once, when the class is first initialized, and declares JNI entry
 * points. These create encode or decode handles, encode text or decode image bytes through a
 * handle, and release a handle. A load failure is caught, kept in the volatile flag and reported
 * to statistics and the exception monitor. Callers can check isLibraryLoaded first, because
 * calling a native method whose library is not loaded throws UnsatisfiedLinkError.
 */
package com.ss.android.qrscan.barcodescanner;

import android.util.Log;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;

public class QRCodeNative {

    private static volatile boolean libraryLoaded = false;

    static {

        try {
            System.loadLibrary("qrscan");
            libraryLoaded = true;
        } catch (Throwable t) {
            libraryLoaded = false;
        }
        Log.i("QRCodeNative", "static initializer: sLoadLibSuccess = " + libraryLoaded);
        if (!libraryLoaded) {
            ScanStatistics.reportResult(null, -1, 1000, 2);
            ExceptionMonitor.ensureNotReachHere(new UnsatisfiedLinkError("can't find libqrscan.so "), "扫一扫动态库加载失败");
        }
    }

    public static native long createEncodeHandle(int barcode, int qrcodeErrorCorrection);

    public static native long createDecodeHandle(boolean isHybird);

    public static native byte[] encode(long handle, String content);

    public static native byte[] decode(long handle, byte[] data, int rotationDegree, int width, int height, int formatMode,
                                       int isInverse, int limitMode, int reverseRGB, int orientationControl,
                                       int decodeOption);

    public static native int releaseHandle(long handle);

    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }
}
