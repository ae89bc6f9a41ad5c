/*
 * Shows a dialog-style screen after an invite succeeds. The title, subtitle, button label, link
 * and task id come from the launching Intent's extras. initViews wires the close and confirm
 * buttons. initData fills the texts from the extras, then showExtraInfo parses the JSON "extra"
 * string to add task-specific views and record mTudiCnt for later reporting. Every close path goes
 * through the overridden finish, which plays an exit animation before the activity really closes.
 */
package com.bytedance.ug.sdk.niu.impl.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.share.card.CardImageResolver;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.utils.SchemaUtils;
import com.belnevio.read.bullet.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuInviteSucceedDialog extends BaseDialogActivity {
    /**
     * Bundle keys read in initData, so callers must put their extras under these exact names.
     */
    public static final String BTN_DESC = "btn_desc";
    public static final String TITLE = "title";
    public static final String EXTRA = "extra";
    public static final String BTN_URL = "btn_url";
    public static final String TASK_ID = "task_id";
    public static final String SUBTITLE = "subtitle";
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private ImageView mImgClose;
    private LineGradientButton mBtnConfirm;
    private RelativeLayout mInviteResultLayout;
    private String mBtnUrl;
    /**
     * Assigned only from the extra JSON when the task id is 16003, otherwise it stays 0; the show
     * report and the click report both send this same value.
     */
    private int mTudiCnt;
    /**
     * Stays 0 when the bundle has no task_id entry, and 0 makes showExtraInfo add nothing.
     */
    private int mTaskId;

    @Override
    protected int getContentView() {
        return R.layout.niu_invite_succeed_dialog;
    }

    @Override
    protected void initWindow(Window window) {
        super.initWindow(window);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.niu_token_dialog_bg)));
        // A dim amount of 0 turns off the system dimming behind the window, so only the background
        // color drawable covers the screen underneath.
        window.setDimAmount(0f);
    }

    @Override
    protected void initViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mInviteResultLayout = findViewById(R.id.layout_invite_result);
        mImgClose = findViewById(R.id.img_close);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mImgClose.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        mBtnConfirm.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The click is reported only for task 16003, using the mTudiCnt captured when the
                // extras were shown.
                if (mTaskId == 16003) {
                    DialogReporter.reportInviteRewardClick(mTudiCnt);
                }
                SchemaUtils.openSchema(mBtnUrl);
                // The schema is opened first, then the overridden finish runs the exit animation
                // before the activity closes.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Relies on initViews having assigned the views already; without extras the screen closes
        // at once through the animated finish.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, which later disables the extra views.
            mTaskId = bundle.getInt(TASK_ID);
            mBtnUrl = bundle.getString(BTN_URL);
            String title = bundle.getString(TITLE);
            String subTitle = bundle.getString(SUBTITLE);
            String btnDesc = bundle.getString(BTN_DESC);
            String extra = bundle.getString(EXTRA);

            // An empty title keeps the layout's own text, while an empty subtitle hides that view
            // entirely.
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                mTvSubtitle.setVisibility(View.VISIBLE);
                mTvSubtitle.setText(subTitle);
            } else {
                mTvSubtitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(btnDesc)) {
                mBtnConfirm.setText(btnDesc);
            }
            // Task-specific views are added to the layout before the enter animation starts.
            showExtraInfo(extra);
            NiuDialogAnimator.playEnterAnimation(mLayoutContent);
        } else {
            finish();
        }
    }

    private void showExtraInfo(String extra) {
        if (mTaskId == 0 || TextUtils.isEmpty(extra)) {
            return;
        }

        try {
            // A string that is not a JSON object throws JSONException, which is caught below, so
            // no extra view is added.
            JSONObject jsonObject = new JSONObject(extra);
            // Task 17023 shows the card image picked by card_id
            if (mTaskId == 17023) {
                // optInt yields 0 when card_id is missing or not numeric, so the resolver is then
                // asked for card 0.
                int cardId = jsonObject.optInt("card_id");
                ImageView imgCard = new ImageView(this);
                // A fixed 103.7 by 120 dp box, truncated to whole pixels by the int cast, centered
                // horizontally with no vertical rule, so it sits at the top of the RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) UIUtils.dip2Px(this, 103.7f), (int) UIUtils.dip2Px(this, 120f));
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imgCard.setLayoutParams(layoutParams);
                imgCard.setImageResource(CardImageResolver.getCardImageRes(cardId));
                mInviteResultLayout.addView(imgCard);
            } else if (mTaskId == 16003) {
                // Task 16003 shows a red package with the reward multiple badge
                int reward_multiple = jsonObject.optInt("reward_multiple");
                mTudiCnt = jsonObject.optInt("tudi_cnt");
                ImageView imgRedPackage = new ImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imgRedPackage.setLayoutParams(layoutParams);
                imgRedPackage.setImageResource(R.drawable.niu_invite_reward_redpackage);
                mInviteResultLayout.addView(imgRedPackage);


                RelativeLayout.LayoutParams multiRewardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    (int) UIUtils.dip2Px(this, 24f));
                // The badge is positioned only by its left and top margins from the layout's
                // top-left corner, so it is placed over the red package image added just before.
                multiRewardParams.leftMargin = (int) UIUtils.dip2Px(this, 156f);
                multiRewardParams.topMargin = (int) UIUtils.dip2Px(this, 24f);
                TextView multiRewardTv = new TextView(this);
                multiRewardTv.setLayoutParams(multiRewardParams);
                multiRewardTv.setBackgroundResource(R.drawable.niu_invite_multi_reward_bg);
                multiRewardTv.setGravity(Gravity.CENTER);
                multiRewardTv.setPadding((int) UIUtils.dip2Px(this, 12f), 0, (int) UIUtils.dip2Px(this, 12f), 0);
                multiRewardTv.setTextColor(getResources().getColor(R.color.niu_D75F00));
                multiRewardTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                // The number is concatenated between two fixed text pieces; for example, a
                // reward_multiple of 3 puts "3" between them, and a missing key shows 0.
                multiRewardTv.setText("已翻" + reward_multiple + "倍");
                mInviteResultLayout.addView(multiRewardTv);

                // Fires each time this task's extras are shown, with the same tudi_cnt the confirm
                // click reports.
                DialogReporter.reportInviteRewardShow(mTudiCnt);
            }

        } catch (JSONException e) {
            // A parse failure is only printed, and the dialog stays open without extra views.
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The real Activity.finish runs only in onAnimationEnd, so the screen stays open until the
        // exit animation completes.
        NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                NiuInviteSucceedDialog.super.finish();
            }
        });
    }
}
