/*
 * Camera preview view that runs one barcode decode at a time. decodeSingle stores a callback and
 * starts a DecoderThread on the camera instance. That thread posts messages back to resultHandler.
 * On success the callback gets the DecodeResult and decoding stops; a failure message carries a
 * zoom value for setZoom; native load or handle failures go to every error listener. The decode
 * area is shared with the decoder thread and also turned into a camera focus area. resume and
 * pause start and stop the thread, and previewStarted restarts it only while a callback is
 * pending.
 */
package com.ss.android.qrscan.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.belnevio.read.base.util.LogWrapper;
import com.belnevio.read.bullet.R;

public class BarcodeView extends CameraPreview {
    private static final String TAG = "BarcodeView";
    private DecoderThread decoderThread;
    private Handler resultHandler;
    /**
     * Null means no decode is pending; previewStarted reads this to decide whether to restart
     * decoding.
     */
    private volatile BarcodeCallback decodeCallback = null;
    private DecodeArea decodeArea;
    private final Handler.Callback resultCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // After one delivery, stopDecoding clears the callback and stops the thread, so each
            // decodeSingle yields at most one result.
            if (message.what == R.id.zxing_decode_succeeded) {
                if (BarcodeView.this.decodeCallback != null) {
                    BarcodeView.this.decodeCallback.onResult((DecodeResult) message.obj);
                }
                BarcodeView.this.stopDecoding();
            } else if (message.what == R.id.zxing_decode_failed) {
                // The decoder thread sends a Float zoom level with a failed frame.
                BarcodeView.this.setZoom(((Float) message.obj).floatValue());
            } else if (message.what == R.id.smash_load_so_fail) {
                // errorListeners is inherited from CameraPreview; each listener gets its own new
                // exception.
                for (ErrorListener listener : BarcodeView.this.errorListeners) {
                    listener.onError(new Exception("smash load .so fail"));
                }
            } else if (message.what == R.id.smash_create_handle_fail) {
                for (ErrorListener listener : BarcodeView.this.errorListeners) {
                    listener.onError(new Exception("smash create handle fail"));
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    };

    // Converts the decode area into a camera focus area in the -1000..1000 coordinate space.
    private Camera.Area getScanArea(DecodeArea decodeArea) {
        LogWrapper.info("BarcodeView", "[getScanArea]", new Object[0]);
        // The parameter is only null-checked and the values come from the field; setDecodeArea
        // assigns the field first, so the two match there.
        if (decodeArea != null) {
            // Fractions 0..1 are scaled by 2000 and shifted by -1000. Indexes 1 and 3 give left
            // and right, and indexes 0 and 2 give top and bottom. For example, getValue(1)=0.25
            // and getValue(3)=0.5 give left=-500 and right=500.
            int scaledTop = (int) (this.decodeArea.getValue(1) * 2000.0f);
            int scaledLeft = (int) (this.decodeArea.getValue(0) * 2000.0f);
            int scaledHeight = (int) (this.decodeArea.getValue(3) * 2000.0f);
            int scaledWidth = (int) (this.decodeArea.getValue(2) * 2000.0f);
            int right = (scaledTop - 1000) + scaledHeight;
            int bottom = (scaledLeft - 1000) + scaledWidth;
            int left = scaledTop - 1000;
            int top = scaledLeft - 1000;
            // Each edge is clamped to the camera area bounds; getValue(1)=0.8 with getValue(3)=0.5
            // gives right=1600, which becomes 1000.
            if (left < -1000) {
                left = -1000;
            }
            if (left > 1000) {
                left = 1000;
            }
            if (top < -1000) {
                top = -1000;
            }
            if (top > 1000) {
                top = 1000;
            }
            if (right > 1000) {
                right = 1000;
            }
            if (right < -1000) {
                right = -1000;
            }
            if (bottom > 1000) {
                bottom = 1000;
            }
            if (bottom < -1000) {
                bottom = -1000;
            }
            // 1000 is the largest weight Camera.Area accepts.
            return new Camera.Area(new Rect(left, top, right, bottom), 1000);
        }
        return null;
    }

    private void initialize() {
        // A Handler built without a Looper binds to the constructing thread, so decoder results
        // are handled on that thread.
        this.resultHandler = new Handler(this.resultCallback);
    }

    public void setDecodeArea(DecodeArea decodeArea) {
        LogWrapper.info("BarcodeView", "[setDecodeArea]", new Object[0]);
        // A running thread gets the new area at once, and the field keeps it for threads started
        // later.
        if (this.decoderThread != null) {
            this.decoderThread.setDecodeArea(decodeArea);
        }
        this.decodeArea = decodeArea;
        setFocusArea(getScanArea(this.decodeArea));
    }

    public void stopDecoding() {
        LogWrapper.info("BarcodeView", "[stopDecoding]", new Object[0]);
        synchronized (this) {
            this.decodeCallback = null;
        }
        stopDecoderThread();
    }

    public void decodeSingle(BarcodeCallback decodeCallback) {
        LogWrapper.info("BarcodeView", "[decodeSingle]", new Object[0]);
        // startDecoderThread stops any earlier thread first, so only one thread decodes for the
        // new callback.
        this.decodeCallback = decodeCallback;
        startDecoderThread();
    }

    public void stopDecoderThread() {
        LogWrapper.info("BarcodeView", "[stopDecoderThread]", new Object[0]);
        if (this.decoderThread != null) {
            // The reference is dropped so the next start creates a new thread; a call when it is
            // already null does nothing.
            this.decoderThread.stop();
            this.decoderThread = null;
        }
    }

    public void startDecoderThread() {
        LogWrapper.info("BarcodeView", "[startDecoderThread]", new Object[0]);
        stopDecoderThread();
        // Without a camera no thread starts; previewStarted tries again while a callback is
        // pending.
        if (isCameraAvailable()) {
            Camera cameraInstance = getCameraInstance();
            DecoderThread decoderThread = new DecoderThread(cameraInstance, this.resultHandler);
            this.decoderThread = decoderThread;
            // The area is set before start so decoding begins with it.
            decoderThread.setDecodeArea(this.decodeArea);
            this.decoderThread.start();
        }
    }

    @Override
    protected void previewStarted() {
        LogWrapper.info("BarcodeView", "[previewStarted]", new Object[0]);
        super.previewStarted();
        synchronized (this) {
            if (this.decodeCallback == null) {
                return;
            }
        }
        startDecoderThread();
    }

    @Override
    public void resume() {
        LogWrapper.info("BarcodeView", "[resume]", new Object[0]);
        // The thread starts before the superclass resume runs; if the camera is not yet available,
        // previewStarted starts it later.
        startDecoderThread();
        super.resume();
    }

    @Override
    public void pause() {
        LogWrapper.info("BarcodeView", "[pause]", new Object[0]);
        // Only the thread stops and the callback is kept, so decoding restarts once the preview
        // starts again.
        stopDecoderThread();
        super.pause();
    }

    public BarcodeView(Context context) {
        super(context);
        // Every constructor calls initialize so resultHandler exists before any decoding starts.
        initialize();
    }

    public BarcodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    public BarcodeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initialize();
    }
}
