/*
 * Shows a daily earnings dialog that reports a reward amount, lists four app logos and offers a
 * button leading to a proxy page. initViews looks up the widgets and fills the logo row from the
 * current app id. initData then reads the intent extras, closes the dialog if the reward is
 * missing or not positive, and formats the amount. Because initData writes into the widgets that
 * initViews finds, initViews has to run first. initActions wires close and confirm, and both of
 * them, like the back key, play an exit animation on mLayoutContent.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.preheat.AckSettingsResult;
import com.bytedance.ug.sdk.niu.impl.preheat.NiuSchemaOpener;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.bytedance.ug.sdk.niu.impl.widget.RoundCornerImageView;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.belnevio.read.bullet.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * desc : 收益日报
 */
public class NiuProfitDailyDialog extends BaseDialogActivity {

    /**
     * Extra key under which the reward parcel is expected.
     */
    public static final String GOLD_REWARD_EXTRA = "gold_reward";

    private static final String TAG = "NiuProfitDailyDialog";

    /**
     * The url_params value is percent-encoded, so its inner key=value pair travels as one query
     * parameter of the proxy link.
     */
    private static final String PROXY_URL = "sslocal://niu2021/proxy?settings_key=main&url_params=enter_from%3Dgold_daily_report";

    // Display order of the app logos, keyed by the current app's sequence id
    private static final Map<Integer, int[]> APP_SEQUENCES = new HashMap<>();

    static {
        // Each array starts with the key itself, so the current app always takes the first slot
        // and the other three follow in a fixed order.
        APP_SEQUENCES.put(2329, new int[]{2329, 35, 1967, 3040});
        APP_SEQUENCES.put(35, new int[]{35, 2329, 1967, 3040});
        APP_SEQUENCES.put(1967, new int[]{1967, 2329, 35, 3040});
        APP_SEQUENCES.put(3040, new int[]{3040, 2329, 35, 1967});
    }

    /**
     * Maps each app id to its logo drawable and display name; every id used in the sequences above
     * has an entry here.
     */
    private static final Map<Integer, Pair<Integer, String>> APP_INFO = new HashMap<>();

    static {
        APP_INFO.put(2329, new Pair<>(R.drawable.niu_logo_douyin_lite, "抖音极速版"));
        APP_INFO.put(35, new Pair<>(R.drawable.niu_logo_toutiao_lite, "头条极速版"));
        APP_INFO.put(1967, new Pair<>(R.drawable.niu_logo_xiaoshuo, "番茄小说"));
        APP_INFO.put(3040, new Pair<>(R.drawable.niu_logo_changting, "番茄畅听"));
    }

    private TextView unitView;
    private TextView gotCoinView;
    private View confirmLayout;
    private TextView confirmTextView;
    private ImageView closeButton;
    private TextView titleView;
    private TextView subTitleView;

