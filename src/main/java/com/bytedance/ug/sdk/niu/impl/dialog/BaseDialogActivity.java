/*
 * Subclasses give a layout id and the initViews and initData hooks. onCreate registers the
 * activity with DialogActivityManager, styles the window, inflates the layout, then runs the hooks
 * unless the dialog has expired. Registration comes before the expiry check, and onDestroy
 * unregisters. An expired dialog, which finishes in onCreate, still leaves the manager's showing
 * list balanced.
 */
package com.bytedance.ug.sdk.niu.impl.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;

/**
 * The base of the SDK's dialogs: an activity over a dimmed, see-through window that shows its
 * layout's root (mLayoutContent) centred. A touch beside it or the back key closes it, unless
 * turned off. A dialog whose key_expire_time_ms has passed by server time closes before it shows.
 */
public abstract class BaseDialogActivity extends Activity {

    private static final String TAG = "BaseDialogActivity";

    public static final String KEY_EXPIRE_TIME_MS = "key_expire_time_ms";

    private static final float DIM_AMOUNT = 0.6f;

    protected View mLayoutContent;

    private boolean mCloseOnTouchOutside = true;

    private boolean mCanCloseByBackKey = true;

    protected abstract int getContentView();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogActivityManager.onDialogCreate(this);
        initWindow(getWindow());
        // A zero layout id skips content setup, leaving mLayoutContent null and no outside-tap
        // handling.
        if (getContentView() != 0) {
            setContentView(getContentView());
            ViewGroup parent = findViewById(android.R.id.content);
            mLayoutContent = parent.getChildAt(0);
            // A clickable root consumes taps on itself, so only taps on the bare content frame
            // around it reach the frame's listener.
            mLayoutContent.setClickable(true);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCloseOnTouchOutside) {
                        // Outside taps go through onBackPressed, so turning off the back key also
                        // stops outside taps from closing.
                        onBackPressed();
                    }
                }
            });
        }
        long expireTimeMs = getIntent().getLongExtra(KEY_EXPIRE_TIME_MS, 0);
        // A zero or negative extra means no expiry. The check is inclusive: an expiry of 1000 with
        // server time 1000 counts as expired.
        if (expireTimeMs > 0 && expireTimeMs <= NiuServerTime.getInstance().getServerTime()) {
            NiuLogger.i(TAG, getClass().getSimpleName() + " expired at " + expireTimeMs);
            finish();
            return;
        }
        initViews();
        initData();
        initActions();
    }

    protected void initWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(DIM_AMOUNT);
    }

    protected void initActions() {
    }

    public void setCloseOnTouchOutside(boolean closeOnTouchOutside) {
        mCloseOnTouchOutside = closeOnTouchOutside;
    }

    public void setCanCloseByBackKey(boolean canCloseByBackKey) {
        mCanCloseByBackKey = canCloseByBackKey;
    }

    @Override
    public void onBackPressed() {
        if (mCanCloseByBackKey) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the manager start the next queued dialog.
        DialogActivityManager.onDialogDestroy(this);
    }
}
