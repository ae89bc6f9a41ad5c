/*
 * Turns each SDK event into a JSON object of name-value pairs and sends it to the event config
 * that init set, or to NiuAnalytics while none is set. Every public method fixes one event name
 * and its keys and hands the values to send. The overloads of reportShow, reportClick and
 * reportStatus differ only in parameter types, and each sends a different event, so the static
 * type of the arguments picks the event.
 */
package com.bytedance.ug.sdk.niu.impl.report;

import android.app.Application;

import com.bytedance.ug.sdk.niu.api.config.INiuEventConfig;
import com.bytedance.ug.sdk.niu.base.utils.NiuAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the SDK's dialog and page events: to the host's event config when it gave one, else to
 * the app log.
 */
public class DialogReporter {

    /**
     * Volatile, so a config set by init on one thread is seen by events sent from another; null
     * until init runs.
     */
    private static volatile INiuEventConfig sEventConfig;

    public static void init(Application application, INiuEventConfig eventConfig) {
        sEventConfig = eventConfig;
    }

    /**
     * params: names and values in turn.
     */
    private static void send(String event, Object... params) {
        JSONObject json = new JSONObject();
        // JSONObject.put throws for a null name or a NaN or infinite number; that ends the loop,
        // and the pairs put before it are still sent.
        try {
            // Pairs are read two at a time and each name must be a String; a trailing name with no
            // value is dropped, so ("a", 1, "b") gives {"a":1}.
            for (int i = 0; i + 1 < params.length; i += 2) {
                json.put((String) params[i], params[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        // Read once into a local, so a concurrent init cannot change the target between the null
        // check and the call.
        INiuEventConfig eventConfig = sEventConfig;
        if (eventConfig != null) {
            eventConfig.onEvent(event, json);
        } else {
            NiuAnalytics.onEvent(event, json);
        }
    }

    public static void reportShow(int popupId, boolean isChuxi) {
        send("niu_popup_show", "popup_id", popupId, "is_chuxi", isChuxi);
    }

    public static void reportClick(int popupId, boolean isChuxi) {
        send("niu_popup_click", "popup_id", popupId, "is_chuxi", isChuxi);
    }

    public static void reportRainShow(int rainId, boolean hasCountDown, String rainType) {
        send("niu_rain_alert_show", "rain_id", rainId, "count_down", hasCountDown, "rain_type", rainType);
    }

    public static void reportRainEvent(int rainId, boolean hasCountDown, String action, String rainType) {
        send("niu_rain_alert_click", "rain_id", rainId, "count_down", hasCountDown, "action", action, "rain_type", rainType);
    }

    public static void reportSponsorShow(int sponsorId, String alertType) {
        send("niu_rain_sponsor_show", "sponsor_id", sponsorId, "alert_type", alertType);
    }

    /**
     * The no-argument overload is the daily profit dialog's show event, not a popup's.
     */
    public static void reportShow() {
        send("niu_profit_daily_show");
    }

    public static void reportGoldAddMoneyShow() {
        send("niu_gold_add_money_show");
    }

    public static void reportGoldAddMoneyClick() {
        send("niu_gold_add_money_click");
    }

    public static void reportGoldShrinkShow() {
        send("niu_gold_shrink_show");
    }

    public static void reportGoldShrinkClick() {
        send("niu_gold_shrink_click");
    }

    public static void reportGoldTopLimitShow() {
        send("niu_gold_top_limit_show");
    }

    public static void reportOpenSchema(String collectionStatus, int enterFrom, boolean isTimer, String reason, boolean opened) {
        send("niu_open_card_schema", "collection_status", collectionStatus, "enter_from", enterFrom, "is_timer", isTimer,
                "reason", reason, "opened", opened);
    }

    public static void reportStatus(String reason, int errNo, String status, boolean completed, boolean isCountingDown) {
        send("niu_open_card_status", "reason", reason, "err_no", errNo, "status", status, "completed", completed,
                "is_counting_down", isCountingDown);
    }

    /**
     * The one-String overload is the token dialog's picture status; the five-argument one above is
     * the open-card status.
     */
    public static void reportStatus(String imgStatus) {
        send("niu_token_dialog_status", "status", imgStatus);
    }

    public static void reportInviteRewardShow(int tudiCnt) {
        send("niu_invite_reward_show", "tudi_cnt", tudiCnt);
    }

    public static void reportInviteRewardClick(int tudiCnt) {
        send("niu_invite_reward_click", "tudi_cnt", tudiCnt);
    }

    /**
     * The four token fields are common to both token and reflux dialogs; key and value are the one
     * field that tells them apart.
     */
    private static void sendToken(String event, int tokenType, String showType, String shareStrategy, String sharePlatform,
            String key, Object value) {
        send(event, "token_type", tokenType, "show_type", showType, "share_strategy", shareStrategy,
                "share_platform", sharePlatform, key, value);
    }

    /**
     * An int appId selects the token dialog events; the boolean isLogin overloads below select the
     * reflux dialog events.
     */
    public static void reportShow(int tokenType, String showType, String shareStrategy, String sharePlatform, int appId) {
        sendToken("niu_token_dialog_show", tokenType, showType, shareStrategy, sharePlatform, "app_id", appId);
    }

    public static void reportClick(int tokenType, String showType, String shareStrategy, String sharePlatform, int appId) {
        sendToken("niu_token_dialog_click", tokenType, showType, shareStrategy, sharePlatform, "app_id", appId);
    }

    public static void reportShow(int tokenType, String showType, String shareStrategy, String sharePlatform, boolean isLogin) {
        sendToken("niu_reflux_dialog_show", tokenType, showType, shareStrategy, sharePlatform, "is_login", isLogin);
    }

    public static void reportClick(int tokenType, String showType, String shareStrategy, String sharePlatform, boolean isLogin) {
        sendToken("niu_reflux_dialog_click", tokenType, showType, shareStrategy, sharePlatform, "is_login", isLogin);
    }

    /**
     * The amount goes in as the caller's string, not a number.
     */
    public static void report(String result, int errorCode, String errMsg, String rewardType, String amount) {
        send("niu_redpacket_result", "result", result, "err_no", errorCode, "err_msg", errMsg, "reward_type", rewardType,
                "amount", amount);
    }

    public static void reportConfirmClick() {
        send("niu_redpacket_confirm_click");
    }

    public static void reportRetryClick() {
        send("niu_redpacket_retry_click");
    }

    /**
     * The kept wallet page loads url ahead of being shown.
     */
    public static void onPreloadUrl(String url) {
        send("niu_preload_url", "url", url);
    }

    /**
     * The preloaded wallet page at url is shown.
     */
    public static void onVisibleUrl(String url) {
        send("niu_visible_url", "url", url);
    }
}
