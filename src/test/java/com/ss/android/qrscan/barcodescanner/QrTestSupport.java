package com.ss.android.qrscan.barcodescanner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.qrscan.api.EncodeResult;
import com.ss.android.qrscan.api.IQrManagerDepend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Makes QR images through the scanner's encoder, and waits for answers that come from other threads. */
final class QrTestSupport {

    // The scanner as the app reaches it.
    static IQrManagerDepend qr() {
        return ServiceManager.getService(IQrManagerDepend.class);
    }

    static Bitmap encode(String text, int size) {
        EncodeResult[] result = new EncodeResult[1];
        // Relies on startEncode calling back before it returns. Otherwise result[0] is still null
        // on the next line.
        qr().startEncode(text, size, false, r -> result[0] = r);
        return result[0].getBitmap();
    }

    static File png(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory, and a repeated name overwrites the
        // earlier file.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // Runs the main looper while waiting, so that answers posted to it arrive.
    static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        // Up to 100 polls of 50 ms, about 5 s, before failing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = queue.poll(50, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("no answer");
    }
}
