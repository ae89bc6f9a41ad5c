/*
 * Shows a full-screen popup for a recognised share token and sends the user on from it. show()
 * turns the token's fields and its JSON client extra into a BackFlowData and queues this class
 * with it in a bundle. initData reads that bundle back and picks one of two layouts: a Douyin task
 * layout or a title-plus-image layout for main-page and invite tokens. For invite tokens it may
 * acknowledge the invite on show or after a login started by the confirm button. Messages from
 * that acknowledgement are held until confirm. Every finish() runs an exit animation before the
 * activity closes.
 */
package com.bytedance.ug.sdk.niu.impl.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.sdk.niu.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.device.DeviceManager;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.dataunion.core.version.VersionChecker;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.dialog.DialogActivityManager;
import com.bytedance.ug.sdk.niu.impl.share.utils.ShareDataRepository;
import com.bytedance.ug.sdk.niu.impl.share.model.AckInviteResult;
import com.bytedance.ug.sdk.niu.impl.share.model.BackFlowData;
import com.bytedance.ug.sdk.niu.impl.task.NiuFlexibleDialogManager;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.settings.SettingsReader;
import com.bytedance.ug.sdk.niu.impl.util.NiuToastUtils;
import com.bytedance.ug.sdk.niu.impl.utils.SchemaUtils;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.bytedance.ug.sdk.share.api.entity.TokenInfoBean;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.impl.utils.ClipboardCompat;
import com.bytedance.ug.sdk.share.impl.utils.ToolUtils;
import com.belnevio.read.bullet.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuMainPageRefluxDialog extends BaseDialogActivity implements IRecognizeTokenDialog {
    private static final String TAG = "NiuMainPageRefluxDialog";

    /**
     * Token given to initTokenDialog; show() reads it, so show() must come after initTokenDialog.
     */
    private TokenInfoBean tokenInfo;

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout douyinLayout;
    private ImageView centerImage;
    private TextView goDouyinDesc;
    private ImageView closeImage;
    private LineGradientButton confirmButton;

    /**
     * Set by the confirm button; showMessage toasts nothing until this is true.
     */
    private boolean confirmClicked;
    /**
     * Message from an invite acknowledgement that arrived while the dialog was still open; the
     * confirm button toasts it after opening the URL.
     */
    private String pendingMessage;

    /**
     * Loaded from the intent in initData; the click handlers and isInviteReflux read it, so they
     * depend on initData having loaded it.
     */
    private BackFlowData backFlowData;

    @Override
    public void initTokenDialog(TokenInfoBean tokenInfoBean, ITokenDialogCallback tokenCallback) {
        tokenInfo = tokenInfoBean;
    }

    /**
     * The bundle key backFlowDataKey is what initData reads back from the intent extras, so both
     * sides must use the same key.
     */
    @Override
    public void show() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(backFlowDataKey, toBackFlowData(tokenInfo));
        NiuLogger.log(TAG, "DialogActivityManager enqueueDialog NiuMainPageRefluxDialog");
        DialogActivityManager.enqueueDialog(NiuMainPageRefluxDialog.class, bundle);
    }

    /**
     * Goes through the overridden finish(), so dismissing also plays the exit animation.
     */
    @Override
    public void dismiss() {
        this.finish();
    }


    /**
     * Uses the view fields, so initViews must have run first. With no extras or no BackFlowData
     * the dialog closes at once, without reporting a show.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            backFlowData = intent.getExtras().getParcelable(backFlowDataKey);
            if (backFlowData == null) {
                finish();
                return;
            }

            // Douyin task tokens show the title and the Douyin block. Every other token hides the
            // title, shows the subtitle and chooses a center image by token type.
            if (backFlowData.isDouyinTask()) {
                NiuLogger.log(TAG, "douyin task reflux");
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.GONE);
                centerImage.setVisibility(View.GONE);
                douyinLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(backFlowData.title)) {
                    titleView.setText(backFlowData.title);
                }

                if (!TextUtils.isEmpty(backFlowData.desc)) {
                    int firstIndex = backFlowData.desc.indexOf("#");
                    int lastIndex = backFlowData.desc.lastIndexOf("#");
                    // highlight the text between the '#' markers once they are removed
                    if (firstIndex >= 0 && lastIndex > firstIndex) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.niu_fff281));
                        // The size is given in dp because the second argument is true.
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(22, true);
                        String desc = backFlowData.desc.replace("#", "");
                        SpannableString spannableString = new SpannableString(desc);
                        // The end is lastIndex - 1 because removing the first '#' shifts later
                        // characters left by one. For "abc#12#def", firstIndex is 3 and lastIndex
                        // is 6. The cleaned text "abc12def" gets spans over 3 to 5 exclusive,
                        // which is "12".
                        spannableString.setSpan(foregroundColorSpan, firstIndex, lastIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(absoluteSizeSpan, firstIndex, lastIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        goDouyinDesc.setText(spannableString);
                    } else {
                        goDouyinDesc.setText(backFlowData.desc);
                    }
                }
            } else {
                titleView.setVisibility(View.GONE);
                subtitleView.setVisibility(View.VISIBLE);
                centerImage.setVisibility(View.VISIBLE);
                douyinLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(backFlowData.title)) {
                    subtitleView.setText(backFlowData.title);
                }
                // The image is chosen from token type 36 or 37 rather than from the JSON extra.
                if (isInviteReflux()) {
                    NiuLogger.log(TAG, "invite reflux");
                    centerImage.setImageResource(R.drawable.niu_three_invite_reflux_text);
                } else {
                    NiuLogger.log(TAG, "main page reflux");
                    centerImage.setImageResource(R.drawable.niu_main_page_reflux_text);
                }
            }

            if (!TextUtils.isEmpty(backFlowData.buttonText)) {
                confirmButton.setText(backFlowData.buttonText);
            }

            // A logged-in user's invite is acknowledged on show. A logged-out user's invite is
            // acknowledged only after a successful login from the confirm button.
            if (isInviteReflux() && !backFlowData.isDouyinTask() && DeviceManager.getInstance().isLoggedIn()) {
                acceptInvite();
            }
            // mLayoutContent comes from the base class; the enter animation is played on it here,
            // and finish() plays the exit animation on the same view.
            NiuDialogAnimator.playEnterAnimation(mLayoutContent);
            DialogReporter.reportShow(
                    backFlowData.tokenType,
                    backFlowData.showType,
                    backFlowData.shareStrategy,
                    backFlowData.sharePlatform,
                    DeviceManager.getInstance().isLoggedIn());
        } else {
            finish();
        }
    }

    /**
     * Both listeners are NiuClickListener, whose onSingleClick is the entry point here. The close
     * button only finishes; the confirm button does all the routing.
     */
    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        centerImage = findViewById(R.id.img_center);
        douyinLayout = findViewById(R.id.layout_go_douyin);
        goDouyinDesc = findViewById(R.id.go_douyin_desc);
        closeImage = findViewById(R.id.img_close);
        confirmButton = findViewById(R.id.btn_confirm);
        closeImage.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Set before any routing so that showMessage, called later on this path or from an
                // acknowledgement callback, is allowed to toast.
                confirmClicked = true;
                DialogReporter.reportClick(
                        backFlowData.tokenType,
                        backFlowData.showType,
                        backFlowData.shareStrategy,
                        backFlowData.sharePlatform,
                        DeviceManager.getInstance().isLoggedIn());
                if (backFlowData.isDouyinTask()) {
                    if (!TextUtils.isEmpty(backFlowData.douyinTaskToken)) {
                        // The task token goes on the clipboard before Douyin Lite is launched or
                        // downloaded.
                        ClipboardCompat.setText(NiuMainPageRefluxDialog.this, "", backFlowData.douyinTaskToken);
                    }

                    // Douyin Lite is launched only if it is installed and at least version 130100.
                    // Otherwise the download target is opened. If the launch intent is null,
                    // nothing opens but the dialog still finishes.
                    if (ToolUtils.isInstalledApp(douyinLitePackage) && VersionChecker.checkMinVersion(NiuMainPageRefluxDialog.this, douyinLitePackage, douyinLiteMinVersion)) {
                        NiuLogger.log(TAG, "open douyin lite");
                        Intent intent = getPackageManager().getLaunchIntentForPackage(douyinLitePackage);
                        if (intent != null) {
                            ToolUtils.tryStartIntent(NiuMainPageRefluxDialog.this, intent);
                        }
                    } else {
                        NiuLogger.log(TAG, "download douyin lite");
                        // Only a Boolean setting is honoured; a missing or non-Boolean value
                        // leaves useDownloader false.
                        Object preferDownloader = SettingsReader.getValue("downloader", "prefer_downloader", null);
                        boolean useDownloader = false;
                        if (preferDownloader instanceof Boolean) {
                            useDownloader = (boolean) preferDownloader;
                        }
                        //抖音极速版 2329
                        NiuFlexibleDialogManager.openTarget(NiuMainPageRefluxDialog.this, useDownloader, 2329, 7, null);
                    }
                } else {
                    if (isInviteReflux() && !DeviceManager.getInstance().isLoggedIn()) {
                        // The top activity is captured before login starts, and the URL is later
                        // opened from it in either login callback.
                        Activity topActivity = LifeCycleManager.getInstance().getTopActivity();
                        // Login success acknowledges the invite and then opens the URL. Login
                        // failure opens the URL without acknowledging.
                        AppConfig.getInstance().login(NiuMainPageRefluxDialog.this, "android", "niu", new ILoginCallback() {
                            @Override
                            public void loginSuccess() {
                                acceptInvite();
                                openTargetUrl(topActivity);
                            }

                            @Override
                            public void loginFailed(int code, String message) {
                                openTargetUrl(topActivity);
                            }
                        });
                        // Returning skips the finish() below, so the dialog stays until a login
                        // callback calls openTargetUrl, which finishes it.
                        return;
                    } else {
                        SchemaUtils.openSchema(backFlowData.openUrl);
                        // Passing true shows any message saved earlier by an acknowledgement made
                        // on show. finish() runs after this.
                        showMessage(true, pendingMessage);
                    }
                }
                finish();
            }
        });
    }

    /**
     * Bundle key shared by show() and initData.
     */
    private final String backFlowDataKey = "back_flow_data";

    /**
     * Maps the token's plain fields directly and reads the rest from the client extra JSON. opt*
     * calls never throw, so only an unparsable string throws, and then none of the extra fields
     * are set. Missing keys fall back to empty strings or zero.
     */
    private BackFlowData toBackFlowData(TokenInfoBean token) {
        BackFlowData backFlowData = new BackFlowData();
        backFlowData.tokenType = token.getTokenType();
        backFlowData.title = token.getTitle();
        backFlowData.desc = token.getDesc();
        backFlowData.buttonText = token.getButtonText();
        backFlowData.openUrl = token.getOpenUrl();

        String clientExtraStr = token.getClientExtra();
        if (!TextUtils.isEmpty(clientExtraStr)) {
            try {
                JSONObject jsonObject = new JSONObject(clientExtraStr);

                //邀请数据
                backFlowData.inviterData = jsonObject.optString("inviter_data", "");
                backFlowData.inviteMultiStatus = jsonObject.optInt("invite_multi_status", 0);

                //抖音任务数据
                backFlowData.douyinTaskToken = jsonObject.optString("douyin_task_token", "");

                //展示类型
                backFlowData.showType = jsonObject.optString("show_type", "");
                backFlowData.sharePlatform = jsonObject.optString("share_platform", "");
                backFlowData.shareStrategy = jsonObject.optString("share_strategy", "");
                backFlowData.timeDelta = jsonObject.optLong("time_delta", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return backFlowData;
    }

    /**
     * Douyin Lite package name and minimum version code, used in the install and version check
     * before launching.
     */
    private final String douyinLitePackage = "com.ss.android.ugc.aweme.lite";
    private final int douyinLiteMinVersion = 130100;


    /**
     * Does nothing when there is no inviter data. Otherwise the result message goes to showMessage
     * with false, so it is saved for later while the dialog is open.
     */
    private void acceptInvite() {
        NiuLogger.log(TAG, "ackInvite() is called, inviterData is " + backFlowData.inviterData);
        if (TextUtils.isEmpty(backFlowData.inviterData)) {
            return;
        }

        ShareDataRepository.getInstance().ackInvite(backFlowData.inviterData, new ShareDataRepository.ApiCallback<AckInviteResult>() {
            @Override
            public void onSuccess(AckInviteResult ackResponse, String rawData, boolean isCache) {
                NiuLogger.log(TAG, "ackInvite request success");
                if (!TextUtils.isEmpty(ackResponse.message)) {
                    showMessage(false, ackResponse.message);
                }
            }

            @Override
            public void onError(int code, String message, String errorInfo) {
                NiuLogger.log(TAG, "ackInvite request failed");
                // Error code 10 is replaced by a fixed network-error text; any other code shows
                // the server's message.
                showMessage(false, code == networkErrorCode ? networkErrorMessage : message);
            }
        });
    }

    private final int networkErrorCode = 10;
    private final String networkErrorMessage = "网络异常，请稍后复制口令打开应用重试";

    /**
     * Opens the URL from the activity captured at click time, then finishes this dialog.
     */
    private void openTargetUrl(Activity topActivity) {
        SchemaUtils.openSchema(topActivity, backFlowData.openUrl);
        finish();
    }

    // keeps the message for later unless it is shown right away or the dialog is finishing
    private void showMessage(boolean fetchImmediately, String message) {
        // A toast needs both a non-empty message and a prior confirm click. When neither immediate
        // display nor finishing applies, the message replaces any earlier pending one, even if it
        // is null.
        if (fetchImmediately || isFinishing()) {
            if (!TextUtils.isEmpty(message) && confirmClicked) {
                NiuToastUtils.showToast(this, message, Toast.LENGTH_LONG);
            }
        } else {
            pendingMessage = message;
        }
    }

    /**
     * Reports showing whenever asked; nothing here tracks real visibility.
     */
    @Override
    public boolean isShowing() {
        return true;
    }

    /**
     * Every finish() call, including the early ones in initData, waits for the exit animation. The
     * activity really closes only in onAnimationEnd through super.finish().
     */
    @Override
    public void finish() {
        NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                NiuMainPageRefluxDialog.super.finish();
            }
        });
    }

    /**
     * Sets the dialog's own background color and turns off the window dim behind it.
     */
    @Override
    protected void initWindow(Window window) {
        super.initWindow(window);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.niu_token_dialog_bg)));
        window.setDimAmount(0f);
    }

    @Override
    protected int getContentView() {
        return R.layout.niu_main_page_reflux_dialog;
    }

    /**
     * Token types 36 and 37 are the invite types; login and acknowledgement logic applies only to
     * them.
     */
    private boolean isInviteReflux() {
        return backFlowData.tokenType == 36 || backFlowData.tokenType == 37;
    }
}
