/*
 * Runs the camera barcode-scanning screen. Lifecycle callbacks drive a CaptureManager, which owns
 * the camera and decoding. A ScanRemindHelper is bound to the scan area and barcode view, and it
 * handles album results and hints. A successful decode sets the finishing flag, shows a jump hint,
 * hands the result to QrcodeManager and closes the screen after a short delay; any other close
 * reports an empty result instead. A mask view, the scan-line animation and hint panels inflated
 * on demand share visibility state that decides whether decoding runs. When QrcodeManager reports
 * the feature disabled, pause, resume and decoding are skipped and a hint is shown.
 */
package com.ss.android.qrscan.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.ConcaveScreenUtils;
import com.bytedance.common.utility.ICustomToast;
import com.bytedance.common.utility.UIUtils;
import com.belnevio.read.base.util.LogWrapper;
import com.belnevio.read.bullet.R;
import com.ss.android.common.util.ToastUtils;

public class CaptureActivity extends Activity implements View.OnClickListener, ICustomToast {


    private static final String TAG = "CaptureActivity";
    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;
    /**
     * Set only by finishScanning. Once true, startDecode does nothing, and finish() delays the
     * real close by 200 ms without reporting a cancelled result.
     */
    private boolean finishing;
    /**
     * Read once in onCreate; it gates startDecode, onPause, onResume and onWindowFocusChanged.
     */
    private boolean disabled;
    /**
     * True when Build.BRAND matches the checked brand, ignoring case. Such devices resume the
     * camera in onWindowFocusChanged instead of onResume.
     */
    private boolean isMeizu;

    //scan animation
    private ScanTranslationAnimatorView scanAnimateView;
    private ScanCornerView scanCornerView;

    private RelativeLayout rootLayout;
    /**
     * These three panels come from ViewStubs and stay null until their show method inflates them,
     * so code that reads them checks for null first.
     */
    private LinearLayout pictureProblemRemind;
    private LinearLayout lightSwitchLayout;
    private LinearLayout jumpRemindLayout;

    private TextView lightSwitchText;
    private View lightIcon;
    /**
     * True after the album returned a picture with RESULT_OK. While true, each camera resume is
     * followed by stopDecoding. It is cleared by startDecode and by a cancelled album result.
     */
    private boolean resultReturned;
    private TextView networkRemindText;

    private View maskView;
    private TitleView titleView;

    private ScanRemindHelper remindHelper;

    /**
     * Acts only on a real change. Showing the mask stops the scan-line animation and hiding it
     * resumes it, so repeated calls with the same value leave the animation alone.
     */
    private void setMaskVisibility(int visibility) {
        if (maskView.getVisibility() != visibility) {
            maskView.setVisibility(visibility);
            if (visibility != View.VISIBLE) {
                scanAnimateView.resume();
            } else  {
                scanAnimateView.stop();
            }
        }
    }

    private void stopDecoding() {
        LogWrapper.info(TAG, "[stopDecoding]");
        captureManager.stopDecode();
    }

    /**
     * finishScanning runs first so that finish() takes the delayed path and skips the empty-result
     * report. It also makes the startDecode inside showJumpRemind's reset return early, so the
     * jump hint stays up during the delay.
     */
    private DecodeCallback decodeCallback = new DecodeCallback() {

        @Override
        public void onDecoded(final DecodeResult result) {
            finishScanning();
            showJumpRemind();
            QrcodeManager.getInstance().onResult(CaptureActivity.this, result, true);
            QrcodeManager.getInstance().reportScanResultEvent(result);
            QrcodeManager.getInstance().reportSuccessJumpEvent(result);

        }
    };

    /**
     * Clearing resultReturned here stops a later resume from halting decoding again.
     */
    private void startDecode() {
        LogWrapper.info(TAG, "[startDecode]");
        if (disabled) {
            return;
        }

        if (finishing) {
            return;
        }

        ScanStatistics.report(0);
        resultReturned = false;

        LogWrapper.info(TAG, "startDecode");
        captureManager.decode(decodeCallback);
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        titleView = (TitleView) findViewById(R.id.title_view);
        initScanArea();
        maskView = findViewById(R.id.mask);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        networkRemindText = (TextView) findViewById(R.id.tv_remind_network);
        scanAnimateView = (ScanTranslationAnimatorView)findViewById(R.id.scan_animate_view);

        titleView.setTextShadow(2.0F, 0.0F, 1.0F, R.color.qr_text_shadow_color);
        titleView.setMoreEnabled(CameraAvailabilityChecker.isAvailable(this));

        initPlaceholder();
    }

