/*
 * Shows a reward popup as an Activity: initViews binds the layout's views, initData fills fields
 * and views from the launching Intent's extras, and initActions wires the close and confirm
 * buttons. initData writes to the bound views, so initViews must have run before it. A popup whose
 * id is not above the last id held by NiuFlexibleDialogManager is closed unseen; otherwise its id
 * is saved at once. Confirm reports the click, acknowledges the popup with its token, then plays
 * the exit animation and routes the schema only once that animation ends. Close and back end with
 * an animation but neither report nor acknowledge.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.bytedance.ug.sdk.niu.impl.util.ImageDownloader;
import com.bytedance.ug.sdk.niu.impl.utils.SchemaUtils;
import com.belnevio.read.bullet.R;

/**
 * 接入弹窗，基于Activity实现弹窗
 */
public class NiuFlexibleDialog extends BaseDialogActivity {

    private static final String TAG = "NiuFlexibleDialog";

    /**
     * Raw "type" values that initData swaps for localized unit strings; any other non-empty value
     * is shown as sent.
     */
    private static final String TYPE_GOLD = "gold";//金币
    private static final String TYPE_CARD_TIMES = "card_times";//次
    private static final String TYPE_RMB = "rmb";//元

    private TextView titleView;
    private TextView subTitleView;
    private ImageView closeView;
    private ImageView imageView;
    private TextView numberView;
    private TextView unitView;
    private RelativeLayout confirmLayout;
    private TextView confirmView;

    /**
     * Filled by initData from the extras and read later by the confirm handler, so they must be
     * set before a click can arrive.
     */
    private String schema;
    private String ackToken;
    private int appId;
    private String zlink;
    private int popupId;
    private boolean preferDownloader;

    @Override
    protected int getContentView() {
        return R.layout.niu_dialog_flexible;
    }

