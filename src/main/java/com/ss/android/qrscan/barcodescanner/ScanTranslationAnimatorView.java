/*
 * Shows a scan line that slides down the screen in an endless linear loop as a scanning indicator.
 * The animator is built once in the constructor, and only when the view's context is an Activity.
 * start, resume and stop then drive it, and the volatile scanning flag lets start skip a second
 * launch.
 */
package com.ss.android.qrscan.barcodescanner;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bytedance.common.utility.UIUtils;

public class ScanTranslationAnimatorView extends View {
    private ObjectAnimator animator;

    private volatile boolean scanning;

    public ScanTranslationAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    public ScanTranslationAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public ScanTranslationAnimatorView(Context context) {
        super(context);
        initAnimator();
    }

    private void initAnimator() {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        //获取Resources实例对象
        Resources resources = getResources();
        //获取DisplayMetrics类的对象
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // translationY runs from 0 to the screen height plus 200dp, carrying the view past the
        // bottom edge before each restart from the top.
        animator = ObjectAnimator.ofFloat(this, "translationY", 0, displayMetrics.heightPixels + UIUtils.dip2Px(getContext(), 200));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        int duration = 2000;

        // Screens taller than 16:9 get a longer cycle: 1080x2340 gives 21060 > 17280, so 2500 ms,
        // while 1080x1920 gives 17280, not greater, so 2000 ms.
        if (displayMetrics.heightPixels * 9 > displayMetrics.widthPixels * 16) {
            // 动画时长加长
            duration = 2500;
        }
        animator.setDuration(duration);
    }

    private void startAnimation() {
        scanning = true;
        animator.start();
    }

    /**
     * start animation unless animation is already started.
     */
    public void start() {
        if (isScanning()) {
            return;
        }
        startAnimation();
    }


    /**
     * Calls startAnimation without the isScanning check, so a running animator starts over from
     * the top.
     */
    public void resume() {
        startAnimation();
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Clearing the flag before ending the animator lets the next start() launch it again.
     */
    public void stop() {
        scanning = false;
        animator.end();
        clearAnimation();
    }
}
