/*
 * Screen that tells the server a task is done and shows the reward or the error that comes back.
 * onCreate reads the task id and two flags from the Intent, finds the views, attaches listeners
 * and starts the loading indicator, then sends the request. The callback goes through showSuccess
 * or showFailure into showResult. showResult picks one of three header styles: the reward, a final
 * error, or a retry prompt whose button sends the request again. The two Intent flags decide where
 * the confirm button leads, and the first reward's type decides where the wallet link leads.
 */
package com.bytedance.ug.sdk.niu.impl.preheat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.base.network.ApiCallback;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.bytedance.ug.sdk.niu.impl.widget.NiuLoadingView;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.bytedance.ug.sdk.niu.impl.utils.ImageLoader;
import com.belnevio.read.bullet.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 牛年红包页面
 */
public class NiuRedPacketActivity extends FragmentActivity {

    /**
     * The three EXTRA_ keys are read once in readIntentExtras; a missing extra falls back to 0 or
     * false.
     */
    public static final String EXTRA_TASK_ID = "bundle_task_id";
    public static final String EXTRA_IS_IN_MAIN = "is_in_main";
    public static final String EXTRA_IS_IN_MAIN_ACTIVITY = "is_in_main_activity";
    private static final String TAG = "NiuRedPacketActivity";
    /**
     * Opened by the confirm button only when neither isInMain nor isInMainActivity is set.
     */
    public static final String SCHEMA_MAIN = "sslocal://niu2021/proxy?settings_key=main&url_params=enter_from%3Dappointment";
    /**
     * The wallet link opens this schema when the first reward's type is "rmb" and SCHEMA_PROFITS
     * for any other type.
     */
    private static final String SCHEMA_WALLET = "sslocal://niu2021/proxy?settings_key=wallet&url_params=enter_from%3Dappointment";
    public static final String SCHEMA_PROFITS = "sslocal://niu2021/proxy?settings_key=profits&url_params=enter_from%3Dappointment";

    // HeaderView
    private FrameLayout headerLayout;

    // Header View in Default
    private View confirmLayout;
    private TextView collectCardView;

    // Header View with Defined Task Result
    private View normalHeader;
    private TextView rewardAmountView;
    private TextView rewardTypeView;
    private TextView walletView;

    // RedPacket Image (Both ERROR or SUCCESS)
    private ImageView errorImage;

    // Header View with Error Result
    private View errorHeader;
    private View noRetryLayout;
    private View retryLayout;
    private TextView errorTitleView;
    private TextView errorSubtitleView;
    private View retryButton;

    // ProfitView
    private View iconLayout;
    private ImageView iconImage;
    private TextView titleView;
    private ImageView backButton;
    private TextView rewardHintView;
    private NiuLoadingView loadingView;

    /**
     * 引流弹窗id，用于任务ack请求参数
     */
    private int taskId;

    /**
     * 为 true 时确认按钮直接返回
     */
    private boolean isInMain;

    /**
     * 为 true 时确认按钮打开预约面板并返回
     */
    private boolean isInMainActivity;

    /**
     * 显示任务失败的界面
     *
     * @see #showErrorState(java.lang.String, com.bytedance.ug.sdk.niu.impl.preheat.RewardResult)
     * @see #showRetryState()
     */
    private void showFailure(int errorCode, String failMsg, RewardResult bean) {
        // bean is null when the network call failed, and non-null but without rewards when the
        // response was empty; both reach the same error switch.
        showResult(false, errorCode, failMsg, bean);
    }

    /**
     * 显示任务成功的界面
     *
     * @param bean 任务领取的奖励内容
     */
    private void showSuccess(@NonNull RewardResult bean) {
        // Code 0 and an empty message only feed the success report in showResult; the success
        // branch ignores them otherwise.
        showResult(true, 0, "", bean);
    }

