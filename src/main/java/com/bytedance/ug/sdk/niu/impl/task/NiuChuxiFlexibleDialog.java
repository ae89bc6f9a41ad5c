/*
 * A dialog activity showing a title, picture and confirm button in one of two modes chosen by the
 * is_redpacket_rain extra: a red-packet rain entry, checked against RainManager and optionally
 * gated by a countdown, or an ordinary popup shown only when its id is newer than the last saved
 * one. initData fills fields from the extras and uses views found in initViews, so initViews must
 * run first; initActions wires clicks that read those fields. The countdown runs as repeated
 * delayed messages on a WeakHandler, and btnHandled both blocks repeat confirm clicks and makes
 * onPause and onStop schedule rain tasks.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.rain.RainDelayedTaskManager;
import com.bytedance.ug.sdk.niu.impl.rain.RainManager;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.settings.SettingsReader;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.bytedance.ug.sdk.niu.impl.utils.ImageLoader;
import com.bytedance.ug.sdk.niu.impl.utils.RainEventReporter;
import com.bytedance.ug.sdk.niu.impl.utils.SchemaUtils;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.belnevio.read.bullet.R;

public class NiuChuxiFlexibleDialog extends BaseDialogActivity implements WeakHandler.IHandler {
    private static final String TAG = "NiuChuxiFlexibleDialog";

    /**
     * Message id for one countdown tick; each tick reschedules the next until the count runs out.
     */
    private static final int MSG_COUNT_DOWN = 101;
    private static final long DEFAULT_COUNT_DOWN_INTERVAL = 1000;

    /**
     * Intent extra keys read by initData in rain mode.
     */
    public static final String KEY_RAIN_ID = "rain_id";
    public static final String KEY_IS_REDPACKET_RAIN = "is_redpacket_rain";
    public static final String KEY_COUNT_DOWN_SEC = "count_down_sec";
    public static final String KEY_COUNT_DOWN_INTERVAL = "key_count_down_interval";
    public static final String KEY_RAIN_CHUXI_ICON_URL = "key_rain_chuxi_icon_url";
    public static final String KEY_GLOBAL_RAIN = "key_global_rain";

    private TextView titleView;
    private ImageView closeView;
    private ImageView logoView;
    private TextView confirmView;
    private FrameLayout confirmLayout;
    private TextView countdownView;

    private String schema;
    private boolean preferDownloader;
    private int appId;
    private String zlink;
    private int popupId;
    private int rainId;
    private boolean isRedPacketRain;
    private int countDownSec;
    /**
     * Milliseconds between ticks; replaced by the extra value in rain mode.
     */
    private long countDownInterval = DEFAULT_COUNT_DOWN_INTERVAL;
    /**
     * True when rain mode started a countdown; it is sent with every rain report from this dialog.
     */
    private boolean hasCountDown;
    /**
     * Chooses the report label: "all" when true, "start" otherwise.
     */
    private boolean globalRain;

    /**
     * Non-null only while a countdown tick may still be pending; it is cleared when the countdown
     * ends or the dialog finishes.
     */
    private WeakHandler handler;

    private boolean isDrill;

    @Override
    public void finish() {
        super.finish();
        // Dropping the pending tick stops handleMsg from touching views after the dialog has
        // closed.
        if (handler != null) {
            handler.removeMessages(MSG_COUNT_DOWN);
            handler = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.niu_dialog_chuxi_flexible;
    }

    @Override
    public void handleMsg(Message msg) {
        // Worked example: countDownSec 3 shows "3" at start; the first tick shows "2", the second
        // "1", and the third finds 1, not above 1, so it hides the countdown and reveals the
        // confirm button, about 3000 ms in with the default interval.
        if (msg.what == MSG_COUNT_DOWN) {
            // Clearing any queued tick first keeps a single chain of ticks running.
            handler.removeMessages(MSG_COUNT_DOWN);
            if (countDownSec > 1) {
                countdownView.setText(String.valueOf(--countDownSec));
                handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, countDownInterval);
            } else {
                countdownView.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.VISIBLE);
                // With the handler gone, finish later skips the message removal.
                handler = null;
            }
        }
    }

    // Used for check redpacket dialog is clicked.
    private volatile boolean btnHandled;

    @Override
    protected void initActions() {
        super.initActions();
        closeView.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // Close is reported only in rain mode; a plain popup's close sends no report.
                if (isRedPacketRain) {
                    DialogReporter.reportRainEvent(rainId, hasCountDown, "close", (globalRain ? "all" : "start"));
                }
                NiuDialogAnimator.finishWithAnimation(NiuChuxiFlexibleDialog.this, mLayoutContent);
            }
        });

        confirmLayout.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // The first click wins; later clicks are logged and ignored, so the exit
                // animation, report and link opening happen once.
                if (btnHandled) {
                    NiuLogger.w(TAG, "initActions() btn onClick() mIsBtnHandle = true");
                    return;
                }
                btnHandled = true;

                // Reporting and navigation wait until the exit animation ends.
                NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isRedPacketRain) {
                            DialogReporter.reportRainEvent(rainId, hasCountDown, "enter_game", (globalRain ? "all" : "start"));
                        } else {
                            DialogReporter.reportClick(popupId, true);
                        }

                        // In drill mode niu_pass=1 and is_drill=1 are appended, and the result is
                        // written back into schema, so the log below shows the tagged link.
                        if (isDrill) {
                            UrlBuilder builder = new UrlBuilder(schema);
                            builder.addParam("niu_pass", 1);
                            builder.addParam("is_drill", 1);
                            schema = builder.build();
                        }

                        String finalMainSchema;
                        // A proxy schema is converted to its normal form before opening; any other
                        // schema is used as is.
                        if (SchemaUtils.isProxySchema(schema)) {
                            finalMainSchema = SchemaUtils.toNormalSchema(schema);
                        } else {
                            finalMainSchema = schema;
                        }
                        NiuLogger.d(TAG, "originalSchema: " + schema
                                + ", finalMainSchema: " + finalMainSchema);
                        // Uses appId, zlink and preferDownloader read in initData.
                        NiuFlexibleDialogManager.openLink(finalMainSchema, appId, zlink, preferDownloader, 9);
                    }
                });

            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the dialog closes at once.
        if (bundle == null) {
            NiuLogger.e(TAG, "bundle == null");
            finish();
            return;
        }
        String title = bundle.getString("title");
        String btn = bundle.getString("button");
        schema = bundle.getString("schema");

        isRedPacketRain = bundle.getBoolean(KEY_IS_REDPACKET_RAIN, false);
        String picUrl;
        isDrill = bundle.getBoolean("is_drill");

        if (isRedPacketRain) {
            // A missing rain id reads as -1; a rain that is no longer valid is reported as
            // rain_finish and the dialog closes.
            rainId = bundle.getInt(KEY_RAIN_ID, -1);
            if (!RainManager.getInstance().isRainValid(rainId)) {
                NiuLogger.d(TAG, "initData() rain is finish; finish() return");
                RainEventReporter.report(rainId, "rain_finish");
                finish();
                return;
            }

            // An empty schema falls back to the common/entrance/rain settings value; a non-string
            // setting is ignored, and if the schema is still empty the dialog closes.
            if (TextUtils.isEmpty(schema)) {
                Object object = SettingsReader.getValue("common", "entrance", "rain");
                if (object instanceof String) {
                    schema = (String) object;
                }

                if (TextUtils.isEmpty(schema)) {
                    finish();
                    return;
                }
            }

            // A count of 0 or less means no countdown, so the confirm button shows immediately.
            countDownSec = bundle.getInt(KEY_COUNT_DOWN_SEC, 0);
            countDownInterval = bundle.getLong(KEY_COUNT_DOWN_INTERVAL, DEFAULT_COUNT_DOWN_INTERVAL);
            hasCountDown = countDownSec > 0;
            if (hasCountDown) {
                countdownView.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);

                countdownView.setText(String.valueOf(countDownSec));
                // The first tick fires one interval after the starting number is shown.
                handler = new WeakHandler(Looper.getMainLooper(), this);
                handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, countDownInterval);
            } else {
                countdownView.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.VISIBLE);
            }

            picUrl = bundle.getString(KEY_RAIN_CHUXI_ICON_URL, "");
            globalRain = bundle.getBoolean(KEY_GLOBAL_RAIN, false);
            // Stores the rain id so the rain alert is recorded as already shown.
            NiuLocalStorage.setFinishAlertRainId(rainId);
            DialogReporter.reportRainShow(rainId, hasCountDown, (globalRain ? "all" : "start"));
        } else {
            // popupId defaults to 0; for example, with a last pop id of 5, popup 5 closes at once
            // while popup 6 is shown and saved.
            popupId = bundle.getInt("popup_id");
            NiuLogger.d(TAG, "popupId= " + popupId + ", getLastPopId= " + NiuFlexibleDialogManager.getLastPopId());
            if (popupId <= NiuFlexibleDialogManager.getLastPopId() ||
                    TextUtils.isEmpty(title) || TextUtils.isEmpty(btn) || TextUtils.isEmpty(schema)) {
                finish();
                return;
            }

            countdownView.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);
            picUrl = bundle.getString("pic_url");
            // Saving the id makes any later popup with the same or a lower id close itself.
            NiuFlexibleDialogManager.saveLastPopState(popupId, 0);
            DialogReporter.reportShow(popupId, true);
        }
        // These extras apply to both modes and are only used when the confirm link is opened.
        preferDownloader = bundle.getBoolean("prefer_downloader", false);
        appId = bundle.getInt("app_id", 0);
        zlink = bundle.getString("zlink");

        ImageLoader.load(logoView, picUrl);
        // Title and button text override the layout only when present, which matters only in rain
        // mode, since popup mode already requires both.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(btn)) {
            confirmView.setText(btn);
        }

        NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        closeView = findViewById(R.id.iv_close);
        logoView = findViewById(R.id.iv_logo);
        confirmLayout = findViewById(R.id.fl_confirm);
        confirmView = findViewById(R.id.tv_confirm);
        countdownView = findViewById(R.id.tv_countdown);

        AppInstallChecker.applyFont(titleView);
        AppInstallChecker.applyFont(confirmView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NiuLogger.d(TAG, "onPause() mIsBtnHandle = " + btnHandled);
        // Only after a confirm click is a rain task scheduled, 2000 ms after pausing; onStop
        // schedules another with no delay.
        if (btnHandled) {
            RainDelayedTaskManager.getInstance().schedule("chuxi_onPause", this, 2000L);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiuLogger.d(TAG, "onStop() mIsBtnHandle = " + btnHandled);
        if (btnHandled) {
            RainDelayedTaskManager.getInstance().schedule("chuxi_onStop", this, 0L);
        }
    }
}