    @Override
    protected void initActions() {
        super.initActions();
        // Dismisses without a click report or an acknowledgement.
        closeView.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                NiuDialogAnimator.finishWithAnimation(NiuFlexibleDialog.this, mLayoutContent);
            }
        });
        confirmLayout.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // Reporting and acknowledging happen right on click, before the exit animation, so
                // they go out even though navigation waits for the animation to end.
                DialogReporter.reportClick(popupId, false);
                NiuFlexibleDialogManager.ackPopup(popupId, ackToken, true);
                NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        String finalMainSchema;
                        // A proxy schema is turned into its normal form before the checks below;
                        // the log records both forms.
                        if (SchemaUtils.isProxySchema(schema)) {
                            finalMainSchema = SchemaUtils.toNormalSchema(schema);
                        } else {
                            finalMainSchema = schema;
                        }
                        NiuLogger.i(TAG, "originalSchema: " + schema + ", finalMainSchema: " + finalMainSchema);
                        // For a schema this app handles itself, either switch to the task tab with
                        // the source "flexible_dialog" or open the schema in-app. Any other schema
                        // goes to openLink with the app id, zlink and downloader preference.
                        if (NiuSDK.isSelfSchema(finalMainSchema)) {
                            if (SchemaUtils.canChangeTaskTab(finalMainSchema)) {
                                AppConfig.getInstance().openTaskTab(NiuFlexibleDialog.this, "flexible_dialog");
                            } else {
                                NiuSDK.openSchema(NiuFlexibleDialog.this, finalMainSchema);
                            }
                        } else {
                            // not handled inside this app: hand over to the target app via app id / zlink
                            NiuFlexibleDialogManager.openLink(finalMainSchema, appId, zlink, preferDownloader, 8);
                        }
                        // Runs after whichever branch was taken, so the activity closes only after
                        // navigation has started.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to show, so the activity closes at once.
        if (bundle == null) {
            NiuLogger.e(TAG, "bundle == null");
            finish();
            return;
        }

        popupId = bundle.getInt("popup_id");
        NiuLogger.i(TAG, "popupId= " + popupId + ", getLastPopId= " + NiuFlexibleDialogManager.getLastPopId());
        // Ids must increase. If the last id is 12, an incoming 12 or 7 closes with no show report,
        // while 13 goes on. A missing popup_id reads as 0.
        if (popupId <= NiuFlexibleDialogManager.getLastPopId()) {
            finish();
            return;
        }
        // Saved as the new last id, with state 0, before anything is shown, so a second launch
        // with the same id is dropped.
        NiuFlexibleDialogManager.saveLastPopState(popupId, 0);
        schema = bundle.getString("schema");
        ackToken = bundle.getString("ack_token");
        // Defaults to 0 when absent.
        appId = bundle.getInt("app_id", 0);
        zlink = bundle.getString("zlink");

        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            UIUtils.setViewVisibility(titleView, View.VISIBLE);
            titleView.setText(title);
        } else {
            UIUtils.setViewVisibility(titleView, View.GONE);
        }

        String subTitle = bundle.getString("text");
        if (!TextUtils.isEmpty(subTitle)) {
            UIUtils.setViewVisibility(subTitleView, View.VISIBLE);
            subTitleView.setText(subTitle);
        } else {
            UIUtils.setViewVisibility(subTitleView, View.GONE);
        }

        // Missing or empty button text falls back to R.string.confirm.
        String button = bundle.getString("button");
        if (TextUtils.isEmpty(button)) {
            button = getResources().getString(R.string.confirm);
        }
        confirmView.setText(button);

        // Defaults to -1 when absent. Only a positive value is shown: 0 hides the number, while 50
        // shows "50".
        int number = bundle.getInt("amount", -1);
        if (number > 0) {
            UIUtils.setViewVisibility(numberView, View.VISIBLE);
            numberView.setText(String.valueOf(number));
        } else {
            UIUtils.setViewVisibility(numberView, View.GONE);
        }

        String unit = bundle.getString("type");
        if (!TextUtils.isEmpty(unit)) {
            UIUtils.setViewVisibility(unitView, View.VISIBLE);
            if (TYPE_GOLD.equals(unit)) {
                unit = getResources().getString(R.string.niu_gold);
            } else if (TYPE_CARD_TIMES.equals(unit)) {
                unit = getResources().getString(R.string.niu_times);
            } else if (TYPE_RMB.equals(unit)) {
                unit = getResources().getString(R.string.niu_yuan);
            }
            unitView.setText(unit);
        } else {
            UIUtils.setViewVisibility(unitView, View.GONE);
        }

        // Only an image already in the ImageDownloader cache is decoded here. A URL with no cached
        // file, or a file that fails to decode, leaves the image view as the layout set it.
        String picUrl = bundle.getString("pic_url");
        if (!TextUtils.isEmpty(picUrl)) {
            Uri fileUri = ImageDownloader.getInstance().getCachedFileUri(picUrl);
            if (fileUri != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath());
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

        // Read only for the openLink call in the confirm handler; false when absent.
        preferDownloader = bundle.getBoolean("prefer_downloader", false);

        // Sent only after the id check has passed, so each dropped popup sends no show report.
        DialogReporter.reportShow(popupId, false);
        NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);

        closeView = findViewById(R.id.iv_close);

        imageView = findViewById(R.id.iv_image);

        numberView = findViewById(R.id.tv_number);
        unitView = findViewById(R.id.tv_unit);

        confirmLayout = findViewById(R.id.rl_confirm);
        confirmView = findViewById(R.id.tv_confirm);

        // Only the title, unit and confirm text get this font; the subtitle and number keep the
        // layout's font.
        AppInstallChecker.applyFont(titleView);
        AppInstallChecker.applyFont(unitView);
        AppInstallChecker.applyFont(confirmView);
    }

    @Override
    public void onBackPressed() {
        // Back acts like the close button: no report and no acknowledgement.
        NiuDialogAnimator.finishWithAnimation(this, mLayoutContent);
    }
}