    /**
     * Builds a 272 dp square corner view, centred horizontally, and inserts it as child index 1 of
     * the root. On devices not reported as concave, the top margin depends on (height + 240) /
     * width. For example, 1080x1920 gives 2160/1080 = 2.0, so the margin is 220 dp, while
     * 1080x1800 gives 2040/1080 ≈ 1.89, so it is 160 dp. Concave devices always get 220 dp.
     */
    private void initScanArea() {
        float topMargin;
        if (ConcaveScreenUtils.isConcaveDevice(this) != 1) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            float windowWidth =  windowManager.getDefaultDisplay().getWidth();
            float ratio = (windowManager.getDefaultDisplay().getHeight() + 240) / windowWidth;
            if (ratio < 1.95f) {
                topMargin = UIUtils.dip2Px(this, 160);
            } else {
                topMargin = UIUtils.dip2Px(this, 220);
            }
        } else {
            topMargin = UIUtils.dip2Px(this, 220);
        }

        int sideLength = (int) UIUtils.dip2Px(this, 272);
        RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(
                sideLength, sideLength);
        params.topMargin = (int) topMargin;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        scanCornerView = new ScanCornerView(this);
        scanCornerView.setBackgroundResource(R.drawable.qr_scan_corner);
        scanCornerView.setId(R.id.iv_scan_area);
        scanCornerView.setLayoutParams(params);

