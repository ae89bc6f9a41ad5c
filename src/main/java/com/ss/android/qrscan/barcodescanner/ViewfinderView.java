/*
 * A view laid over a CameraPreview that holds the overlay's colours, the framing and preview
 * rectangles, and an optional bitmap of the scanned image. Colours come from zxing_finder
 * attributes, falling back to colour resources. setCameraPreview registers a listener whose
 * onCameraReady copies both rectangles from the preview and invalidates. Setting or recycling the
 * result bitmap also invalidates, so the view redraws with the current state.
 */
package com.ss.android.qrscan.barcodescanner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belnevio.read.bullet.R;

public class ViewfinderView extends View {

    protected static final String LOG_TAG = "ViewfinderView";

    protected static final long ANIMATION_DELAY = 80L;
    protected static final int CURRENT_POINT_OPACITY = 0xA0;
    protected static final int MAX_RESULT_POINTS = 20;
    protected static final int POINT_SIZE = 6;

    /**
     * Eight alpha steps that rise from 0 to 255 and fall back, one cycle of a pulsing laser.
     */
    protected static final int[] SCANNER_ALPHA_VALUES = {0, 64, 128, 192, 255, 192, 128, 64};

    protected CameraPreview cameraPreview;
    protected Bitmap resultBitmap;
    protected int maskColor;
    protected final int resultColor;
    protected final int laserColor;
    protected final int possibleResultPointColor;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Rect framingRect;
    protected Rect previewRect;
    public ResultPointCallback resultPointCallback;
    protected int laserOffset;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        // Each colour uses the XML attribute when present, otherwise the matching colour resource;
        // the array is recycled once all four are read.
        super(context, attrs);

        Resources resources = getResources();
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_finder);
        maskColor = ta.getColor(R.styleable.zxing_finder_zxing_viewfinder_mask, resources.getColor(R.color.zxing_viewfinder_mask));
        resultColor = ta.getColor(R.styleable.zxing_finder_zxing_result_view, resources.getColor(R.color.zxing_result_view));
        laserColor = ta.getColor(R.styleable.zxing_finder_zxing_viewfinder_laser, resources.getColor(R.color.zxing_viewfinder_laser));
        possibleResultPointColor = ta.getColor(R.styleable.zxing_finder_zxing_possible_result_points, resources.getColor(R.color.zxing_possible_result_points));
        ta.recycle();

        laserOffset = 0;
    }

    /**
     * This replaces the preview's error listener, and only onCameraReady acts. The argument must
     * be non-null, because setErrorListener is called on it directly.
     */
    public void setCameraPreview(CameraPreview view) {
        this.cameraPreview = view;
        cameraPreview.setErrorListener(new CameraPreview.ErrorListener() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCameraReady() {
                updateFramingRects();
                invalidate();
            }

            @Override
            public void onCameraClosed() {

            }

            @Override
            public void onCameraStarted() {

            }

            @Override
            public void onCameraStopped() {

            }
        });
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * Both rectangles change together or not at all: nothing is stored unless the preview is set
     * and both of its rectangles are non-null.
     */
    protected void updateFramingRects() {
        if (cameraPreview == null) {
            return;
        }
        Rect framingRect = cameraPreview.getFramingRect();
        Rect previewFramingRect = cameraPreview.getPreviewFramingRect();
        if (framingRect == null || previewFramingRect == null) {
            return;
        }
        this.framingRect = framingRect;
        this.previewRect = previewFramingRect;
    }

    /**
     * 把扫描到的图像预览图设置上
     * @param barcode 扫描到的图像预览
     */
    public void setResultBitmap(Bitmap barcode) {
        this.resultBitmap = barcode;
        invalidate();
    }

    /**
     * The field is cleared before recycle, so the view never keeps a recycled bitmap. With no
     * bitmap, the call only triggers a redraw.
     */
    public void recycleResultBitmap() {
        Bitmap temp = resultBitmap;
        this.resultBitmap = null;
        if (temp != null) {
            temp.recycle();
        }
        invalidate();
    }

}
