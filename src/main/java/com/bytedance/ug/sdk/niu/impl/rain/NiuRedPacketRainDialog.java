/*
 * Shows a red-packet rain invitation built from intent extras, and optionally runs a countdown
 * before revealing the enter button. initData drops out early if the extras are missing or the
 * rain is no longer valid; otherwise it fills the views and reports the dialog as shown. Pressing
 * the button plays the exit animation, then opens the server-provided alert URL with entry-source
 * and drill parameters. The btnHandled flag blocks repeat clicks and makes onPause and onStop hand
 * the dialog to RainDelayedTaskManager. When no URL opened, the dialog closes itself instead.
 */
package com.bytedance.ug.sdk.niu.impl.rain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.utils.ImageLoader;
import com.bytedance.ug.sdk.niu.impl.utils.RainEventReporter;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.bytedance.ug.sdk.niu.impl.utils.SponsorHelper;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.belnevio.read.bullet.R;

public class NiuRedPacketRainDialog extends BaseDialogActivity implements WeakHandler.IHandler {

  public static final String startTitleKey = "start_title";
  public static final String rainIdKey = "rain_id";
  public static final String sponsorIdKey = "sponsor_id";
  public static final String isCountDownKey = "is_count_down";
  public static final String startSubtitleKey = "start_subtitle";
  public static final String startBtnKey = "start_btn";
  public static final String isDrillKey = "is_drill";
  /**
   * Message code for the once-per-second countdown ticks, and the only code handleMsg acts on.
   */
  private static final int countdownMsgWhat = 1000;
  private static final String logTag = "NiuRedPacketRainDialog";
  private View btnContainer;
  private ImageView iconView;
  private ImageView closeView;
  private TextView tipsView;
  private TextView contentView;
  private TextView countdownView;
  private TextView btnView;
  private WeakHandler handler;
  /**
   * Starting countdown value, also shown by initViews. Traced through handleMsg, the ticks show 4,
   * 3, 2 and 1; the fifth tick sees 1, which is not above 1, so it swaps the countdown for the
   * button after about five seconds.
   */
  private int countdownSeconds = 5;
  private boolean countDown;
  private int rainId, sponsorId;
  private boolean isDrill;

  /**
   * Volatile because it is set in the click listener and read in onPause and onStop.
   */
  private volatile boolean btnHandled;


