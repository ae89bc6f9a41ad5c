/*
 * Shows a dialog activity that compares a small and a big red packet, shows how much more the big
 * one pays, and opens a fixed schema link when the user confirms. initViews looks up and styles
 * the views, initData fills them from the launching intent's extras, and initActions wires the
 * close and confirm buttons. initData writes to the fields that initViews sets, so those lookups
 * must run first. Both packets arrive as AckSettingsResult parcelables, and the small packet's
 * unit decides whether every amount shows as whole gold or as yuan with two decimals.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.preheat.AckSettingsResult;
import com.bytedance.ug.sdk.niu.impl.preheat.NiuSchemaOpener;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.belnevio.read.bullet.R;

import java.text.DecimalFormat;

public class NiuGoldAddMoneyDialog extends BaseDialogActivity {

    private static final String logTag = "NiuGoldAddMoneyDialog";

    /**
     * Fixed link opened once the confirm button's exit animation ends; this dialog reads no link
     * from its extras.
     */
    private static final String schemaUrl = "sslocal://niu2021/proxy?settings_key=main&url_params=enter_from%3Dgold_add_money";

    /**
     * extras key of the small red packet {@link AckSettingsResult}
     */
    public static final String redPacketSmallKey = "red_packet_small";

    /**
     * extras key of the big red packet {@link AckSettingsResult}
     */
    public static final String redPacketBigKey = "red_packet_big";

    /**
     * View references set by initViews and null until it runs, so any code that reads them has to
     * come after it.
     */
    private ImageView closeButton;
    private TextView titleView;
    private TextView titleMoneyView;
    private TextView unitView;
    private View confirmView;
    private TextView confirmTextView;
    private TextView redPacketSmallView;
    private TextView redPacketBigView;
    private TextView addMoneyView;
    private TextView redPacketSmallUnitView;
    private TextView redPacketBigUnitView;


    @Override
    protected int getContentView() {
        return R.layout.niu_dialog_gold_add_money;
    }

    @Override
    protected void initData() {

        // Without extras there is nothing to show, so the activity finishes and returns before any
        // view is touched.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            NiuLogger.e(logTag, "bundle == null");
            finish();
            return;
        }

        // An absent or empty title leaves the layout's own text in place; the button text below
        // follows the same rule.
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        AckSettingsResult rewardBeanSmall =
                bundle.getParcelable(redPacketSmallKey);
        AckSettingsResult rewardBeanBig =
                bundle.getParcelable(redPacketBigKey);

        // Both packets are required because the gain is the big amount minus the small one; if
        // either is missing the dialog finishes instead of showing partial numbers.
        if (rewardBeanSmall == null || rewardBeanBig == null) {
            NiuLogger.e(logTag, "rewardBeanSmall == null || rewardBeanBig == null");
            finish();
            return;
        }

        String unitText;
        String addMoneyText;
        String smallMoneyText;
        String bigMoneyText;
        // Only the small packet's unit is checked and the big packet's unit is never read; any
        // other unit, null included, goes to the yuan branch.
        if ("gold".equals(rewardBeanSmall.unit)) {
            unitText = getResources().getString(R.string.niu_gold);
            // In gold the amounts and the gain are shown as they are, so 1500 and 3000 give
            // "1500".
            addMoneyText = String.valueOf(rewardBeanBig.amount - rewardBeanSmall.amount);
            smallMoneyText = String.valueOf(rewardBeanSmall.amount);
            bigMoneyText = String.valueOf(rewardBeanBig.amount);
        } else {
            unitText = getResources().getString(R.string.niu_yuan);
            // Here amounts are treated as cents, so 250 becomes 2.5 and the "0.00" pattern shows
            // it as "2.50".
            float smallPrice = rewardBeanSmall.amount / 100f;
            float bigPrice = rewardBeanBig.amount / 100f;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            smallMoneyText = decimalFormat.format(smallPrice);
            bigMoneyText = decimalFormat.format(bigPrice);

            // The difference is taken in cents, so a whole gain carries no float error; for example
            // 300 - 150 cents is 1.5 and is shown as "1.50".
            float addMoney = (rewardBeanBig.amount - rewardBeanSmall.amount) / 100f;
            // The cast drops the fraction toward zero, so 3.5 gives 3; the check below compares
            // the gain with this whole part.
            int wholeAddMoney = (int) addMoney;
            // A fraction under 0.01 either way is treated as whole so that 5.00 - 2.00 shows "3"
            // rather than "3.00", and -1.50 keeps its fraction.
            if (Math.abs(addMoney - wholeAddMoney) < 0.01) {
                //小于0.01，就是整数
                addMoneyText = String.valueOf(wholeAddMoney);
            } else {
                addMoneyText = decimalFormat.format(addMoney);
            }
        }
        unitView.setText(unitText);
        // The headline pads the gain with one space on each side, and the gain line reads "+",
        // then the gain, then the unit, such as "+1500" followed by the gold string.
        titleMoneyView.setText(String.format(" %s ", addMoneyText));
        redPacketSmallUnitView.setText(unitText);
        redPacketBigUnitView.setText(unitText);
        redPacketSmallView.setText(smallMoneyText);
        redPacketBigView.setText(bigMoneyText);
        addMoneyView.setText(String.format("+%s%s", addMoneyText, unitText));

        String actionDesc = bundle.getString("action_desc");
        if (!TextUtils.isEmpty(actionDesc)) {
            confirmTextView.setText(actionDesc);
        }

        // Showing is reported and the enter animation is played only after both early returns have
        // been passed and every view is filled.
        DialogReporter.reportGoldAddMoneyShow();
        NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    }

    @Override
    protected void initViews() {

        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        titleMoneyView = findViewById(R.id.tv_title_money);
        unitView = findViewById(R.id.tv_unit);
        confirmView = findViewById(R.id.rl_confirm);
        confirmTextView = findViewById(R.id.tv_confirm);
        redPacketSmallView = findViewById(R.id.tv_red_packet_small);
        redPacketBigView = findViewById(R.id.tv_red_packet_big);
        addMoneyView = findViewById(R.id.tv_add_money);
        redPacketSmallUnitView = findViewById(R.id.tv_red_packet_small_unit);
        redPacketBigUnitView = findViewById(R.id.tv_red_packet_big_unit);

        // Only the title, unit and button text get the custom font; the amount views keep the
        // layout's typeface.
        AppInstallChecker.applyFont(titleView);
        AppInstallChecker.applyFont(unitView);
        AppInstallChecker.applyFont(confirmTextView);
    }

    @Override
    protected void initActions() {
        super.initActions();

        // Closing only plays the exit animation and finishes; unlike confirm, it reports nothing.
        closeButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {

                NiuDialogAnimator.finishWithAnimation(
                        NiuGoldAddMoneyDialog.this, mLayoutContent);
            }
        });

        confirmView.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {

                DialogReporter.reportGoldAddMoneyClick();

                NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The link opens only in onAnimationEnd, once the content has animated
                        // out, with "gold_add_money" passed as the third argument.
                        NiuSchemaOpener.open(NiuGoldAddMoneyDialog.this, schemaUrl, "gold_add_money");
                    }
                });
            }
        });
    }

    /**
     * Back does the same as the close button, animating out rather than finishing at once.
     */
    @Override
    public void onBackPressed() {
        NiuDialogAnimator.finishWithAnimation(this, mLayoutContent);
    }
}
