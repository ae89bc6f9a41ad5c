/*
 * Wires a CaptureActivity's scan screen to small helpers. A light-sensor listener shows or hides
 * the torch switch. A layout listener on the scan frame turns its bounds into a DecodeArea, and a
 * touch listener restarts focus. An album pick is resolved to a file path and decoded through
 * QrcodeManager, and its answer is moved to the UI thread before it touches the activity. init
 * must run before resume, pause or release, which use the SensorManager it fetches. bindScanArea
 * must run before bindBarcodeView, which attaches its listener to that frame.
 */
package com.ss.android.qrscan.barcodescanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.qrscan.api.DecodeCallback;
import com.ss.android.qrscan.api.ScanResult;

/**
 * The scan screen's hints and helpers: offers the torch in the dark (light sensor), shows the disable
 * hint, decodes the picked album image, keeps the decode area on the scan frame and refocuses on a touch.
 */
public class ScanRemindHelper implements SensorEventListener {
    /**
     * Illuminance in lux; a reading of 4 shows the torch switch, while 10 or more hides it.
     */
    private static final float DARK_LUX = 10f;
    private final CaptureActivity activity;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    private ScanCornerView scanArea;
    private AlertDialog disableHint;

    // Built before the activity's onCreate: views come in init and the bind methods.
    public ScanRemindHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    public void init() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device with no light sensor.
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public void showDisableHint(int messageResId, int sureResId) {
        // Not cancelable, so the button, which closes the whole scan screen, is the only way out.
        disableHint = new AlertDialog.Builder(activity)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(sureResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public void bindScanArea(ScanCornerView view) {
        scanArea = view;
    }

    public void bindBarcodeView(final DecoratedBarcodeView view) {
        scanArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                float width = view.getWidth();
                float height = view.getHeight();
                // Bounds become fractions of the barcode view: the offset from the view's own left
                // and top, and the size, each divided by the view's size. For example, a 600 px
                // wide frame at x 240 in a 1080 px view at x 0 gives left 240/1080 ≈ 0.22 and
                // width 600/1080 ≈ 0.56. This is recomputed on every layout change.
                activity.setDecodeArea(new DecodeArea((left - view.getLeft()) / width, (top - view.getTop()) / height,
                        (right - left) / width, (bottom - top) / height));
            }
        });
    }

    // Touches still reach the screen behind, which dismisses the picture-problem hint.
    public void bindTouchView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN refocuses, so a drag refocuses once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.restartFocus();
                }
                return false;
            }
        });
    }

    public void handleResult(Intent data) {
        // A null intent or uri gives a null path, which is still passed on to startDecodeFile.
        QrcodeManager.getInstance().startDecodeFile(pathOf(data == null ? null : data.getData()), new DecodeCallback() {
            @Override
            public void onResult(final ScanResult result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode leaves scanning running and only shows the
                        // picture-problem hint. Success stops scanning before it shows the jump
                        // hint and hands the result on.
                        if (!result.isSuccess()) {
                            activity.showPictureProblemRemind();
                            return;
                        }
                        activity.finishScanning();
                        activity.showJumpRemind();
                        QrcodeManager.getInstance().onResult(activity, result, true);
                    }
                });
            }
        });
    }

    public void resume() {
        // With no light sensor, nothing registers and the torch switch is never offered on its
        // own.
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void pause() {
        // Removes this listener from every sensor, which also covers the case where resume
        // registered none.
        sensorManager.unregisterListener(this);
    }

    public void release() {
        // Also stops the sensor, then dismisses the disable hint if one was shown.
        pause();
        if (disableHint != null) {
            disableHint.dismiss();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of a light event is the illuminance in lux.
        if (event.values[0] < DARK_LUX) {
            activity.showLightSwitch();
        } else {
            activity.hideLightSwitch();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // A gallery answers with a content uri; the file path is its data column.
    private String pathOf(Uri uri) {
        // A file uri already carries the path; a null uri returns null with no query.
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            // A null or empty cursor yields null. try-with-resources closes the cursor on every
            // path and skips a null one.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
