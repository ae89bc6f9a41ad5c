package com.ss.android.qrscan.barcodescanner;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.belnevio.read.bullet.R;

import java.nio.charset.StandardCharsets;

/**
 * Takes preview frames from the camera one at a time, decodes them on its own thread within the decode
 * area, and posts each outcome to the result handler until a code is found or it is stopped.
 */
public class DecoderThread {
    // Frames come from the back camera turned by 90 degrees for the portrait screen.
    private static final int ROTATION = 90;
    private final Camera camera;
    private final Handler resultHandler;
    private volatile DecodeArea decodeArea;
    /**
     * Volatile because it is set on the caller's thread and read on the camera callback and result
     * handler threads.
     */
    private volatile boolean running;
    private HandlerThread thread;
    private Handler handler;
    /**
     * Created in start; released only on the decoder thread, after any queued decodes.
     */
    private long decodeHandle;
    // Read once at start: nothing changes the preview size while a decoder thread lives.
    private Camera.Size previewSize;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            // Frames that arrive after stop are dropped.
            if (!running) {
                return;
            }
            final Camera.Size size = previewSize;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The decode runs on the decoder thread, off the camera callback.
                    decode(data, size.width, size.height);
                }
            });
        }
    };

    public DecoderThread(Camera camera, Handler resultHandler) {
        this.camera = camera;
        this.resultHandler = resultHandler;
    }

    public void setDecodeArea(DecodeArea decodeArea) {
        this.decodeArea = decodeArea;
    }

    public void start() {
        if (!QRCodeNative.isLibraryLoaded()) {
            // On failure no thread is started, so a later stop does nothing.
            resultHandler.sendEmptyMessage(R.id.smash_load_so_fail);
            return;
        }
        decodeHandle = QRCodeNative.createDecodeHandle(true);
        if (decodeHandle == 0) {
            resultHandler.sendEmptyMessage(R.id.smash_create_handle_fail);
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        thread = new HandlerThread("DecoderThread");
        thread.start();
        handler = new Handler(thread.getLooper());
        running = true;
        // One frame at a time: the next frame is asked for only after a failed decode.
        requestFrame();
    }

    public void stop() {
        if (thread == null) {
            return;
        }
        running = false;
        // Cancels a pending one-shot request so no frame is handed over after stop.
        camera.setOneShotPreviewCallback(null);
        // Frames already taken are decoded first; the handle goes after them.
        final long handle = decodeHandle;
        handler.post(new Runnable() {
            @Override
            public void run() {
                QRCodeNative.releaseHandle(handle);
            }
        });
        // quitSafely lets the already queued decodes and the release run before the thread ends.
        thread.quitSafely();
        thread = null;
    }

    private void requestFrame() {
        resultHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the result handler's thread, since stop may have run between
                // the failed decode and this post.
                if (running) {
                    camera.setOneShotPreviewCallback(previewCallback);
                }
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        // The area is given on the portrait screen: its x runs along the frame's y, as in BarcodeView.
        DecodeArea area = decodeArea;
        if (area != null) {
            // Area (0.1, 0.2, 0.8, 0.6) on a 640x480 frame gives left 0.2*640 = 128, top 0.1*480 =
            // 48, width 0.8*640 - 128 = 384 and height 0.9*480 - 48 = 384.
            int left = clamp(area.getValue(1) * width, width);
            int top = clamp(area.getValue(0) * height, height);
            int cropWidth = clamp((area.getValue(1) + area.getValue(3)) * width, width) - left;
            int cropHeight = clamp((area.getValue(0) + area.getValue(2)) * height, height) - top;
            // An empty or inverted area decodes the whole frame instead.
            if (cropWidth > 0 && cropHeight > 0) {
                // Only the first width * height bytes, the luminance plane of the default NV21
                // preview format, are cropped.
                byte[] crop = new byte[cropWidth * cropHeight];
                for (int y = 0; y < cropHeight; y++) {
                    System.arraycopy(data, (top + y) * width + left, crop, y * cropWidth, cropWidth);
                }
                data = crop;
                width = cropWidth;
                height = cropHeight;
            }
        }
        byte[] text = QRCodeNative.decode(decodeHandle, data, ROTATION, width, height, 0, 0, 0, 0, 0, 0);
        if (text != null) {
            // After a success no frame is requested again, so decoding ends with the first code
            // found.
            Message.obtain(resultHandler, R.id.zxing_decode_succeeded,
                    ScanResultFactory.create(new String(text, StandardCharsets.UTF_8))).sendToTarget();
        } else {
            // The decoder suggests no zoom: 0 keeps the widest view.
            Message.obtain(resultHandler, R.id.zxing_decode_failed, 0f).sendToTarget();
            requestFrame();
        }
    }

    private static int clamp(float value, int max) {
        // Truncates fraction times size and holds it within 0 to max.
        return Math.max(0, Math.min(max, (int) value));
    }
}
