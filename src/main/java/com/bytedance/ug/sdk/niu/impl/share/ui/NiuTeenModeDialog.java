/*
 * Shows a fixed teen-mode notice dialog with its title and button text taken from string
 * resources. initViews finds the title, close and confirm views, and both buttons only close the
 * dialog. initData fills the texts and plays the enter animation, so it depends on initViews
 * having assigned the fields first. Closing is routed through the overridden finish, which waits
 * for the exit animation before the activity really finishes, and initWindow sets the background
 * color and removes the dim.
 */
package com.bytedance.ug.sdk.niu.impl.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.belnevio.read.bullet.R;

/**
 * 青少年模式弹框
 */
public class NiuTeenModeDialog extends BaseDialogActivity {

    private TextView titleView;
    private LineGradientButton confirmButton;
    private ImageView closeButton;

    @Override
    public void finish() {
        // Any finish call, from either button or elsewhere, waits for the exit animation to end
        // before the activity closes.
        NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                NiuTeenModeDialog.super.finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.niu_teen_mode_dialog;
    }

    @Override
    protected void initData() {
        titleView.setText(getResources().getString(R.string.niu_teen_mode_dialog_title));
        confirmButton.setText(getResources().getString(R.string.niu_dialog_know));
        NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        closeButton = (ImageView) findViewById(R.id.img_close);
        confirmButton = (LineGradientButton) findViewById(R.id.btn_confirm);

        closeButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(View v) {
               finish();
            }
        });

        // The confirm button does the same as close, because the notice offers no other action.
        confirmButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWindow(Window window) {
        super.initWindow(window);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.niu_token_dialog_bg)));
        window.setDimAmount(0);
    }
}