    /**
     * Fills the four logo slots in the order given by the current app id. For example, app id 35
     * gives slots 35, 2329, 1967, 3040. An unknown id logs a warning and leaves the layout's
     * default images and labels.
     */
    private void bindAppLogos() {
        final int appSequence = AppConfig.getInstance().getAppId();

        final int[] sequence = APP_SEQUENCES.get(appSequence);

        if (sequence == null) {
            NiuLogger.warn(TAG, "appSequence == null");
            return;
        }

        Pair<Integer, String> pair;
        RoundCornerImageView logo1 = findViewById(R.id.iv_app_logo_1);
        TextView name1 = findViewById(R.id.tv_app_name_1);

        pair = APP_INFO.get(sequence[0]);
        // pair.first is a boxed Integer, so it is checked before it is unboxed into
        // setImageResource.
        if (pair != null && pair.first != null) {
            logo1.setImageResource(pair.first);
            name1.setText(pair.second);

            // Every logo except id 2329 gets a 1.2dp border in the layout color. With the example
            // above, only slot 2 is left without one.
            if (sequence[0] != 2329) {
                logo1.setBorder((int) UIUtils.dip2Px(this, 1.2f), getResources().getColor(R.color.niu_FFD6B1));
            }
        }

        RoundCornerImageView logo2 = findViewById(R.id.iv_app_logo_2);
        TextView name2 = findViewById(R.id.tv_app_name_2);
        pair = APP_INFO.get(sequence[1]);

        if (pair != null && pair.first != null) {
            logo2.setImageResource(pair.first);
            name2.setText(pair.second);

            if (sequence[1] != 2329) {
                logo2.setBorder((int) UIUtils.dip2Px(this, 1.2f), getResources().getColor(R.color.niu_FFD6B1));
            }
        }

        RoundCornerImageView logo3 = findViewById(R.id.iv_app_logo_3);
        TextView name3 = findViewById(R.id.tv_app_name_3);
        pair = APP_INFO.get(sequence[2]);

        if (pair != null && pair.first != null) {
            logo3.setImageResource(pair.first);
            name3.setText(pair.second);

            if (sequence[2] != 2329) {
                logo3.setBorder((int) UIUtils.dip2Px(this, 1.2f), getResources().getColor(R.color.niu_FFD6B1));
            }
        }

        RoundCornerImageView logo4 = findViewById(R.id.iv_app_logo_4);
        TextView name4 = findViewById(R.id.tv_app_name_4);
        pair = APP_INFO.get(sequence[3]);

        if (pair != null && pair.first != null) {
            logo4.setImageResource(pair.first);
            name4.setText(pair.second);

            if (sequence[3] != 2329) {
                logo4.setBorder((int) UIUtils.dip2Px(this, 1.2f), getResources().getColor(R.color.niu_FFD6B1));
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_profit_daily;
    }

    @Override
    protected void initActions() {
        super.initActions();

        closeButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                NiuDialogAnimator.finishWithAnimation(NiuProfitDailyDialog.this, mLayoutContent);
            }
        });

        confirmLayout.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // The schema is opened only after the exit animation ends, so the dialog content
                // has left the screen before the next page appears.
                NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        NiuSchemaOpener.open(NiuProfitDailyDialog.this, PROXY_URL, "gold_daily_report");
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Without extras there is nothing to show, so the dialog closes before any view is changed
        // or any show is reported.
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            NiuLogger.error(TAG, "bundle == null");
            finish();
            return;
        }

        final AckSettingsResult rewardBean = bundle.getParcelable("gold_reward");

        // A zero or negative amount is treated as having no reward, and the dialog closes the same
        // way as when the parcel is missing.
        if (rewardBean == null || rewardBean.amount <= 0) {
            NiuLogger.error(TAG, "rewardBean == null || rewardBean.amount <= 0");
            finish();
            return;
        }

        // A missing or empty title, subtitle or action text leaves the text already set in the
        // layout.
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) titleView.setText(title);

        String subTitle = bundle.getString("sub_title");
        if (!TextUtils.isEmpty(subTitle)) subTitleView.setText(subTitle);

        String actionDesc = bundle.getString("action_desc");
        if (!TextUtils.isEmpty(actionDesc)) confirmTextView.setText(actionDesc);

        String unit;
        String got; // 已获得
        if ("rmb".equals(rewardBean.currency)) {
            unit = getResources().getString(R.string.niu_yuan);
            // RMB amounts are held in cents and shown with two decimals, so 1234 shows as "12.34"
            // and 5 shows as "0.05".
            got = new DecimalFormat("0.00").format(rewardBean.amount / 100f);
        } else {
            unit = getResources().getString(R.string.niu_gold);
            // Gold is a whole amount and shows as it is, so 99 gold shows as "99".
            got = String.valueOf(rewardBean.amount);
        }

        unitView.setText(unit);
        gotCoinView.setText(got);

        // The show is reported only after validation passes, so dialogs that close early are never
        // counted.
        DialogReporter.reportShow();
        NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    }

    @Override
    protected void initViews() {
        closeButton = findViewById(R.id.iv_close);
        gotCoinView = findViewById(R.id.tv_had_got_coin);
        unitView = findViewById(R.id.tv_unit);
        confirmLayout = findViewById(R.id.rl_confirm);
        confirmTextView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);

        // The logo row depends only on the app config and not on the extras, so it is filled here
        // in initViews.
        bindAppLogos();

        // Only the title, unit and confirm text get the custom font. The amount and subtitle keep
        // the layout font.
        AppInstallChecker.applyFont(titleView);
        AppInstallChecker.applyFont(unitView);
        AppInstallChecker.applyFont(confirmTextView);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key plays the same exit animation as the close button
        // instead of finishing at once.
        NiuDialogAnimator.finishWithAnimation(this, mLayoutContent);
    }
}
