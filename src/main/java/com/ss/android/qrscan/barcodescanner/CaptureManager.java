package com.ss.android.qrscan.barcodescanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runs the camera for the scan screen: asks for the camera permission, resumes and pauses the preview,
 * and decodes on request until one code is found.
 */
public class CaptureManager {
    /**
     * Results with any other request code are ignored.
     */
    private static final int REQUEST_CODE_CAMERA = 250;
    private final Activity activity;
    private final BarcodeView barcodeView;
    /**
     * Keeps resume from asking again while the permission dialog, which pauses and resumes the
     * activity, is showing.
     */
    private boolean askingPermission;

    public CaptureManager(Activity activity, DecoratedBarcodeView view) {
        this.activity = activity;
        this.barcodeView = view.getBarcodeView();
    }

    // The scan takes no options from the intent, and keeps no state across a restart.
    public void initialize(Intent intent, Bundle savedInstanceState) {
    }

    public void saveState(Bundle outState) {
    }

    // The decoder reads QR codes only, so there is one mode.
    public void setMode(int mode) {
    }

    public void resume() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        } else if (!askingPermission) {
            askingPermission = true;
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        askingPermission = false;
        // After a denial the preview stays closed, and the next resume asks again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        }
    }

    public void pause() {
        barcodeView.pause();
    }

    public void destroy() {
        // Only decoding is ended here; pause closes the camera.
        barcodeView.stopDecoding();
    }

    public void decode(final DecodeCallback callback) {
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void onResult(DecodeResult result) {
                callback.onDecoded(result);
            }
        });
    }

    public void stopDecode() {
        barcodeView.stopDecoding();
    }

    public void restartFocus() {
        Camera camera = barcodeView.getCameraInstance();
        if (camera == null) {
            return;
        }
        try {
            // Cancels any focus in progress so a fresh one starts. A null callback ignores its
            // outcome.
            camera.cancelAutoFocus();
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // A fixed-focus camera has nothing to refocus.
        }
    }
}
