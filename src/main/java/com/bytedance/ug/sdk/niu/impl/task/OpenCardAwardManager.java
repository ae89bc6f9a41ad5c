/*
 * Schedules and opens a card-award page at a server-given open time, held in one shared instance.
 * onSettingsUpdate reads the time table and measures the server time against the open time. It
 * then either fetches cover info and opens at once, or arms a countdown timer whose onFinish steps
 * through GET_INFO_FROM_SERVER, COUNTDOWN and OPEN_SCHEMA before calling openSchema. Cover info
 * from requestCoverInfo and the flags set by updateCanOpenFromH5 decide whether openSchema goes on
 * and what goes into the URI. The static kaiJiangOpened flag is set when an entrance is opened and
 * cleared by the wrapped dialog callback, and it blocks a second open meanwhile.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.network.ApiCallback;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.base.settings.CommonSettings;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.settings.TimeTableSetting;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;
import com.bytedance.ug.sdk.niu.impl.luckycat.LuckyCatPageHelper;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenCardAwardManager {

    private static final String TAG = "OpenCardAwardManager";

    /**
     * Upper end of the window before the open time in which onSettingsUpdate arms a timer; at or
     * past it any timer is reset.
     */
    private static final long TWO_HOURS_MS = DateUtils.HOUR_IN_MILLIS * 2;

    public static final String KEY_TYPE = "type";
    /**
     * Query parameter names appended in openKaiJiangSchema; the collection_status key is also the
     * marker wrapDialogCallback searches a schema for.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_SPONSOR_ID = "sponsor_id";
    public static final String KEY_COLLECTION_STATUS = "collection_status";
    /**
     * Both are set to 1 in the data object of the visibility events sent to the LuckyCat web view.
     */
    private static final String KEY_TASK_TAB = "is_task_tab";
    private static final String KEY_SELECTED_TAB = "is_selected_tab";
    /**
     * Reason strings passed to requestCoverInfo, openSchema and DialogReporter to record which
     * path led to a call; they are reported, not put into the URI.
     */
    private static final String KEY_COUNTDOWN_ENTER_FROM = "countdown";
    private static final String KEY_OPEN_SCHEMA_ENTER_FROM = "open_schema";
    private static final String KEY_OPEN_SCHEMA_DIRECTLY_ENTER_FROM = "openSchemaDirectly";
    private static final String KEY_GET_INFO_FROM_SERVER_ENTER_FROM = "get_info_from_server";
    private static final String KEY_GET_INFO_FROM_SERVER_UNUSUAL_ENTER_FROM = "get_info_from_server_unusual";
    private static final String KEY_H5_ENTER_FROM = "h5";
    private static final String KEY_JS_BRIDGE_FROM = "jsb";

    /**
     * Its value in the URI is the int enterFrom of openKaiJiangSchema (1 or 0), not one of the
     * reason strings above.
     */
    public static final String KEY_ENTER_FROM = "enter_from";

    /**
     * Five seconds: the last step before the open time and the tick interval used near it.
     */
    private static final long SCHEMA_DELAY_MS = 5 * DateUtils.SECOND_IN_MILLIS;

    /**
     * Starts true and is only ever set false, by error numbers 313, 314 or 315 from the cover-info
     * request; once false, openSchema returns at once.
     */
    private boolean enable = true;
    /**
     * Set by updateCanOpenFromH5; lets openSchema go on without fresh cover info or after the
     * cards are completed.
     */
    private boolean canOpenFromH5;
    /**
     * True from the start of a cover-info request until its success or failure callback runs.
     */
    private boolean requestingCoverInfo;

    /**
     * Open time, 0 until updateCanOpenFromH5 or onSettingsUpdate loads it from the time table; it
     * also caps the stop time in the COUNTDOWN step.
     */
    private long openCardTimeMs;
    /**
     * Sent as collection_status; becomes "2" when updateCanOpenFromH5 reports collected, or takes
     * a non-empty server value.
     */
    private String collectionStatus;

     /**
      * Latest cover info from the server; openSchema sets it to null when it uses it, so each
      * fetch feeds at most one open.
      */
     private CoverInfo.CoverInfoBean coverInfoBean;
    /**
     * Set when the server reports completed; nothing shown here clears it.
     */
    private boolean cardsCompleted;

    /**
     * True picks the timer entrance and makes the COUNTDOWN step open the page five seconds before
     * the open time.
     */
    private boolean showCountDown;

    /**
     * Null while no countdown is armed; resetCountdown drops it so the next start builds a new
     * one.
     */
    private OpenCardCountDownTimer countDownTimer;

    /**
     * Static so the dialog callback wrapper and the schema opener share it: true from opening an
     * entrance until the wrapped callback reports not shown or dismissed.
     */
    private static boolean kaiJiangOpened;

    /**
     * Wraps the callback only for a schema carrying collection_status while a page opened here is
     * pending; an empty or other schema gets the callback back unchanged. The wrapper tells the
     * LuckyCat web view the page is hidden or visible, only when the main page is visible. It
     * clears the flag before delegating, so openKaiJiangSchema can run again.
     */
    public static IDialogCallback wrapDialogCallback(String schema, IDialogCallback callback) {
        if (TextUtils.isEmpty(schema)) return callback;

        if (kaiJiangOpened && schema.contains(KEY_COLLECTION_STATUS)) {
            NiuLogger.logInfo(TAG, "getIDialogCallback, kaijiang schema= " + schema);
            return new IDialogCallback() {
                @Override
                public void onDialogNotShow() {
                    NiuLogger.logInfo(TAG, "getIDialogCallback, onDialogNotShow");
                    kaiJiangOpened = false;
                    if (callback != null) {
                        callback.onDialogNotShow();
                    }
                }

                @Override
                public void onDismiss() {
                    boolean isMainPageVisible = LuckyCatPageHelper.Visibility.isMainPageVisible();
                    NiuLogger.logInfo(TAG, "getIDialogCallback, onDismiss, isMainPageVisible= " + isMainPageVisible);
                    if (isMainPageVisible) {
                        // Dismissal sends the visible events that undo the invisible ones sent by
                        // onShow.
                        sendVisibleEvent(true);
                        sendLuckyCatVisibleEvent(true);
                    }

                    kaiJiangOpened = false;

                    if (callback != null) {
                        callback.onDismiss();
                    }
                }

                // Showing leaves kaiJiangOpened set; only not-shown or dismissal clear it.
                @Override
                public void onShow() {
                    boolean isMainPageVisible = LuckyCatPageHelper.Visibility.isMainPageVisible();
                    NiuLogger.logInfo(TAG, "getIDialogCallback, onShow, isMainPageVisible= " + isMainPageVisible);
                    if (isMainPageVisible) {
                        sendVisibleEvent(false);
                        sendLuckyCatVisibleEvent(false);
                    }

                    if (callback != null) {
                        callback.onShow();
                    }
                }
            };
        }

        return callback;
    }

    /**
     * Keys in the common settings' entrance object that hold the plain and timer entrance URIs.
     */
    private static final String KAIJIANG_ENTRANCE_KEY = "collection_kaijiang";
    private static final String KAIJIANG_TIMER_ENTRANCE_KEY = "collection_kaijiang_timer";

    /**
     * Step of the state machine run in the timer's onFinish; NOT_START means no timer is armed.
     */
    private enum CardAwardStatus {

        GET_INFO_FROM_SERVER,
        COUNTDOWN,
        OPEN_SCHEMA,
        NOT_START
    }

    /**
     * Tick interval far from the open time, and the remaining-time mark below which onTick
     * switches to five-second ticks.
     */
    private static final long GET_INFO_INTERVAL_MS = 2 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * Fifteen seconds: the GET_INFO_FROM_SERVER step ends this long before the open time, and a
     * finish later than this past its stop time opens directly.
     */
    private static final long COUNTDOWN_THRESHOLD_MS = SCHEMA_DELAY_MS * 3;

    private CardAwardStatus currentStatus = CardAwardStatus.NOT_START;

    private OpenCardAwardManager() {
    }

    public static OpenCardAwardManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * millisInFuture is an absolute stop time, since callers pass values built from openCardTimeMs
     * and onFinish compares it with the current time. A timer is built only when none exists;
     * otherwise the old one is cancelled and retargeted and keeps its current interval, because
     * countDownInterval is used only at construction.
     */
    private void startCountdownTimer(long millisInFuture, long countDownInterval) {
        if (countDownTimer == null) {
            NiuLogger.logInfo(TAG, "start countdown, millsStopTimeInFuture: " + millisInFuture + ", countdownInterval: " + countDownInterval);
            countDownTimer = new OpenCardCountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished, long currentTime) {
                    NiuLogger.logDebug(TAG, "millisUntilFinished: " + millisUntilFinished + ", currentTime= " + currentTime + ", stopInFuture= " + getStopTimeInFuture());

                    // Example: a 2-minute interval armed ten minutes out switches to 5-second
                    // ticks once 120000 ms or less remain.
                    if (millisUntilFinished <= GET_INFO_INTERVAL_MS) {
                        setCountdownInterval(SCHEMA_DELAY_MS);
                    }
                }

                @Override
                public void onFinish(long currentTime) {
                    NiuLogger.logInfo(TAG, "onFinish: mCurrentStatus= " + currentStatus.name() + ", currentTime= " + currentTime + ", mShowCountDown: " + showCountDown + ", stopInFuture= " + getStopTimeInFuture());
                    // Each step either hands off to openSchema or requestCoverInfo and resets, or
                    // moves the stop time, sets the next status and breaks to start() to run
                    // again.
                    switch (currentStatus) {
                        case GET_INFO_FROM_SERVER:
                            // Example: stop at T-15s and finish at T+1s is 16 s late, past the
                            // threshold, so the fetch opens the page itself and the timer is
                            // dropped.
                            if (currentTime - getStopTimeInFuture() > COUNTDOWN_THRESHOLD_MS) {
                                NiuLogger.logInfo(TAG, "get_info_from_server_unusual: currentTime - getStopTimeInFuture()= " + (currentTime - getStopTimeInFuture()));
                                requestCoverInfo(true, KEY_GET_INFO_FROM_SERVER_UNUSUAL_ENTER_FROM);

                                resetCountdown();
                                return;
                            }
                            requestCoverInfo(false, KEY_GET_INFO_FROM_SERVER_ENTER_FROM);
                            // Moves the stop from the open time minus 15 s to the open time minus
                            // 5 s, where the COUNTDOWN step ends.
                            setStopTimeInFuture(getStopTimeInFuture() + COUNTDOWN_THRESHOLD_MS - SCHEMA_DELAY_MS);
                            setCountdownInterval(SCHEMA_DELAY_MS);
                            currentStatus = CardAwardStatus.COUNTDOWN;
                            break;
                        case COUNTDOWN:
                            // With the timer variant the page opens here, five seconds before the
                            // open time, rather than at it.
                            if (showCountDown) {
                                openSchema(KEY_COUNTDOWN_ENTER_FROM);

                                resetCountdown();
                                return;
                            }
                            // From open minus 5 s plus 5 s the next stop is the open time, capped
                            // at openCardTimeMs.
                            setStopTimeInFuture(Math.min(getStopTimeInFuture() + SCHEMA_DELAY_MS, openCardTimeMs));
                            setCountdownInterval(SCHEMA_DELAY_MS);
                            currentStatus = CardAwardStatus.OPEN_SCHEMA;
                            break;
                        case OPEN_SCHEMA:
                            openSchema(KEY_OPEN_SCHEMA_ENTER_FROM);

                            resetCountdown();
                            return;
                        default:
                            resetCountdown();
                            return;
                    }

                    // Restarts this same timer with the stop time and interval set above.
                    start();
                }
            };
        } else {
            NiuLogger.logDebug(TAG, "startCountdownTimer: old= " + countDownTimer.getStopTimeInFuture() + ", new= " + millisInFuture);
            countDownTimer.cancel();
            countDownTimer.setStopTimeInFuture(millisInFuture);
        }

        countDownTimer.start();
    }

    /**
     * Opens only while enabled, and only with fresh cover info and cards not completed unless the
     * H5 side allowed it. The enter-from flag is 1 when the main page is visible, else 0, and
     * showCountDown picks the timer entrance.
     */
    private void openSchema(final String enterFrom) {
        NiuLogger.logInfo(TAG, "openSchema: mEnable= " + enable + ", mCollectionStatus= " + collectionStatus
                + ", mCoverInfoBean= " + coverInfoBean + ", mCanOpenFromH5= " + canOpenFromH5 + ", mShowCountDown= " + showCountDown + ", enterFrom= " + enterFrom);
        if (!enable) return;
        if (coverInfoBean == null || cardsCompleted) {
            if (!canOpenFromH5) return;
        }

        String title = null;
        String sponsorId = null;

        if (coverInfoBean != null) {
            title = coverInfoBean.title;
            sponsorId = coverInfoBean.sponsorId;
        }

        coverInfoBean = null;

        openKaiJiangSchema(title, collectionStatus, sponsorId, LuckyCatPageHelper.Visibility.isMainPageVisible() ? 1 : 0, showCountDown, enterFrom);
    }

    /**
     * Retrofit service for the cover-info POST; requestCoverInfo builds a new one on each request.
     */
    interface IGetCoverInfoApi {
        String COVER_INFO_PATH = "/niu/cards/get_cover/";

        @POST(COVER_INFO_PATH)
        Call<ApiResponse<CoverInfo>> getCardsCoverInfo();
    }

    /**
     * Reports the attempt first, even when it then stops because a page is already open or no
     * entrance is set. The flag is set only once a non-empty entrance is chosen. Title and
     * sponsor_id are added when non-empty, collection_status defaults to "1", enter_from is always
     * added, and the URI is opened on the top activity.
     */
    private static void openKaiJiangSchema(final String title, final String collectionStatus, final String sponsorId, final int enterFrom, final boolean isTimer, final String reason) {
        DialogReporter.reportOpenSchema(collectionStatus, enterFrom, isTimer, reason, kaiJiangOpened);

        if (kaiJiangOpened) return;

        final CommonSettings commonSettings = NiuServerStorage.getCommonSettings();

        if (commonSettings == null || commonSettings.getEntrance() == null) {
            NiuLogger.logError(TAG, "commonSettings == null || commonSettings.getEntrance() == null");
            return;
        }

        final JsonObject jsonObject = commonSettings.getEntrance();

        // With neither key present there is no entrance at all, so nothing opens.
        if (jsonObject.get(KAIJIANG_ENTRANCE_KEY) == null && jsonObject.get(KAIJIANG_TIMER_ENTRANCE_KEY) == null) {
            NiuLogger.logInfo(TAG, "collection_kaijiang == null && collection_kaijiang_timer == null");
            return;
        }

        String kaiJiang = null;
        String kaiJiangTimer = null;

        // A missing key leaves its value null and the other key is still read; both lookups share
        // one try, so a first value that is not a string leaves the second unread.
        try {
            kaiJiang = jsonObject.has(KAIJIANG_ENTRANCE_KEY) ? jsonObject.get(KAIJIANG_ENTRANCE_KEY).getAsString() : null;
            kaiJiangTimer = jsonObject.has(KAIJIANG_TIMER_ENTRANCE_KEY) ? jsonObject.get(KAIJIANG_TIMER_ENTRANCE_KEY).getAsString() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        NiuLogger.logInfo(TAG, "kaiJiang: " + kaiJiang + ", kaiJiangTimer: " + kaiJiangTimer);

        // The timer entrance is chosen only when isTimer is set. Nothing opens, and the flag stays
        // clear, when the chosen entrance is empty.
        final String entrance = !isTimer ? kaiJiang : kaiJiangTimer;
        if (TextUtils.isEmpty(entrance)) {
            return;
        }

        // Set before opening, so a repeat call from any path stops at the check at the top.
        kaiJiangOpened = true;

        final Uri.Builder builder = Uri.parse(entrance).buildUpon();

        if (!TextUtils.isEmpty(title)) {
            builder.appendQueryParameter(KEY_TITLE, title);
        }

        builder.appendQueryParameter(
                KEY_COLLECTION_STATUS, TextUtils.isEmpty(collectionStatus) ? "1" : collectionStatus);

        if (!TextUtils.isEmpty(sponsorId)) {
            builder.appendQueryParameter(KEY_SPONSOR_ID, sponsorId);
        }
        builder.appendQueryParameter(KEY_ENTER_FROM, String.valueOf(enterFrom));

        final String finalSchema = builder.build().toString();

        NiuLogger.logInfo(TAG, "finalSchema: " + finalSchema);

        NiuSDK.openSchema(LifeCycleManager.getInstance().getTopActivity(), finalSchema);
    }

    /**
     * Marks the data as from the task tab and the selected tab; a JSON error is only printed.
     */
    private static void putTabParams(JSONObject data, boolean isMainPageVisible) {
        if (data == null) return;

        try {
            data.put(OpenCardAwardManager.KEY_TASK_TAB, 1);
            data.put(OpenCardAwardManager.KEY_SELECTED_TAB, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends visible or invisible to the LuckyCat web view with code 1, message success and the tab
     * data; any failure is swallowed.
     */
    private static void sendVisibleEvent(final boolean isMainPageVisible) {
        try {
            JSONObject params = new JSONObject();
            params.put("code", 1);
            params.put("message", "success");
            JSONObject data = new JSONObject();
            params.put("data", data);
            putTabParams(data, isMainPageVisible);

            LuckyCatSDK.sendEventToLuckyCatWebView(isMainPageVisible ? "visible" : "invisible", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same payload as sendVisibleEvent, under the luckycatVisible and luckycatInvisible event
     * names.
     */
    private static void sendLuckyCatVisibleEvent(final boolean isMainPageVisible) {
        try {
            JSONObject params = new JSONObject();
            params.put("code", 1);

            JSONObject data = new JSONObject();
            params.put("data", data);
            putTabParams(data, isMainPageVisible);

            params.put("message", "success");

            LuckyCatSDK.sendEventToLuckyCatWebView(isMainPageVisible ? "luckycatVisible" : "luckycatInvisible", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Skips openSchema's enable, cover-info and countdown checks, so only the open flag and the
     * entrance settings gate it; enter_from is fixed at 1.
     */
    public void openCardAwardByH5(String title, String collectionStatus, String sponsorId, boolean isTimer) {
        openKaiJiangSchema(title, collectionStatus, sponsorId, 1, isTimer, KEY_H5_ENTER_FROM);
    }

    /**
     * Fetches cover info asynchronously. A completed response sets cardsCompleted and leaves the
     * old cover info and status as they were. Otherwise a non-empty status replaces
     * collectionStatus and the cover info is replaced, possibly with null. Only a direct request
     * opens the page on success.
     */
    private void requestCoverInfo(final boolean openSchemaDirectly, final String reason) {
        NiuLogger.logInfo(TAG, "openSchemaDirectly= " + openSchemaDirectly + ", reason= " + reason);
        // A direct-open request is dropped while a fetch is in flight, so the schema is not opened
        // twice.
        if (requestingCoverInfo && openSchemaDirectly) return;
        requestingCoverInfo = true;

        ApiServiceFactory.create(IGetCoverInfoApi.class).getCardsCoverInfo().enqueue(new ApiCallback<CoverInfo>() {
            @Override
            public void onSuccess(@NonNull CoverInfo data) {
                NiuLogger.logInfo(TAG, "data: " + data);
                requestingCoverInfo = false;

                DialogReporter.reportStatus(reason, 0, currentStatus.name(), data.completed, countDownTimer != null && countDownTimer.isCountingDown());

                if (data.completed) {
                    cardsCompleted = true;
                    return;
                }

                if (!TextUtils.isEmpty(data.collectionStatus)) {
                    collectionStatus = data.collectionStatus;
                }

                coverInfoBean = data.coverInfoBean;

                if (openSchemaDirectly) {
                    openSchema(KEY_OPEN_SCHEMA_DIRECTLY_ENTER_FROM);
                }
            }

            @Override
            public void onFailure(@Nullable Throwable e, int errNo, @Nullable String errMsg) {
                NiuLogger.logError(TAG, "errNo: " + errNo + ", errMsg: " + errMsg);
                requestingCoverInfo = false;

                DialogReporter.reportStatus(reason, errNo, currentStatus.name(), false, countDownTimer != null && countDownTimer.isCountingDown());

                // These three error numbers turn the feature off for the life of the shared
                // instance.
                if (errNo == 313 || errNo == 314 || errNo == 315) {
                    enable = false;
                }
            }
        });
    }

    /**
     * Cancels and drops the timer, so the next startCountdownTimer builds a fresh one with its own
     * interval, and returns the status to NOT_START.
     */
    private void resetCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        currentStatus = CardAwardStatus.NOT_START;
        countDownTimer = null;
    }

    /**
     * The open time is loaded only while still 0. With no time table it returns before
     * showCountDown or the JS bridge path are touched. showCountDown needs collected and at least
     * 5 s left: open at T and now T-4s gives 4000 < 5000, so false.
     */
    public void updateCanOpenFromH5(final boolean canOpenFormH5, final boolean isCollected) {
        canOpenFromH5 = canOpenFormH5;

        if (isCollected) {
            collectionStatus = "2";
        }

        if (openCardTimeMs == 0) {
            final TimeTableSetting timeTableSettings = NiuServerStorage.getTimeTableSetting();

            if (timeTableSettings == null) {
                NiuLogger.logError(TAG, "timeTableSettings == null");
                return;
            }

            openCardTimeMs = timeTableSettings.getOpen_card_time_ms();
        }

        final long currentTime = NiuServerTime.getInstance().getServerTime();

        showCountDown = isCollected && (openCardTimeMs - currentTime) >= SCHEMA_DELAY_MS;

        NiuLogger.logInfo(TAG, "mCanOpenFromH5= " + canOpenFromH5 + ", mShowCountDown= " + showCountDown);

        openCardAwardByJsb();
    }

    /**
     * Leaves a running countdown to open the page itself. Otherwise, with a valid time table and
     * before the gold end time, it posts openSchema on the main thread at the open time, or at
     * once if that has passed. Example: open at T and now T-30s posts with a 30000 ms delay. Later
     * calls do not cancel a posted run; openSchema and the open flag decide whether it does
     * anything.
     */
    private void openCardAwardByJsb() {
        final boolean isCountingDown = countDownTimer != null && countDownTimer.isCountingDown();
        DialogReporter.reportStatus(KEY_JS_BRIDGE_FROM, 0, currentStatus.name(), cardsCompleted, isCountingDown);
        if (isCountingDown) {
            NiuLogger.logInfo(TAG, "openCardAwardByJsb: countDowning..., mCurrentStatus= " + currentStatus + ", mCountDownTimer.getStopTimeInFuture()= " + countDownTimer.getStopTimeInFuture());
            return;
        }

        final TimeTableSetting timeTableSettings = NiuServerStorage.getTimeTableSetting();

        if (timeTableSettings == null) {
            NiuLogger.logError(TAG, "openCardAwardByJsb: timeTableSettings == null");
            return;
        }

        if (timeTableSettings.getOpen_card_time_ms() <= 0) {
            NiuLogger.logError(TAG, "openCardAwardByJsb: timeTable.getOpen_card_time_ms() <= 0");
            return;
        }

        final long currentTime = NiuServerTime.getInstance().getServerTime();

        if (currentTime <= 0 || currentTime > timeTableSettings.getGold_end_time_ms()) {
            NiuLogger.logInfo(TAG, "openCardAwardByJsb: currentTime <= 0, getGold_end_time_ms= " + timeTableSettings.getGold_end_time_ms());
            return;
        }

        final long openSchemaDiff = timeTableSettings.getOpen_card_time_ms() - currentTime;

        NiuLogger.logInfo(TAG, "openCardAwardByJsb, openSchemaDiff= " + openSchemaDiff);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                openSchema(KEY_JS_BRIDGE_FROM);
            }
        }, openSchemaDiff <= 0 ? 0 : openSchemaDiff);
    }

    /**
     * Re-plans from the latest time table: it keeps openCardTimeMs in step, then picks a step by
     * the time left, with a fetch for the three nearest cases. Example with open at T: now T+1s
     * opens directly after the fetch; T-4s arms OPEN_SCHEMA to stop at T; T-10s arms COUNTDOWN to
     * stop at T-5s; T-60s arms GET_INFO_FROM_SERVER to stop at T-15s with 2-minute ticks; T-3h
     * resets.
     */
    public void onSettingsUpdate() {
        final TimeTableSetting timeTableSettings = NiuServerStorage.getTimeTableSetting();

        if (timeTableSettings == null) {
            NiuLogger.logError(TAG, "timeTableSettings == null");
            return;
        }

        if (timeTableSettings.getOpen_card_time_ms() <= 0) {
            NiuLogger.logError(TAG, "timeTable.getOpen_card_time_ms() <= 0");
            return;
        }

        final long currentTime = NiuServerTime.getInstance().getServerTime();

        // Without a positive server time, or once past the gold end time, nothing is armed or
        // reset.
        if (currentTime <= 0 || currentTime > timeTableSettings.getGold_end_time_ms()) {
            NiuLogger.logInfo(TAG, "currentTime <= 0, getGold_end_time_ms= " + timeTableSettings.getGold_end_time_ms());
            return;
        }

        final long openSchemaDiff = timeTableSettings.getOpen_card_time_ms() - currentTime;

        NiuLogger.logInfo(TAG, "settingsUpdate, openCardTimeMs: " + timeTableSettings.getOpen_card_time_ms() +
                ", currentTime: " + currentTime + ", openSchemaDiff: " + openSchemaDiff);

        if (openCardTimeMs != timeTableSettings.getOpen_card_time_ms()) {
            NiuLogger.logDebug(TAG, "Open_card_time_ms change: old= " + openCardTimeMs + ", new= " + timeTableSettings.getOpen_card_time_ms());

            openCardTimeMs = timeTableSettings.getOpen_card_time_ms();
        }

        if (openSchemaDiff <= 0) {
            requestCoverInfo(true, KEY_OPEN_SCHEMA_DIRECTLY_ENTER_FROM);
        } else if (openSchemaDiff <= SCHEMA_DELAY_MS) {
            requestCoverInfo(false, KEY_OPEN_SCHEMA_ENTER_FROM);
            currentStatus = CardAwardStatus.OPEN_SCHEMA;
            startCountdownTimer(openCardTimeMs, SCHEMA_DELAY_MS);
        } else if (openSchemaDiff <= COUNTDOWN_THRESHOLD_MS) {
            requestCoverInfo(false, KEY_COUNTDOWN_ENTER_FROM);
            currentStatus = CardAwardStatus.COUNTDOWN;
            startCountdownTimer(openCardTimeMs - SCHEMA_DELAY_MS, SCHEMA_DELAY_MS);
        } else if (openSchemaDiff < TWO_HOURS_MS) {
            currentStatus = CardAwardStatus.GET_INFO_FROM_SERVER;
            startCountdownTimer(openCardTimeMs - COUNTDOWN_THRESHOLD_MS, GET_INFO_INTERVAL_MS);
        } else {
            resetCountdown();
        }
    }

    /**
     * The instance is created when getInstance first touches this holder class.
     */
    private static class InstanceHolder {

        private static OpenCardAwardManager INSTANCE = new OpenCardAwardManager();
    }
}
