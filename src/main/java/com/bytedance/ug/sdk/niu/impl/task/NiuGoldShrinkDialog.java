/*
 * Shows a dialog activity with a title, a subtitle, button text and an optional bubble whose
 * percentage is enlarged and bolded, and opens a schema link when the user confirms. It reads its
 * title, subtitle and extra under NiuGoldTopLimitDialog's key constants, so both dialogs share
 * those keys. initViews finds the views, initData fills them from the extras and initActions wires
 * the buttons; initData needs the views found first. The confirm link comes from the "url" extra
 * when that is non-empty and from a fixed schema otherwise.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.preheat.NiuSchemaOpener;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.belnevio.read.bullet.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuGoldShrinkDialog extends BaseDialogActivity {

    private static final String logTag = "NiuGoldShrinkDialog";

    /**
     * Fallback link used when the "url" extra is missing or empty.
     */
    private static final String schemaUrl = "sslocal://niu2021/proxy?settings_key=main&url_params=enter_from%3Dgold_shrink";

    private ImageView closeButton;
    private TextView titleView;
    private TextView subTitleView;
    private View confirmView;
    private TextView confirmTextView;
    private TextView bubbleView;
    /**
     * Set in initData and read later by the confirm listener; null or empty selects the fallback
     * schema.
     */
    private String url;

    /**
     * Returns the index of the first ASCII digit, or -1 for null, empty or digit-free text; for
     * "up to 30%" it gives 6.
     */
    public static int indexOfDigit(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(text);
        if (m.find()) {
            return m.start();
        }
        return -1;
    }

    @Override
    protected int getContentView() {
        return R.layout.niu_dialog_gold_shrink;
    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            NiuLogger.e(logTag, "bundle == null");
            finish();
            return;
        }

        // The extra is a JSON string whose "desc" field feeds the bubble; bad JSON is only logged
        // and leaves desc null, so no bubble text is set.
        String extra = bundle.getString(NiuGoldTopLimitDialog.extraKey);
        NiuLogger.i(logTag, "extra: " + extra);
        String desc = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                desc = jsonObject.optString("desc");
            } catch (JSONException e) {
                NiuLogger.w(logTag, e.getMessage(), e);
            }
        }
        url = bundle.getString("url");

        String title = bundle.getString(NiuGoldTopLimitDialog.titleKey);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        String subTitle = bundle.getString(NiuGoldTopLimitDialog.subTitleKey);
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
        }

        String actionDesc = bundle.getString("action_desc");
        if (!TextUtils.isEmpty(actionDesc)) {
            confirmTextView.setText(actionDesc);
        }

        // The bubble is made visible only when desc has text; otherwise it keeps the visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(desc)) {
            UIUtils.setViewVisibility(bubbleView, View.VISIBLE);

            //处理百分数加粗变大
            int indexOfDigit = indexOfDigit(desc);
            // indexOf returns -1 when there is no "%", which makes spanEnd 0, so the check below
            // fails and plain text is shown.
            int spanEnd = desc.indexOf("%") + 1;
            // The span runs from the first digit through the first "%": in "down 30% today" it
            // covers "30%". A "%" placed before the first digit gives an empty or reversed range,
            // so the plain text is used instead.
            if (indexOfDigit != -1 && spanEnd > indexOfDigit) {

                // All three spans share one range with exclusive ends, so text later inserted at
                // either edge does not pick up the style.
                SpannableStringBuilder style = new SpannableStringBuilder(desc);

                //设置字体大小 true表示前面的字体大小单位为dip，false表示前面的字体大小单位为px
                style.setSpan(new AbsoluteSizeSpan(16, true), indexOfDigit, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //设置粗体
                style.setSpan(new StyleSpan(Typeface.BOLD), indexOfDigit, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //设置前景色
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.niu_B85B26)), indexOfDigit, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                bubbleView.setText(style);
            } else {
                bubbleView.setText(desc);
            }
        }

        // Reached only when the bundle was present; missing title, subtitle or desc do not stop
        // the report or animation.
        DialogReporter.reportGoldShrinkShow();

        NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    }

    @Override
    protected void initViews() {

        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        confirmView = findViewById(R.id.rl_confirm);
        confirmTextView = findViewById(R.id.tv_confirm);
        bubbleView = findViewById(R.id.tv_bubble);

        // The bubble gets no custom font; only the title, subtitle and button text do.
        AppInstallChecker.applyFont(titleView);
        AppInstallChecker.applyFont(subTitleView);
        AppInstallChecker.applyFont(confirmTextView);
    }

    @Override
    protected void initActions() {
        super.initActions();

        closeButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {

                NiuDialogAnimator.finishWithAnimation(
                        NiuGoldShrinkDialog.this, mLayoutContent);
            }
        });

        confirmView.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {

                // The click is reported before the exit animation starts.
                DialogReporter.reportGoldShrinkClick();

                NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The url field is read only when the animation ends, taking the extras
                        // link when non-empty and the fixed schema otherwise.
                        String schema = TextUtils.isEmpty(NiuGoldShrinkDialog.this.url)
                                ? schemaUrl
                                : NiuGoldShrinkDialog.this.url;
                        NiuSchemaOpener.open(NiuGoldShrinkDialog.this, schema, "gold_shrink");
                    }
                });
            }
        });
    }

    /**
     * Back does the same as the close button and animates out.
     */
    @Override
    public void onBackPressed() {
        NiuDialogAnimator.finishWithAnimation(this, mLayoutContent);
    }
}