    /**
     * 错误界面样式
     */
    private void showErrorState(String errMsg, RewardResult bean) {
        // Final error style: the retry block is hidden, so the only action left is the confirm
        // button.
        UIUtils.setViewVisibility(noRetryLayout, View.VISIBLE);
        UIUtils.setViewVisibility(retryLayout, View.GONE);
        errorTitleView.setText(errMsg);
        // The failure callback passes a null bean, so network errors always fall back to the
        // default collect-card text.
        if (null != bean && !TextUtils.isEmpty(bean.collectText)) {
            collectCardView.setText(bean.collectText);
        } else {
            collectCardView.setText(getResources().getString(R.string.niu_continue_to_partition));
        }

        // 修改顶部间距
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // Header margins differ by state: 20dp here, 34dp for success in bindRewardData and 92dp
        // for retry in showRetryState.
        headerParams.topMargin = (int) UIUtils.dip2Px(this, 20);
        headerLayout.setLayoutParams(headerParams);

    }

    private void showResult(boolean isSuccess, int errorCode, String errMsg, RewardResult bean) {
        UIUtils.setViewVisibility(iconLayout, View.VISIBLE);
        UIUtils.setViewVisibility(confirmLayout, View.VISIBLE);
        UIUtils.setViewVisibility(normalHeader, isSuccess ? View.VISIBLE : View.GONE);
        UIUtils.setViewVisibility(errorHeader, isSuccess ? View.GONE : View.VISIBLE);
        // This overrides the earlier VISIBLE, so the icon row stays visible only on success.
        UIUtils.setViewVisibility(iconLayout, isSuccess ? View.VISIBLE : View.GONE);
        if (!isSuccess) {
            // The report carries the server's message before the 803 case swaps in its own text,
            // so the swap changes only what is shown.
            DialogReporter.report("fail", errorCode, errMsg, "", "");
            // Only 802 and 803 are treated as final. Any other code shows the retry state,
            // including the -1 used for an empty rewards list and whatever errNo a network failure
            // gives.
            switch (errorCode) {
                case 802: // already get reward
                    showErrorState(getResources().getString(R.string.niu_redpacket_already_get), bean);
                    errorImage.setImageResource(R.drawable.niu_image_happy_niu);
                    break;
                case 803: // task had expired.
                    // For 803 the server's message is replaced with a local string and the
                    // subtitle is hidden.
                    errMsg = getResources().getString(R.string.niu_task_had_end);
                    UIUtils.setViewVisibility(errorSubtitleView, View.GONE);
                    showErrorState(errMsg, bean);
                    errorImage.setImageResource(R.drawable.niu_image_sign_niu);
                    break;
                default:
                    showRetryState();
                    break;
            }

        } else {
            // Only the first reward is reported; the empty-list check in onSuccess runs before
            // showSuccess, so index 0 exists here.
            DialogReporter.report("success",
                    errorCode,
                    "",
                    bean.rewards.get(0).rewardType,
                    String.valueOf(bean.rewards.get(0).amount));
            // success menu
            bindRewardData(bean);
        }
    }

