/*
 * Shows a token-recognition dialog as a queued dialog activity, either with the cards named in the
 * token or with a status image. The caller sets a TokenInfoBean through initTokenDialog and then
 * calls show(), which parses the token's client extra JSON into a BackFlowData and enqueues this
 * class with it in a Bundle. The dialog is queued by class, not by this object, so the Bundle is
 * the only thing that carries data into the shown dialog. There, initViews finds the views and
 * wires the buttons, and initData reads the Bundle back and fills them. The confirm button either
 * asks the server to exchange cards or opens the token's URL, and every exit path plays an exit
 * animation before the activity closes.
 */
package com.bytedance.ug.sdk.niu.impl.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.dialog.DialogActivityManager;
import com.bytedance.ug.sdk.niu.impl.share.utils.CardIdUtils;
import com.bytedance.ug.sdk.niu.impl.share.utils.CardListHelper;
import com.bytedance.ug.sdk.niu.impl.share.utils.ShareDataRepository;
import com.bytedance.ug.sdk.niu.impl.share.utils.ShareLoadingHelper;
import com.bytedance.ug.sdk.niu.impl.share.model.BackFlowData;
import com.bytedance.ug.sdk.niu.impl.share.model.CardItem;
import com.bytedance.ug.sdk.niu.impl.share.model.ExchangeResult;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.util.NiuToastUtils;
import com.bytedance.ug.sdk.niu.impl.utils.SchemaUtils;
import com.bytedance.ug.sdk.share.api.entity.TokenInfoBean;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.belnevio.read.bullet.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NiuRecognizeTokenDialog extends BaseDialogActivity implements IRecognizeTokenDialog {

    /**
     * Bundle key that show() writes and initData reads, so both sides must use this same constant.
     */
    private static final String backFlowDataKey = "back_flow_data";
    private static final String logTag = "NiuRecognizeTokenDialog";

    private ImageView closeButton;
    private TextView titleView;
    private TextView subtitleView;
    private LineGradientButton confirmButton;
    private LinearLayout cardsLayout;

    private TokenInfoBean tokenInfo;
    private BackFlowData backFlowData;
    private int tokenType;
    private long shareId;

    /**
     * Set while an exchange request is in flight and cleared in both callbacks, so repeated
     * confirm taps send only one request.
     */
    private boolean isExchanging;

    /**
     * 根据cardStatus和inviteMultiStatus，返回对应的图片id，0表示无图片
     * cardStatus: 奖卡领取主状态
     */
    private int getStatusImageRes(int cardStatus, int inviteMultiStatus) {
        // 0 means no image, and initData then hides the cards layout.
        int resId = 0;
        // Reported as is when no case below matches, for example cardStatus 0 with
        // inviteMultiStatus 1.
        String imgStatus = "unknow";
        switch (cardStatus) {
            case 1:
                resId = R.drawable.niu_image_sign_niu;
                imgStatus = "no_useful_card";
                break;
            case 2:
                resId = R.drawable.niu_image_sign_niu;
                imgStatus = "no_card";
                break;
            case 3:
                resId = R.drawable.niu_image_happy_niu;
                imgStatus = "card_full";
                break;
            case 4:
                resId = R.drawable.niu_image_sign_niu;
                imgStatus = "over";
                break;
            case 5:
                resId = R.drawable.niu_image_sign_niu;
                imgStatus = "no_more_card";
                break;
            case 6:
                resId = R.drawable.niu_img_collect_card_end;
                imgStatus = "over";
                break;
            case 7:
                resId = R.drawable.niu_image_sign_niu;
                imgStatus = "already_received_card";
                break;
            // Only reached for cardStatus values outside 1 to 7. For example, cardStatus 0 with
            // inviteMultiStatus 2 gives the sign image and reports "over", while inviteMultiStatus
            // 1 leaves the result at 0.
            default:
                if (inviteMultiStatus == 2 || inviteMultiStatus == 3) {
                    resId = R.drawable.niu_image_sign_niu;
                    imgStatus = "over";
                }
                break;
        }
        // Runs on every call, including when the result is 0.
        DialogReporter.reportStatus(imgStatus);
        return resId;
    }

    /**
     * Copies the plain token fields and then reads the rest from the client extra JSON. If the
     * extra is empty, the JSON-backed fields are never assigned, so shareId keeps its default and
     * confirm takes the open-URL path.
     */
    private BackFlowData buildBackFlowData(TokenInfoBean tokenInfo) {
        BackFlowData backFlowData = new BackFlowData();
        backFlowData.tokenType = tokenInfo.getTokenType();
        backFlowData.title = tokenInfo.getTitle();
        backFlowData.desc = tokenInfo.getDesc();
        backFlowData.buttonText = tokenInfo.getButtonText();
        backFlowData.openUrl = tokenInfo.getOpenUrl();
        String extra = tokenInfo.getClientExtra();
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                backFlowData.shareId = jsonObject.optLong("share_id", 0L);
                backFlowData.cardStatus = jsonObject.optInt("card_status", 0);
                backFlowData.inviteMultiStatus = jsonObject.optInt("invite_multi_status", 0);
                JSONArray cardIdArray = jsonObject.optJSONArray("card_ids");
                // An absent or empty card_ids array leaves cardIds unassigned, which hasCardIds
                // treats as having no cards. For example, [3, 5] becomes {3, 5}.
                if (cardIdArray != null && cardIdArray.length() > 0) {
                    backFlowData.cardIds = new int[cardIdArray.length()];
                    for (int i = 0; i < cardIdArray.length(); i++) {
                        backFlowData.cardIds[i] = cardIdArray.optInt(i);
                    }
                }
                backFlowData.showType = jsonObject.optString("show_type", "");
                backFlowData.sharePlatform = jsonObject.optString("share_platform", "");
                backFlowData.shareStrategy = jsonObject.optString("share_strategy", "");
                backFlowData.timeDelta = jsonObject.optLong("time_delta", 0L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return backFlowData;
    }

    /**
     * 请求换卡
     */
    private void exchangeCard(int exchangeType) {
        if (isExchanging) {
            return;
        }
        isExchanging = true;
        NiuLogger.log(logTag, "exchangeCard request is called");
        // The loading view is dismissed in both callbacks before the dialog closes.
        ShareLoadingHelper.instance.show(this, 500L);
        ShareDataRepository.getInstance().exchangeCards(shareId, exchangeType,
                new ShareDataRepository.ApiCallback<ExchangeResult>() {
                    @Override
                    public void onError(int errNo, String errMsg, String rawData) {
                        ShareLoadingHelper.instance.dismiss();
                        isExchanging = false;
                        NiuLogger.log(logTag, "exchangeCard failed, errNo is " + errNo + ", errMsg is " + errMsg);
                        // The error message is shown only if it is non-empty, and the dialog
                        // closes either way.
                        showToast(errMsg);
                        finish();
                    }

                    @Override
                    public void onSuccess(ExchangeResult data, String rawData, boolean isCache) {
                        ShareLoadingHelper.instance.dismiss();
                        isExchanging = false;
                        NiuLogger.log(logTag, "exchangeCard success");
                        // A null result skips both the toast and opening the URL, but the dialog
                        // still closes.
                        if (data != null) {
                            showToast(data.message);
                            SchemaUtils.openSchema(backFlowData.openUrl);
                        }
                        finish();
                    }
                });
    }

    private void showToast(String msg) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        NiuToastUtils.showToast(this, msg);
    }

    private boolean hasCardIds() {
        return backFlowData.cardIds != null && backFlowData.cardIds.length > 0;
    }

    /**
     * Also plays the exit animation, because it goes through the overridden finish.
     */
    public void dismiss() {
        finish();
    }

    @Override
    public void finish() {
        // Delays the real activity finish until the exit animation on mLayoutContent ends, so
        // every close path animates, including the early exits in initData.
        NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                NiuRecognizeTokenDialog.super.finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.niu_recognize_token_dialog;
    }

    @Override
    protected void initData() {
        // Relies on initViews having already assigned the view fields, because the code below
        // writes to them directly.
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        backFlowData = intent.getExtras().getParcelable(backFlowDataKey);
        if (backFlowData == null) {
            finish();
            return;
        }

        // An empty title or button text leaves the text that the layout provides.
        if (!TextUtils.isEmpty(backFlowData.title)) {
            titleView.setText(backFlowData.title);
        }
        if (!TextUtils.isEmpty(backFlowData.desc)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(backFlowData.desc);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(backFlowData.buttonText)) {
            confirmButton.setText(backFlowData.buttonText);
        }
        // Cached in fields because the confirm listener reads them later to pick its path.
        tokenType = backFlowData.tokenType;
        shareId = backFlowData.shareId;

        // Token card ids take priority over the status image. The show event is reported only in
        // this branch.
        if (hasCardIds()) {
            cardsLayout.setVisibility(View.VISIBLE);
            List<CardItem> list = CardIdUtils.toCardItems(backFlowData.cardIds);
            CardListHelper.getInstance().showCards(this, 2, list, cardsLayout);
            DialogReporter.reportShow(backFlowData.tokenType, backFlowData.showType, backFlowData.shareStrategy, backFlowData.sharePlatform, AppConfig.getInstance().getAppId());
        } else {
            int statusImageRes = getStatusImageRes(backFlowData.cardStatus, backFlowData.inviteMultiStatus);
            // A 0 result hides the cards area, so no empty space is left.
            if (statusImageRes > 0) {
                cardsLayout.setVisibility(View.VISIBLE);
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(statusImageRes);
                cardsLayout.addView(imageView);
            } else {
                cardsLayout.setVisibility(View.GONE);
            }
        }
        NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    }

    /**
     * Only keeps the bean for show(). The callback is not stored or used.
     */
    public void initTokenDialog(TokenInfoBean tokenInfoBean, ITokenDialogCallback callback) {
        this.tokenInfo = tokenInfoBean;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        cardsLayout = (LinearLayout) findViewById(R.id.linear_layout_cards);
        closeButton = (ImageView) findViewById(R.id.img_close);
        confirmButton = (LineGradientButton) findViewById(R.id.btn_confirm);

        closeButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogReporter.reportClick(backFlowData.tokenType, backFlowData.showType, backFlowData.shareStrategy, backFlowData.sharePlatform, AppConfig.getInstance().getAppId());
                // shareId comes from the extra's share_id and defaults to 0, so a token without
                // one opens the URL directly.
                if (shareId > 0) {
                    //路径1：请求换卡
                    int exchangeType = tokenType == 33 ? ShareDataRepository.ShareApi.TYPE_SECONDARY : ShareDataRepository.ShareApi.TYPE_PRIMARY;
                    exchangeCard(exchangeType);
                } else {
                    //路径2：直接打开链接
                    SchemaUtils.openSchema(backFlowData.openUrl);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initWindow(Window window) {
        super.initWindow(window);
        // Sets the window background from a color resource and turns off the dim, so only that
        // background sits behind the content.
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.niu_token_dialog_bg)));
        window.setDimAmount(0);
    }

    /**
     * Always reports true, whatever the real activity state.
     */
    public boolean isShowing() {
        return true;
    }

    /**
     * Must follow initTokenDialog, because buildBackFlowData reads tokenInfo directly.
     */
    public void show() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(backFlowDataKey, buildBackFlowData(tokenInfo));
        NiuLogger.log(logTag, "DialogActivityManager enqueueDialog NiuRecognizeTokenDialog");
        DialogActivityManager.enqueueDialog(NiuRecognizeTokenDialog.class, bundle);
    }
}
