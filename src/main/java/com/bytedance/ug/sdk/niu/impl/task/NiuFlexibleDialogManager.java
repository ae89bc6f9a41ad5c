/*
 * Decides when to show a server-configured popup dialog, acknowledges it to the server, and routes
 * its button link to another app, a launcher or a fallback page. requestPopup runs on the
 * AppConfig executor: checkRetry first re-sends any unfinished ack, getDialogPopupModel picks a
 * fresh or cached PopupModel, and the dialog is either shown once its image download ends or
 * scheduled on the main looper for its show time. All state lives in static fields shared by every
 * caller; lastPopId and requestTimes are persisted through NiuLocalStorage by saveLastPopState and
 * reloaded in the static initializer, and a popup is shown only while its id is above lastPopId.
 * Fetches and acks are each throttled to one per five seconds. openLink and openTarget turn a
 * scheme or app id into a package and choose between opening the link in the SDK, handing it to
 * the host, or launching through BulletLauncher with a fallback schema.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.base.network.ApiCallback;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.settings.PopupModel;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.dataunion.core.DataUnionHelper;
import com.bytedance.ug.sdk.niu.dataunion.core.version.VersionChecker;
import com.bytedance.ug.sdk.niu.impl.bullet.launch.BulletCallback;
import com.bytedance.ug.sdk.niu.impl.bullet.launch.BulletLauncher;
import com.bytedance.ug.sdk.niu.impl.dialog.DialogActivityManager;
import com.bytedance.ug.sdk.niu.impl.preheat.AckSettingsResult;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.bytedance.ug.sdk.niu.impl.util.ImageDownloader;
import com.bytedance.ug.sdk.niu.impl.utils.ImageLoader;
import com.bytedance.ug.sdk.niu.impl.util.NiuToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuFlexibleDialogManager {

    private static final String TAG = "NiuFlexibleDialogManager";

    /**
     * Maps the scheme part of a link URI to an app id for openLink; a scheme not listed here
     * yields 0, and the link is then opened as given.
     */
    public static final Map<String, Integer> SCHEME_TO_AID = new HashMap<>();
    /**
     * Acks stop once requestTimes is above this. Starting from 0, acks go out at counts 0, 1, 2
     * and 3, so four tries; the count then reaches 4 and blocks more. Setting the count to 4
     * directly marks the ack as finished.
     */
    private static final int MAX_REQUEST_TIMES = 3;
    /**
     * One five-second gap used by both throttles and as the threshold below which a popup is shown
     * now instead of scheduled.
     */
    private static final long MIN_INTERVAL_MS = 5000L;
    private static final String KEY_REQUEST_TIMES = "request_times";
    private static final String KEY_LAST_POP_ID = "last_pop_id";
    /**
     * Persisted ack attempt count, written by ackPopup and by its network callbacks after the
     * request returns.
     */
    private static volatile int requestTimes;
    /**
     * Id of the latest popup an ack was attempted for; a popup whose id is not above it is neither
     * chosen nor shown.
     */
    private static int lastPopId;
    /**
     * Not persisted and starts at 0, so each new popup id is reported as shown at most once per
     * process.
     */
    private static int maxPopupId;
    /**
     * Both throttle stamps come from SystemClock.elapsedRealtime, so wall-clock changes do not
     * affect them; starting at 0 lets the first call through.
     */
    private static long lastFetchTimeMs;
    private static long lastAckTimeMs;

    /**
     * Created lazily on the main looper; pendingPopupTask holds the single scheduled show, and
     * scheduling a newer one cancels it.
     */
    private static Handler mainHandler;
    private static Runnable pendingPopupTask;

    static {
        SCHEME_TO_AID.put("snssdk143", 13);
        SCHEME_TO_AID.put("snssdk35", 35);
        SCHEME_TO_AID.put("snssdk2329", 2329);
        SCHEME_TO_AID.put("dragon1967", 1967);
        SCHEME_TO_AID.put("novelfm3040", 3040);
        SCHEME_TO_AID.put("snssdk32", 32);
        SCHEME_TO_AID.put("snssdk36", 36);
        SCHEME_TO_AID.put("bds", 1319);
        SCHEME_TO_AID.put("ulike", 150121);
        SCHEME_TO_AID.put("faceu", 10001);
        SCHEME_TO_AID.put("snssdk1277", 1277);
        SCHEME_TO_AID.put("lark", 1161);
        SCHEME_TO_AID.put("snssdk1128", 1128);
        // Restores what saveLastPopState stored; empty or invalid JSON leaves both values at 0,
        // and a missing key also reads as 0.
        String lastPopupMsg = NiuLocalStorage.getNiuLastPopupMsg();
        if (!TextUtils.isEmpty(lastPopupMsg)) {
            try {
                JSONObject json = new JSONObject(lastPopupMsg);
                requestTimes = json.optInt(KEY_REQUEST_TIMES, 0);
                lastPopId = json.optInt(KEY_LAST_POP_ID, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        NiuLogger.i(TAG, "init, sReqTimes= " + requestTimes + ", sLastPopId= " + lastPopId);
    }

    /**
     * Unknown ids give an empty string, which is what AppInstallChecker, VersionChecker and
     * BulletLauncher then receive.
     */
    public static String getPackageName(int aid) {
        switch (aid) {
            case 13:
                return "com.ss.android.article.news";
            case 32:
                return "com.ss.android.article.video";
            case 35:
                return "com.ss.android.article.lite";
            case 2329:
                return "com.ss.android.ugc.aweme.lite";
            case 1967:
                return "com.belnevio.read";
            case 3040:
                return "com.xs.fm";
            case 36:
                return "com.ss.android.auto";
            case 1319:
                return "com.sup.android.superb";
            case 1277:
                return "com.ss.android.ex.parent";
            case 1161:
                return "com.ss.android.lark";
            case 150121:
                return "com.gorgeous.lite";
            case 10001:
                return "com.lemon.faceu";
            case 1128:
                return "com.ss.android.ugc.aweme";
            default:
                return "";
        }
    }

    /**
     * Entry point for showing the configured popup; the throttle check runs on the caller's thread
     * and all other work runs on the AppConfig executor.
     */
    public static void requestPopup() {
        long current = SystemClock.elapsedRealtime();
        // Example: a fetch at 10,000 ms and another at 13,000 ms are 3,000 apart, under 5,000, so
        // the second is dropped without touching lastFetchTimeMs.
        if (current - lastFetchTimeMs < MIN_INTERVAL_MS) {
            return;
        }
        lastFetchTimeMs = SystemClock.elapsedRealtime();

        AppConfig.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs before choosing a model, so an ack left unfinished for an older popup is
                // retried on every fetch.
                checkRetry();

                PopupModel model = getDialogPopupModel();
                NiuLogger.d(TAG, "getDialogPopupModel= " + model);

                if (model == null) {
                    return;
                }

                // Reporting happens as soon as a model is chosen, before the server-time check and
                // before the dialog is actually displayed.
                if (model.getPopup_id() > maxPopupId) {
                    maxPopupId = model.getPopup_id();
                    DialogReporter.reportShow(model.getPopup_id(), model.isIs_chuxi());
                }

                long currentTime = NiuServerTime.getInstance().getServerTime();
                // Without a positive server time the delay cannot be computed, so nothing is shown
                // or preloaded.
                if (currentTime <= 0) {
                    return;
                }

                // Example: show time 1,000,000 and server time 990,000 give 10,000, which is over
                // 5,000, so the image is preloaded and the dialog posted 10 seconds later.
                long popupShowLeftTime = model.getTs_show_ms() - currentTime;
                NiuLogger.d(TAG, "currentTime= " + currentTime + ", timeDiff= " + popupShowLeftTime);
                if (popupShowLeftTime > MIN_INTERVAL_MS) {
                    // preload the image now, show the dialog when the show time is reached
                    downloadImageThenShow(model.getPic_url(), null);

                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }

                    // Cancels an earlier scheduled show so only the latest model ends up displayed
                    // by the delayed path.
                    if (pendingPopupTask != null) {
                        mainHandler.removeCallbacks(pendingPopupTask);
                    }

                    pendingPopupTask = new Runnable() {
                        @Override
                        public void run() {
                            showFlexibleDialog(model);
                        }
                    };

                    mainHandler.postDelayed(pendingPopupTask, popupShowLeftTime);
                    return;

                }
                // The show time is at most five seconds away or already past, so the dialog
                // appears as soon as the download ends, whether it succeeded or failed.
                downloadImageThenShow(model.getPic_url(), model);
            }
        });
    }

    /**
     * Updates the in-memory lastPopId but not requestTimes; callers set requestTimes themselves
     * before passing it in. A JSON error still saves whatever was put so far.
     */
    public static void saveLastPopState(int popId, int reqTimes) {
        lastPopId = popId;
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_LAST_POP_ID, popId).put(KEY_REQUEST_TIMES, reqTimes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NiuLocalStorage.setNiuLastPopupMsg(json.toString());
    }

    /**
     * Synchronized on the class so concurrent acks see a consistent throttle stamp and count.
     * fromDialog marks a user click, which resets the count and enables failure toasts.
     */
    public synchronized static void ackPopup(final int popId, String ackToken, final boolean fromDialog) {

        NiuLogger.d(TAG,
                "popupId= " + popId + ", sLastPopId= " + lastPopId + ", fromDialogClick= " + fromDialog + ", sReqTimes= " + requestTimes);
        // A click starts a fresh round of four attempts even if earlier automatic retries used
        // them up.
        if (fromDialog) {
            requestTimes = 0;
        }

        // A missing token or a finished ack (count 4 or more) ends the call before the throttle
        // stamp is touched.
        if (TextUtils.isEmpty(ackToken) || requestTimes > MAX_REQUEST_TIMES) {
            return;
        }

        long current = SystemClock.elapsedRealtime();
        if (current - lastAckTimeMs < MIN_INTERVAL_MS) {
            return;
        }
        lastAckTimeMs = SystemClock.elapsedRealtime();

        // The count is bumped and persisted before the request, so an attempt counts even if no
        // reply ever arrives.
        requestTimes++;
        saveLastPopState(popId, requestTimes);

        Map<String, String> params = new HashMap<>();
        params.put("ack_token", ackToken);
        ApiServiceFactory.create(IAckSettingsPopupApi.class)
                .ackSettingsPopup(params)
                .enqueue(new ApiCallback<AckSettingsResult>() {
                    @Override
                    public void onSuccess(@NonNull AckSettingsResult data) {
                        NiuLogger.d(TAG, "success: data= " + data);
                        // Marks the ack finished: later non-click acks are rejected and checkRetry
                        // returns early.
                        requestTimes = 4;
                        saveLastPopState(popId, requestTimes);
                    }

                    @Override
                    public void onFailure(@Nullable Throwable error, int code, @Nullable String msg) {
                        NiuLogger.e(TAG, "fail: errNo= " + code + ", errMsg= " + msg, error);
                        // Codes 802 and 803 each get their own toast text; any other code gets a
                        // generic network message.
                        if (fromDialog) {
                            NiuToastUtils.showToast(AppConfig.getInstance().getContext(),
                                    code == 802 ? "你已领取过该奖励啦"
                                            : code == 803 ? "活动还没有开始" : "网络异常\n奖励稍后到账");
                        }

                        // These two codes are treated as final, like success; other failures leave
                        // the count below 4 so checkRetry can try again.
                        if (code == 802 || code == 803) {
                            requestTimes = 4;
                            saveLastPopState(popId, requestTimes);
                        }
                    }
                });
    }

    /**
     * Opens the target app for aid. For the six ids in isSpecialAid with preferDownloader set, the
     * fallback proxy schema opens directly, carrying aid and source URL-encoded as target_aid and
     * from.
     */
    public static void openTarget(Context context, boolean preferDownloader, final int aid,
            final int source, final String zlink) {

        if (preferDownloader && isSpecialAid(aid)) {
            NiuSDK.openSchema(context,
                    "sslocal://niu2021/proxy?settings_key=rain_fallback&url_params=target_aid%3D" + aid + "%26from%3d" + source);

            return;
        }

        DataUnionHelper.prepare();

        BulletLauncher.launch(
                context,
                getPackageName(aid),
                source,
                new BulletCallback() {
                    @Override
                    public void onResult(boolean result) {
                        // A failed launch falls back to the same proxy schema used above.
                        if (!result) {
                            NiuSDK.openSchema(context,
                                    "sslocal://niu2021/proxy?settings_key=rain_fallback&url_params=target_aid%3D" + aid + "%26from%3d"
                                            + source);
                            return;
                        }

                        // A zlink given by the caller wins; otherwise the track_url from server
                        // settings for aid is used, and nothing is requested if both are empty.
                        String realZLink = zlink;
                        if (TextUtils.isEmpty(realZLink)) {
                            realZLink = getZLinkByAid(aid);
                        }

                        if (!TextUtils.isEmpty(realZLink)) {
                            requestZLink(realZLink);
                        }
                    }
                });
    }

    /**
     * Does nothing when the URL or device id is empty, since the device id is appended as the did
     * parameter.
     */
    public static void requestZLink(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final String deviceId = AppConfig.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            NiuLogger.w(TAG, "reqZLink: did is empty");
            return;
        }

        // Runs on the executor because the call below blocks; the body is only logged and any
        // exception is printed and dropped.
        AppConfig.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String requestUrl = url;
                // Handles a URL that already ends in "?". A URL that already has other query
                // parameters gets "&did=" appended.
                if (requestUrl.endsWith("?")) {
                    requestUrl = requestUrl + "did=" + deviceId;
                } else {
                    // Example: "a" becomes "a?did=X".
                    requestUrl = requestUrl + (requestUrl.contains("?") ? "&did=" : "?did=") + deviceId;
                }

                try {
                    IZLinkApi service = ApiServiceFactory.create(IZLinkApi.class);
                    Call<String> call = service.reqZLink(requestUrl, false);
                    String res = call.execute().body();
                    NiuLogger.d(TAG, "reqZLink result: " + res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Either scheme or a positive aid must be given. With no scheme, aid picks the target; with a
     * scheme, the aid comes from the scheme and the aid argument is not used.
     */
    public static void openLink(String scheme, int aid, String zlink, boolean preferDownloader, int source) {

        if (TextUtils.isEmpty(scheme) && aid <= 0) {
            return;
        }

        Context context = AppConfig.getInstance().getContext();
        if (TextUtils.isEmpty(scheme)) {
            openTarget(context, preferDownloader, aid, source, zlink);
            return;
        }

        Uri uri = Uri.parse(scheme);
        int aidByScheme = SCHEME_TO_AID.get(uri.getScheme()) != null ? SCHEME_TO_AID.get(uri.getScheme()) : 0;

        // Links for no known app, or for the running app itself, are opened through the SDK
        // unchanged.
        if (aidByScheme == 0 || aidByScheme == AppConfig.getInstance().getAppId()) {
            NiuSDK.openSchema(context, scheme);
            return;
        }

        // The host opens the link only if the target package is installed and meets the server's
        // minimum version; otherwise openTarget launches or falls back.
        if (AppInstallChecker.isInstalled(context, getPackageName(aidByScheme)) && isVersionSupported(aidByScheme)) {
            AppConfig.getInstance().openHostSchema(context, scheme);
        } else {
            openTarget(context, preferDownloader, aidByScheme, source, zlink);
        }
    }

    public static int getLastPopId() {
        return lastPopId;
    }

    /**
     * Walks extra settings through apps_install_conf, then the aid as a string key, then
     * track_url. Returns null when any level is missing or parsing throws, and an empty string
     * when the app entry lacks track_url.
     */
    public static String getZLinkByAid(int aid) {
        String result = null;
        try {
            JsonObject extra = NiuServerStorage.getExtra();
            if (extra == null) {
                return result;
            }

            JSONObject json = new JSONObject(extra.toString());
            if (json == null) {
                return result;
            }
            JSONObject data = json.optJSONObject("apps_install_conf");
            if (data == null) {
                return result;
            }

            JSONObject appConf = data.optJSONObject(String.valueOf(aid));
            if (appConf == null) {
                return result;
            }

            String zlinkUrl = appConf.optString("track_url", "");
            NiuLogger.d(TAG, "tryGetZLinkByAid() on call; zLink = " + zlinkUrl);
            return zlinkUrl;
        } catch (Throwable e) {
            NiuLogger.w(TAG, e.getMessage());
            return result;
        }
    }

    /**
     * Runs on whichever thread calls it: the main looper for scheduled shows, otherwise the
     * download callback's thread.
     */
    private static void showFlexibleDialog(final PopupModel model) {
        NiuLogger.d(TAG, "showFlexibleDialog, popup_id= " + (model == null ? -1 : model.getPopup_id()) + ", sLastPopId= " + lastPopId);
        if (model == null) {
            return;
        }

        // Guards the delayed path too, since an ack for this or a newer popup may have raised
        // lastPopId while the show was pending.
        if (model.getPopup_id() <= lastPopId) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("popup_id", model.getPopup_id());
        bundle.putString("title", model.getTitle());
        bundle.putString("text", model.getText());
        bundle.putString("button", model.getButton());
        bundle.putInt("amount", model.getAmount());
        bundle.putString("type", model.getType());
        bundle.putString("pic_url", model.getPic_url());
        bundle.putString("schema", model.getSchema());
        bundle.putString("ack_token", model.getAck_token());
        bundle.putInt("app_id", model.getApp_id());
        bundle.putString("zlink", model.getZlink());
        bundle.putBoolean("is_chuxi", model.isIs_chuxi());
        bundle.putBoolean("prefer_downloader", model.isPrefer_downloader());
        // Position 1 maps to scene 2; every other position maps to 0.
        bundle.putInt("key_scene", model.getPosition() == 1 ? 2 : 0);

        // The expire key is added only for a positive expire time, so the dialog sees no key
        // otherwise.
        if (model.getTs_expire_ms() > 0) {
            bundle.putLong("key_expire_time_ms", model.getTs_expire_ms());
        }

        // The is_chuxi flag selects between two dialog classes; an open instance of the chosen
        // class is closed first so the new bundle replaces it.
        Class dialogClass = model.isIs_chuxi() ? NiuChuxiFlexibleDialog.class : NiuFlexibleDialog.class;

        if (DialogActivityManager.isShowing(dialogClass)) {
            DialogActivityManager.dismiss(dialogClass);
        }

        DialogActivityManager.show(dialogClass, bundle);
    }

    /**
     * With a null model the image is only downloaded; with a model, the dialog is shown after the
     * download ends either way, or at once if no image URL is set.
     */
    private static void downloadImageThenShow(final String imageUrl, final PopupModel model) {
        if (TextUtils.isEmpty(imageUrl)) {
            if (model != null) {
                showFlexibleDialog(model);
            }

            return;
        }

        String resolvedUrl = ImageLoader.resolveUrl(imageUrl);

        ImageDownloader.getInstance().download(resolvedUrl, new ImageDownloader.ImageDownloadCallback() {
            @Override
            public void onFail() {
                NiuLogger.d(TAG, "download fail, imageUrl= " + imageUrl);
                if (model != null) {
                    showFlexibleDialog(model);
                }
            }

            @Override
            public void onSuccess(String filePath) {
                NiuLogger.d(TAG, "download success: filePath= " + filePath + ", imageUrl= " + imageUrl);
                if (model != null) {
                    showFlexibleDialog(model);
                }
            }
        });
    }

    /**
     * The minimum version is read from server settings keyed by the aid as a string; a missing
     * entry, missing settings object or parse error leaves it at 0.
     */
    private static boolean isVersionSupported(int aid) {
        JsonObject jsonObject = NiuServerStorage.getCommonSettings().getMinSupportUpdateVersions();
        int minVersion = 0;

        try {
            if (jsonObject != null) {
                JSONObject object = new JSONObject(jsonObject.toString());
                minVersion = object.optInt(String.valueOf(aid), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return VersionChecker.checkMinVersion(AppConfig.getInstance().getContext(), getPackageName(aid), minVersion);
    }

    /**
     * These six ids, when preferDownloader is set, skip BulletLauncher and open the fallback proxy
     * schema directly.
     */
    private static boolean isSpecialAid(int aid) {
        return aid == 13 ||
                aid == 35 ||
                aid == 1967 ||
                aid == 3040 ||
                aid == 2329 ||
                aid == 1128;
    }

    /**
     * Prefers the server model when its id is above lastPopId and caches it locally; otherwise
     * falls back to the cached model if its id is above lastPopId and it has not expired by server
     * time. Returns null when neither qualifies.
     */
    private static PopupModel getDialogPopupModel() {
        PopupModel currentPopupModel = NiuServerStorage.getPopupModel();

        String lastPopupModelStr = NiuLocalStorage.getNiuPopupModel();
        PopupModel lastPopupModel = null;
        if (!TextUtils.isEmpty(lastPopupModelStr)) {
            try {
                lastPopupModel = new Gson().fromJson(lastPopupModelStr, PopupModel.class);
            } catch (Throwable throwable) {
                NiuLogger.e(TAG, throwable.getMessage(), throwable);
            }
        }

        NiuLogger.d(TAG,
                "checkShowFlexibleDialog, current popupModel= " + currentPopupModel + ", lastPopupModel" + lastPopupModel
                        + ", sLastPopId= " + lastPopId);

        if (currentPopupModel == null && lastPopupModel == null) {
            return null;
        }

        if (currentPopupModel != null && currentPopupModel.getPopup_id() > lastPopId) {
            // The cache lets the same popup be reused after the server copy is gone, until it
            // expires.
            NiuLocalStorage.setNiuPopupModel(new Gson().toJson(currentPopupModel));
            return currentPopupModel;
        }

        if (lastPopupModel != null && lastPopupModel.getPopup_id() > lastPopId
                && lastPopupModel.getTs_expire_ms() > NiuServerTime.getInstance().getServerTime()) {
            return lastPopupModel;
        }

        return null;
    }

    /**
     * Re-sends the ack for the cached popup while an automatic round is in progress (count from 1
     * to 3) and no newer server popup is waiting.
     */
    private static void checkRetry() {
        NiuLogger.d(TAG, "checkRetry: sReqTimes= " + requestTimes);
        PopupModel currentPopupModel = NiuServerStorage.getPopupModel();
        // A newer server popup takes over, so the old ack is not retried.
        if (currentPopupModel != null && currentPopupModel.getPopup_id() > lastPopId) {
            return;
        }

        if (requestTimes > MAX_REQUEST_TIMES || requestTimes <= 0) {
            return;
        }

        String lastPopupModelStr = NiuLocalStorage.getNiuPopupModel();
        PopupModel lastPopupModel = null;
        if (!TextUtils.isEmpty(lastPopupModelStr)) {
            try {
                lastPopupModel = new Gson().fromJson(lastPopupModelStr, PopupModel.class);
            } catch (Throwable throwable) {
                NiuLogger.e(TAG, throwable.getMessage(), throwable);
            }
        }

        if (lastPopupModel != null) {
            // fromDialog false keeps the count and suppresses toasts; ackPopup's own throttle and
            // count checks still apply.
            ackPopup(lastPopupModel.getPopup_id(), lastPopupModel.getAck_token(), false);
        }
    }

    interface IZLinkApi {
        @GET
        Call<String> reqZLink(@Url String url, @AddCommonParam boolean isBody);
    }

    /**
     * The constant repeats the path used in the POST annotation; the request body is the map
     * holding ack_token.
     */
    interface IAckSettingsPopupApi {
        String ACK_SETTINGS_POPUP_PATH = "/niu/task/ack_settings_popup/";

        @POST("/niu/task/ack_settings_popup/")
        Call<ApiResponse<AckSettingsResult>> ackSettingsPopup(@Body Map<String, String> map);
    }
}