  /**
   * Finishes only if not already finishing, and on API 17+ not destroyed, because isDestroyed
   * exists only from that level.
   */
  private void tryFinish() {
    if (!isFinishing()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
        return;
      }
      NiuLogger.i(logTag, "tryFinish() doFinish()");
      finish();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Cancels any pending tick and drops the handler, so no countdown message updates views after
    // finishing.
    if (handler != null) {
      handler.removeMessages(countdownMsgWhat);
      handler = null;
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.dialog_niu_redpacket_rain;
  }

  @Override
  public void handleMsg(Message msg) {
    switch (msg.what) {
      case countdownMsgWhat:
        // Clears pending ticks before posting the next one, so only one tick is ever queued.
        handler.removeMessages(countdownMsgWhat);
        if (countdownSeconds > 1) {
          countdownView.setText(String.valueOf(--countdownSeconds));
          handler.sendEmptyMessageDelayed(countdownMsgWhat, 1000L);
        } else {
          countdownView.setVisibility(View.GONE);
          btnContainer.setVisibility(View.VISIBLE);
          // Ending the countdown leaves no handler, so finish has nothing left to cancel.
          handler = null;
        }
        break;
    }
  }

  @Override
  protected void initActions() {
    super.initActions();
    closeView.setOnClickListener(new NiuClickListener() {
      @Override
      public void onSingleClick(@NonNull View view) {
        // Closing reports a "close" event and exits through the animated finish.
        DialogReporter.reportRainEvent(rainId, countDown, "close", "normal");
        NiuDialogAnimator.finishWithAnimation(NiuRedPacketRainDialog.this, mLayoutContent);
      }
    });


    btnContainer.setOnClickListener(new NiuClickListener() {
      @Override
      public void onSingleClick(@NonNull View view) {
        NiuLogger.i(logTag, "initActions() btn onClick()");
        // Guards against a second press, so the exit animation, schema open and report run once
        // per dialog.
        if (btnHandled) {
          NiuLogger.i(logTag, "initActions() btn onClick() " +
              "mIsBtnHandle = true " +
              "return; ");
          return;
        }
        btnHandled = true;

        NiuDialogAnimator.playExitAnimation(mLayoutContent, new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            String url = null;
            // url stays null when the rain model or its static part is missing, which later makes
            // the dialog finish itself.
            if (NiuServerStorage.getRainModel() != null
                && NiuServerStorage.getRainModel().getRain_static() != null) {
              url = NiuServerStorage.getRainModel().getRain_static().getAlert_url();
              if (!TextUtils.isEmpty(url)) {
                UrlBuilder builder = new UrlBuilder(url);
                // Tags whether the user came from the countdown variant or the plain enter popup.
                builder.addParam("enter_from", countDown ? "pop_count_down" :
                    "pop_enter");

                // 测试情况下加上参数，跳转到内测红包雨中
                if (isDrill) {
                  builder.addParam("niu_pass", 1);
                  builder.addParam("is_drill", 1);
                }

                url = builder.build();
                NiuLogger.i(logTag, "url = " + url);
                NiuSDK.openSchema(getApplication(), url);
              }
            } else {
              NiuLogger.i(logTag, "跳转的schema为null了");
            }

            // Reported whether or not a URL was opened.
            DialogReporter.reportRainEvent(rainId, countDown, "enter_game", "normal");
            // Without a rain page nothing pauses the dialog to close it, so it closes here.
            if (TextUtils.isEmpty(url)) {
              tryFinish();
            }
          }
        });
      }
    });

  }

  @Override
  protected void initData() {
    // Without extras there is nothing to show, so the activity closes immediately.
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      NiuLogger.e(logTag, "bundle == null");
      finish();
      return;
    }

    // A missing id becomes -1, and isRainValid alone decides whether the dialog continues.
    rainId = bundle.getInt(rainIdKey, -1);
    // 判断红包雨是否结束，如果已经结束，就不往下执行了，finish()了事
    if (!RainManager.getInstance().isRainValid(rainId)) {
      NiuLogger.i("NiuRedPacketRainDialog", "initData() rain is finish; " +
          "finish() return");
      RainEventReporter.report(rainId, "rain_finish");
      finish();
      return;
    }

    // A missing sponsor id reads as 0.
    sponsorId = bundle.getInt(sponsorIdKey);
    SponsorHelper.loadIcon(iconView, String.valueOf(sponsorId));
    String title = bundle.getString(startTitleKey);
    // An empty title falls back to the default title; an empty subtitle or button text keeps the
    // layout's text.
    if (!TextUtils.isEmpty(title)) {
      tipsView.setText(title);
    } else {
      tipsView.setText(ImageLoader.getDefaultTitle());
    }

    String subTitle = bundle.getString(startSubtitleKey);
    if (!TextUtils.isEmpty(subTitle)) {
      contentView.setText(subTitle);
    }

    String btnText = bundle.getString(startBtnKey);
    if (!TextUtils.isEmpty(btnText)) {
      btnView.setText(btnText);
    }

    isDrill = bundle.getBoolean(isDrillKey);
    countDown = bundle.getBoolean(isCountDownKey, false);
    if (countDown) {
      // 倒计时
      countdownView.setVisibility(View.VISIBLE);
      btnContainer.setVisibility(View.GONE);

      // The first tick fires after one second; handleMsg then reposts itself until the countdown
      // ends.
      handler = new WeakHandler(Looper.getMainLooper(), this);
      handler.sendEmptyMessageDelayed(countdownMsgWhat, 1000);
    } else {
      // 不是倒计时
      countdownView.setVisibility(View.GONE);
      btnContainer.setVisibility(View.VISIBLE);
    }

    // 保存红包雨开启的id
    NiuLocalStorage.setFinishAlertRainId(rainId);
    // 显示弹窗的统计
    DialogReporter.reportRainShow(rainId, countDown, "normal");

    // The sponsor exposure event uses an alert type that mirrors the countdown choice.
    String clickEventAlertType = countDown ? "redpacket_count_down" :
        "redpacket_enter_pop";
    DialogReporter.reportSponsorShow(sponsorId, clickEventAlertType);

    // The enter animation starts only after every view has its content and visibility.
    NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    NiuLogger.i(logTag, "initData() finish; dialog is show");
  }

  @Override
  protected void initViews() {
    btnContainer = findViewById(R.id.rl_btn);
    btnView = (TextView) findViewById(R.id.tv_btn);
    closeView = (ImageView) findViewById(R.id.iv_close);
    iconView = (ImageView) findViewById(R.id.iv_icon);
    tipsView = (TextView) findViewById(R.id.tv_tips);
    contentView = (TextView) findViewById(R.id.tv_content);
    countdownView = (TextView) findViewById(R.id.tv_countdown);


    // Seeds the countdown text with the starting value so the first number matches before any tick
    // arrives.
    countdownView.setText(String.valueOf(countdownSeconds));
    iconView.setImageResource(ImageLoader.getDefaultIconRes());
    tipsView.setText(ImageLoader.getDefaultTitle());

    AppInstallChecker.applyFont(contentView);
    AppInstallChecker.applyFont(btnView);
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Touching outside and the back key are disabled, so only the close icon or the button dismiss
    // the dialog.
    setCloseOnTouchOutside(false);
    setCanCloseByBackKey(false);
  }

  @Override
  protected void onPause() {
    super.onPause();
    NiuLogger.i(logTag, "onPause() mIsBtnHandle = " + btnHandled);
    if (btnHandled) {
      // After the button press, leaving the foreground schedules this dialog with
      // RainDelayedTaskManager: 2000 ms after pause, and with no delay once stopped.
      RainDelayedTaskManager.getInstance().schedule("rain_onPause", this, 2000L);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    NiuLogger.i(logTag, "onStop() mIsBtnHandle = " + btnHandled);
    if (btnHandled) {
      RainDelayedTaskManager.getInstance().schedule("rain_onStop", this, 0L);
    }
  }
}
