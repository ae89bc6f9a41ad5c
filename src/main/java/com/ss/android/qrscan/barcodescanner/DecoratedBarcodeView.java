/*
 * Stacks a BarcodeView and a ViewfinderView in one FrameLayout; the viewfinder is added second so
 * it draws over the preview, and setCameraPreview links it to that preview. Decode areas pass
 * straight to the BarcodeView. The torch is switched by rewriting the flash mode on whatever
 * camera the BarcodeView holds at the time.
 */
package com.ss.android.qrscan.barcodescanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The camera preview that decodes, under its viewfinder; it also switches the torch.
 */
public class DecoratedBarcodeView extends FrameLayout {
    private final BarcodeView barcodeView;

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barcodeView = new BarcodeView(context);
        addView(barcodeView);
        ViewfinderView viewfinderView = new ViewfinderView(context, null);
        viewfinderView.setCameraPreview(barcodeView);
        addView(viewfinderView);
    }

    public BarcodeView getBarcodeView() {
        return barcodeView;
    }

    public void setDecodeArea(DecodeArea area) {
        barcodeView.setDecodeArea(area);
    }

    // Torch on.
    public void setTorchOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    // Torch off.
    public void setTorchOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Reads, changes and writes back the whole Parameters object. Before the camera is open there
     * is no camera, so the request is dropped.
     */
    private void setFlashMode(String mode) {
        Camera camera = barcodeView.getCameraInstance();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
