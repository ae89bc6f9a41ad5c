/*
 * Hosts a SurfaceView and drives the android.hardware.Camera behind it. resume opens the default
 * camera, attaches the surface if it already exists and starts the preview; pause stops and
 * releases it. surfaceCreated attaches a surface that arrives after the camera has been opened,
 * and the surfaceReady flag set by the surface callbacks lets either order work. Listeners hear
 * ready, started, stopped and closed in turn, or an error instead.
 */
package com.ss.android.qrscan.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The back camera's preview: opens the camera on resume and shows it on a SurfaceView, closes it on
 * pause, and tells its error listener what happens.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Held as a list, though setErrorListener keeps it at one entry.
     */
    protected final List<ErrorListener> errorListeners = new ArrayList<>();
    private final SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady;

    public interface ErrorListener {
        void onError(Exception e);

        void onCameraReady();

        void onCameraClosed();

        void onCameraStarted();

        void onCameraStopped();
    }

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CameraPreview(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    protected void previewStarted() {
        for (ErrorListener listener : errorListeners) {
            listener.onCameraStarted();
        }
    }

    public void resume() {
        // With a camera already open, resume does nothing, so calling it twice neither opens a
        // second camera nor repeats the listener calls.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open returns null when the device has no back-facing camera; that case joins
            // the error path as an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            // The preview is always turned 90 degrees, whatever the screen's current rotation.
            camera.setDisplayOrientation(90);
            // Without a surface yet, the preview starts and surfaceCreated shows it later.
            if (surfaceReady) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            for (ErrorListener listener : errorListeners) {
                listener.onCameraReady();
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // pause releases any camera opened before the failure and sets the field back to null,
            // so a later resume can try again.
            pause();
            for (ErrorListener listener : errorListeners) {
                listener.onError(e);
            }
            return;
        }
        previewStarted();
    }

    public void pause() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        for (ErrorListener listener : errorListeners) {
            listener.onCameraStopped();
        }
        camera.release();
        camera = null;
        for (ErrorListener listener : errorListeners) {
            listener.onCameraClosed();
        }
    }

    // ratio runs from 0, the widest view, to 1, the camera's largest zoom.
    public void setZoom(float ratio) {
        Camera.Parameters parameters = camera == null ? null : camera.getParameters();
        if (parameters != null && parameters.isZoomSupported()) {
            // The ratio is scaled to the camera's zoom steps: a ratio of 0.5 with a maximum zoom
            // of 30 rounds to step 15.
            int zoom = Math.round(ratio * parameters.getMaxZoom());
            // Each frame without a code asks for a zoom: the camera is set again only when it changes.
            if (parameters.getZoom() != zoom) {
                parameters.setZoom(zoom);
                camera.setParameters(parameters);
            }
        }
    }

    public void setFocusArea(Camera.Area area) {
        Camera.Parameters parameters = camera == null ? null : camera.getParameters();
        // Devices that report no focus areas are left unchanged; a null area hands the choice of
        // focus area back to the camera.
        if (parameters != null && parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(area == null ? null : Collections.singletonList(area));
            camera.setParameters(parameters);
        }
    }

    public boolean isCameraAvailable() {
        return camera != null;
    }

    public Camera getCameraInstance() {
        return camera;
    }

    // The preview has one error listener: this replaces it.
    public void setErrorListener(ErrorListener listener) {
        errorListeners.clear();
        errorListeners.add(listener);
    }

    public Rect getFramingRect() {
        // The whole view in view pixels, whereas getPreviewFramingRect gives the camera's preview
        // size; both return null while no camera is open.
        return camera == null ? null : new Rect(0, 0, getWidth(), getHeight());
    }

    public Rect getPreviewFramingRect() {
        if (camera == null) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Rect(0, 0, size.width, size.height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                for (ErrorListener listener : errorListeners) {
                    listener.onError(e);
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag drops and the open camera is left running; surfaceCreated attaches the new
        // surface when one is created again.
        surfaceReady = false;
    }
}