        rootLayout.addView(scanCornerView, 1);
    }


    /**
     * Decoding restarts only if startDecode's guards allow it. Hiding the mask resumes the
     * scan-line animation.
     */
    private void resetScanViews() {
        if (pictureProblemRemind != null) {
            pictureProblemRemind.setVisibility(View.INVISIBLE);
        }
        startDecode();
        setMaskVisibility(View.INVISIBLE);
    }

    private void setListeners() {
        titleView.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The album button stays disabled until onActivityResult enables it again, which
                // stops a second album launch while one is open.
                titleView.setMoreEnabled(false);
                ScanStatistics.report(0);
                QrcodeManager.getInstance().openAlbum(CaptureActivity.this);
            }
        });

        remindHelper.bindScanArea(scanCornerView);
        remindHelper.bindBarcodeView(barcodeView);
        // The barcode view serves both as the decoding view and as the touch target for the
        // helper.
        remindHelper.bindTouchView(barcodeView);
        rootLayout.setOnClickListener(this);
    }

    private void initPlaceholder() {
    }

    private boolean isLightSwitchSelected() {
        if (lightSwitchLayout != null && lightSwitchLayout.getVisibility() == View.VISIBLE) {
            return lightSwitchLayout.isSelected();
        }
        return false;
    }

    /**
     * Returns early until the light switch has been inflated, because lightIcon is set only then.
     * The label names what the next tap will do, so it reads "light off" while the torch is on.
     */
    private void toggleLight() {
        if (lightIcon == null) {
            return;
        }
        final boolean toggleOn = !lightSwitchLayout.isSelected();
        lightSwitchLayout.setSelected(toggleOn);
        if (toggleOn) {
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }
        int iconDrawableId = toggleOn ? R.drawable.qr_scan_light_on : R.drawable.qr_scan_light_off;
        lightIcon.setBackgroundResource(iconDrawableId);

        int lightTextId = toggleOn ? R.string.light_off : R.string.light_on;
        lightSwitchText.setText(lightTextId);
    }

    /**
     * Used by the toast methods so that no toast is shown on a finishing or destroyed activity.
     */
    private boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }
    private boolean isPictureProblemShowing() {
        return pictureProblemRemind != null && pictureProblemRemind.getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismissCustomToast() {
        ToastUtils.cancel();
    }

    /**
     * With finishing set, the real finish is posted 200 ms later on rootLayout and nothing is
     * reported. Any other close, such as back, records cancel statistics and passes an empty
     * result built from null, with success false, to QrcodeManager before closing.
     */
    @Override
    public void finish() {
        if (finishing) {
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CaptureActivity.super.finish();
                }
            }, 200);
            return;
        }
        ScanStatistics.report(1);
        ScanStatistics.report(3);
        ScanStatistics.reportResult(null, 2, -1, -1);
        QrcodeManager.getInstance().onResult(this, ScanResultFactory.create(null), false);
        super.finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for the album request counts as returned. Any other request code or
        // result code is recorded as a cancel.
        if (resultCode == RESULT_OK && requestCode == QrcodeManager.REQUEST_CODE_SELECT_PHOTO) {
            ScanStatistics.report(1);
            resultReturned = true;
            remindHelper.handleResult(intent);
        } else {
            ScanStatistics.report(1);
            ScanStatistics.report(3);
            ScanStatistics.setState(2);
            resultReturned = false;
        }
        // Runs on both paths, undoing the disable done by the album button's click handler.
        titleView.setMoreEnabled(true);
    }

    @Override
    public void onClick(final View v) {
        // While the picture-problem hint is showing, a click on the root or on the light switch
        // dismisses the hint and restarts scanning instead of toggling the light.
        if (isPictureProblemShowing()) {
            resetScanViews();
            return;
        }
        if (v.getId() == R.id.ll_remind_light) {
            toggleLight();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        remindHelper = new ScanRemindHelper(this);
        super.onCreate(savedInstanceState);

        // The layout must be set before remindHelper.init and initViews. setListeners needs
        // scanCornerView from initViews, and CaptureManager needs barcodeView.
        setContentView(R.layout.qr_smash_capture);
        remindHelper.init();
        disabled = QrcodeManager.getInstance().disable();
        if (disabled) {
            remindHelper.showDisableHint(R.string.scan_disable_hint_message, R.string.scan_disable_hint_sure);
        }
        initViews();
        setListeners();

        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initialize(getIntent(), savedInstanceState);

        // Starts decoding when the camera is available; otherwise it shows the mask and the
        // network hint.
        setFunctionsEnabled(CameraAvailabilityChecker.isAvailable(this));
        isMeizu = Build.BRAND.equalsIgnoreCase("Meizu");
    }

    @Override
    protected void onDestroy() {
        // Releases the capture manager and helper even when disabled, since both are created in
        // onCreate regardless.
        super.onDestroy();
        captureManager.destroy();
        remindHelper.release();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The barcode view gets the first chance at each key event; unhandled keys fall back to
        // the default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (disabled) {
            return;
        }
        captureManager.pause();
        remindHelper.pause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (disabled) {
            return;
        }

        // Meizu devices resume the camera on window focus instead
        if (!isMeizu) {
            captureManager.resume();
            remindHelper.resume();
            // Decoding is stopped right after resuming while the picture-problem hint or an album
            // result is pending, because resume alone would let the preview decode underneath
            // them.
            if (isPictureProblemShowing() || resultReturned) {
                stopDecoding();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.saveState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (disabled) {
            return;
        }

        // On gaining focus, devices of the checked brand resume here with the same stop rule as
        // onResume. The corner animation then starts, and the scan line resumes unless the
        // picture-problem hint is showing or the camera is unavailable.
        if (hasFocus) {
            if (isMeizu) {
                captureManager.resume();
                remindHelper.resume();
                if (isPictureProblemShowing() || resultReturned) {
                    stopDecoding();
                }
            }
            if (scanCornerView != null) {
                scanCornerView.start();
            }

            if (!isPictureProblemShowing() && CameraAvailabilityChecker.isAvailable(this)) {
                scanAnimateView.resume();
            }
        } else {
            scanAnimateView.stop();
        }
    }

    @Override
    public void showCustomLongToast(final int icon, final String text) {
        if (!isActive()) {
            return;
        }
        ToastUtils.showLongToast(this, text);
    }

    @Override
    public void showCustomToast(final int icon, final String text) {
        if (!isActive()) {
            return;
        }
        // A positive icon is treated as a drawable resource id. Zero or a negative value shows
        // text only.
        if (icon > 0) {
            Drawable drawable = getResources().getDrawable(icon);
            ToastUtils.showToast(this, text, drawable);
        } else {
            ToastUtils.showToast(this, text);
        }
    }

    @Override
    public void showCustomToast(final int icon, final String text, final int duration, final int offset) {
        if (!isActive()) {
            return;
        }
        if (icon > 0) {
            Drawable drawable = getResources().getDrawable(icon);
            ToastUtils.showToastWithDuration(this, text, drawable, duration);
        } else {
            ToastUtils.showToastWithDuration(this, text, duration);
        }
    }

    @Override
    public void showCustomToast(final String text) {
        if (!isActive()) {
            return;
        }
        ToastUtils.showToast(this, text);
    }

    @Override
    public void showCustomToast(final String text, final int duration, final int offset) {
        if (!isActive()) {
            return;
        }
        ToastUtils.showToastWithDuration(this, text, duration);
    }


    public void restartFocus() {
        LogWrapper.info(TAG, "[restartFocus]");
        captureManager.restartFocus();
    }

    public void setScanMode(int mode) {
        captureManager.setMode(mode);
    }

    public void setDecodeArea(DecodeArea decodeArea) {
        barcodeView.setDecodeArea(decodeArea);
    }

    /**
     * Checks QrcodeManager directly rather than the cached disabled flag.
     */
    public void setFunctionsEnabled(final boolean functionsEnabled) {
        if (QrcodeManager.getInstance().disable()) {
            return;
        }

        titleView.setMoreEnabled(functionsEnabled);
        if (functionsEnabled) {
            startDecode();
            setMaskVisibility(View.INVISIBLE);
            networkRemindText.setVisibility(View.INVISIBLE);
        } else {
            // When disabling, the picture-problem hint is hidden and the torch is switched off
            // before the switch is hidden. The switch stays visible while selected, so the torch
            // has to be off first. resetScanViews starts decoding, and the later stopDecoding call
            // is what leaves it off.
            hidePictureProblemRemind();
            resetScanViews();

            if (isLightSwitchSelected()) {
                toggleLight();
            }
            hideLightSwitch();

            stopDecoding();

            networkRemindText.setVisibility(View.VISIBLE);
            setMaskVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag must be set before finish() so that finish takes the delayed, unreported path.
     */
    public void finishScanning() {
        finishing = true;
        finish();
    }

    /**
     * Leaves the switch visible while it is selected (torch on); callers turn the light off first
     * when it must disappear.
     */
    public void hideLightSwitch() {
        if (lightSwitchLayout != null && lightSwitchLayout.getVisibility() == View.VISIBLE && !lightSwitchLayout.isSelected()) {
            lightSwitchLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first call inflates the stub and routes its clicks to onClick. If the stub cannot be
     * found, the error is logged and nothing is shown.
     */
    public void showLightSwitch() {
        if (lightSwitchLayout == null) {
            //light switch
            ViewStub lightButton = (ViewStub) findViewById(R.id.ll_scan_light_switch);
            if (lightButton == null) {
                LogWrapper.error(TAG, "remindLight: Non-MainThread!");
                return;
            }
            lightSwitchLayout = (LinearLayout) lightButton.inflate();

            lightSwitchText = (TextView) findViewById(R.id.tv_scan_light_switch);
            lightIcon = findViewById(R.id.light_icon);

            lightSwitchLayout.setOnClickListener(this);
        }

        if (lightSwitchLayout.getVisibility() != View.VISIBLE) {
            lightSwitchLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showJumpRemind() {
        if (jumpRemindLayout == null) {
            ViewStub jumpRemindStub = (ViewStub) findViewById(R.id.scan_remind_jump);
            if (jumpRemindStub == null) {
                LogWrapper.error(TAG, "remindJump: Non-MainThread!");
                return;
            }
            jumpRemindLayout = (LinearLayout) jumpRemindStub.inflate();
        }
        // When called from decodeCallback, this reset hides the mask, but startDecode returns
        // early because finishing is already set.
        resetScanViews();
        jumpRemindLayout.setVisibility(View.VISIBLE);
    }

    public void hidePictureProblemRemind() {
        if (pictureProblemRemind != null) {
            pictureProblemRemind.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the hint, turns the torch off and hides the switch, then shows the mask, which stops
     * the scan-line animation. Later resumes stop decoding while this hint is visible.
     */
    public void showPictureProblemRemind() {
        if (pictureProblemRemind == null) {
            ViewStub pictureProblemHint = (ViewStub) findViewById(R.id.scan_remind_picture_problem);
            if (pictureProblemHint == null) {
                LogWrapper.error(TAG, "remindJump: Non-MainThread!");
                return;
            }
            pictureProblemRemind = (LinearLayout) pictureProblemHint.inflate();
        }
        pictureProblemRemind.setVisibility(View.VISIBLE);

        if (isLightSwitchSelected()) {
            toggleLight();
        }
        hideLightSwitch();

        setMaskVisibility(View.VISIBLE);

    }

    /**
     * Returns false before initViews has assigned maskView.
     */
    public boolean isMaskVisible() {
        return maskView != null && maskView.getVisibility() == View.VISIBLE;
    }
}