    /**
     * 设置页面为沉浸式
     */
    private void setImmersiveStatusBar() {
        // Below Lollipop nothing changes and content stays under the status bar. Above it, the
        // layout flags plus a transparent colour let the page draw behind the status bar, which is
        // why initViews pushes the back button down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(0x00000000);
        }
    }

    /**
     * 绑定数据（数据为请求后台渲染的）
     *
     * @param data 领取任务成功后拿到的数据
     */
    private void bindRewardData(@NonNull final RewardResult data) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.topMargin = (int) UIUtils.dip2Px(this, 34);
        headerLayout.setLayoutParams(layoutParams);

        // Replaces the default icon set in initViews.
        ImageLoader.load(iconImage, data.iconUrl);

        String title = data.titleText;
        if (TextUtils.isEmpty(title)) {
            // An empty title falls back to the same default that initViews shows while the request
            // is pending.
            title = ImageLoader.getDefaultTitle();
        }
        titleView.setText(title);

        String hint = data.hintText;
        if (TextUtils.isEmpty(hint)) {
            hint = getResources().getString(R.string.obtain_spring_red_packet);
        }
        rewardHintView.setText(hint);

        // Without collectText the button keeps its layout text.
        if (!TextUtils.isEmpty(data.collectText)) {
            collectCardView.setText(data.collectText);
        }

        // Only the first reward is shown. For "rmb" the amount is divided by 100 and formatted
        // with two decimals, e.g. 150 becomes "1.50". For "gold" it is cast to int. For any other
        // type the amount and type views keep whatever the layout had.
        if (data.rewards.get(0).rewardType.equals("rmb")) { // RMB
            rewardTypeView.setText(getResources().getString(R.string.niu_yuan));
            final DecimalFormat df = new DecimalFormat("0.00");
            final String reward = df.format(data.rewards.get(0).amount / 100.0f);
            rewardAmountView.setText(reward);
        } else if (data.rewards.get(0).rewardType.equals("gold")) { // GOLD
            rewardTypeView.setText(getResources().getString(R.string.niu_gold));
            rewardAmountView.setText(String.valueOf((int) data.rewards.get(0).amount));
        }
    }

    /**
     * 获取控件的实例
     */
    private void initViews() {
        // Needs setContentView to have run first, since every lookup searches the inflated layout.
        headerLayout = (FrameLayout) findViewById(R.id.redpacket_header);

        // Header View in Default MODE
        confirmLayout = findViewById(R.id.rl_confirm);
        collectCardView = (TextView) findViewById(R.id.go_to_collect_card);

        // Header View with Defined Task Result
        normalHeader = findViewById(R.id.normal_header);
        rewardAmountView = (TextView) findViewById(R.id.redpacket_reward_amount);
        rewardTypeView = (TextView) findViewById(R.id.redpacket_reward_type);
        walletView = (TextView) findViewById(R.id.redpacket_wallet);
        // RedPacket Image (Both ERROR or SUCCESS)
        errorImage = (ImageView) findViewById(R.id.iv_error_img);

        // Header View with Error Result
        errorHeader = findViewById(R.id.error_header);
        noRetryLayout = findViewById(R.id.rl_error_no_retry);
        retryLayout = findViewById(R.id.rl_error_retry);
        errorTitleView = (TextView) findViewById(R.id.redpacket_error_title);
        errorSubtitleView = (TextView) findViewById(R.id.redpacket_error_subtitle);
        retryButton = findViewById(R.id.rl_retry);

        iconLayout = findViewById(R.id.rl_icon);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.redpacket_title);
        backButton = (ImageView) findViewById(R.id.img_back);
        rewardHintView = (TextView) findViewById(R.id.tv_redpacket_reward_hint);

        loadingView = (NiuLoadingView) findViewById(R.id.niu_loading_view);
        // Defaults shown during loading; bindRewardData may overwrite them on success.
        titleView.setText(ImageLoader.getDefaultTitle());
        iconImage.setImageResource(ImageLoader.getDefaultIconRes());

        // 避免状态栏遮挡问题
        int statusHeight = UIUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backParams.topMargin = (int) (statusHeight + UIUtils.dip2Px(this, 10));
        backButton.setLayoutParams(backParams);

        AppInstallChecker.applyFont(titleView);
        AppInstallChecker.applyFont(this.collectCardView);
        AppInstallChecker.applyFont(this.errorTitleView);
    }

    /**
     * 读取Intent数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no Intent the fields keep their defaults: taskId 0 and both flags false.
        if (intent == null) {
            return;
        }
        // A missing id stays 0 and is still sent as task_id.
        taskId = intent.getIntExtra(EXTRA_TASK_ID, 0);
        isInMain = intent.getBooleanExtra(EXTRA_IS_IN_MAIN, false);
        isInMainActivity = intent.getBooleanExtra(EXTRA_IS_IN_MAIN_ACTIVITY, false);
    }

    /**
     * 绑定监听器，比如返回按钮
     */
    private void bindListeners() {
        // 返回按钮
        backButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View view) {
                onBackPressed();
            }
        });
        // The loading indicator is scheduled here, before onCreate sends the first request, and
        // every callback path hides it.
        loadingView.scheduleShow();

        // 确认按钮
        confirmLayout.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View view) {
                DialogReporter.reportConfirmClick();
                // isInMain takes precedence: the page is simply closed, whatever isInMainActivity
                // holds.
                if (isInMain) {
                    onBackPressed();
                } else {
                    if (isInMainActivity) {
                        // The panel is posted with a delay, so it opens after this page has gone
                        // back and another activity is on top.
                        openAppointmentPanel();
                        onBackPressed();
                    } else {
                        // finish() instead of onBackPressed() so the overridden exit animation
                        // follows the schema jump.
                        NiuSDK.openSchema(NiuRedPacketActivity.this, SCHEMA_MAIN);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 延迟 500ms 在栈顶 Activity 上打开预约面板
     */
    private static void openAppointmentPanel() {
        // Being static, the runnable keeps no reference to this page; the target activity is
        // looked up only when it runs, 500ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = LifeCycleManager.getInstance().getTopActivity();
                AppConfig.getInstance().openPanel(activity, "appointment");
            }
        }, 500);
    }

    /**
     * 请求奖励
     */
    private void requestFinishTask() {
        // The request body has a single task_id entry, built fresh for every attempt, so retries
        // send the same id.
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", taskId);
        ApiServiceFactory.create(PreHeatApi.class).finishActTask(params).enqueue(new ApiCallback<RewardResult>() {
            @Override
            public void onSuccess(@NonNull final RewardResult rewardBean) {
                NiuLogger.debug(TAG, "data: " + rewardBean);
                // A response without rewards is turned into failure code -1. That is neither 802
                // nor 803, so the user gets the retry state.
                if (rewardBean.rewards == null || rewardBean.rewards.size() == 0) {// success, but response is null
                    NiuLogger.warn(TAG, "success, but response is null, rewardBean= null");
                    showFailure(-1, "response is null", rewardBean);
                    loadingView.hide();
                    return;
                }

                // 领取任务成功
                showSuccess(rewardBean);
                // The wallet link is shown only after a successful claim; its target depends on
                // the first reward's type.
                walletView.setVisibility(View.VISIBLE);
                walletView.setOnClickListener(new NiuClickListener() {
                    @Override
                    public void onSingleClick(@NonNull View view) {
                        if ("rmb".equals(rewardBean.rewards.get(0).rewardType)) {
                            NiuSDK.openSchema(NiuRedPacketActivity.this, SCHEMA_WALLET);
                        } else {
                            NiuSDK.openSchema(NiuRedPacketActivity.this, SCHEMA_PROFITS);
                        }
                        // Closes the page after opening the schema; the exit animation comes from
                        // the overridden finish().
                        finish();
                    }
                });
                loadingView.hide();
            }

            @Override
            public void onFailure(@Nullable Throwable t, int errNo, @Nullable String errMsg) {
                NiuLogger.warn(TAG, "errNo: " + errNo + ", errMsg: " + errMsg);
                // The server's errNo goes straight to the switch in showResult, so 802 and 803
                // from the failure path also end in the final error style.
                showFailure(errNo, errMsg, null);
                loadingView.hide();
            }
        });
    }

    /**
     * Retry style hides the confirm button, leaving the retry button as the only action apart from
     * back.
     */
    private void showRetryState() {
        UIUtils.setViewVisibility(noRetryLayout, View.GONE);
        UIUtils.setViewVisibility(confirmLayout, View.GONE);
        UIUtils.setViewVisibility(retryLayout, View.VISIBLE);
        errorImage.setImageResource(R.drawable.niu_image_sign_niu);

        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerParams.topMargin = (int) UIUtils.dip2Px(this, 92);
        headerLayout.setLayoutParams(headerParams);

        retryButton.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View view) {
                // isDestroyed exists only from API 17, so older devices rely on the isFinishing
                // check alone; either way no request starts after the page is closing.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && isDestroyed()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                // Each click sends a new request and shows the loading view again; the callback
                // then redraws the header through showResult.
                requestFinishTask();
                loadingView.scheduleShow();
                DialogReporter.reportRetryClick();
            }
        });
    }

    /**
     * Every path that finishes the page runs the configured exit animation; the enter animation is
     * applied in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AppConfig.getInstance().getExitAnim());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.niu_activity_redpacket);
        setImmersiveStatusBar();
        overridePendingTransition(AppConfig.getInstance().getEnterAnim(), 0);
        readIntentExtras();
        initViews();
        bindListeners();
        requestFinishTask();
    }
}
