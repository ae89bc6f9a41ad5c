/*
 * Exposes each persisted SDK value as a static getter and setter pair that forwards to one of two
 * settings objects from NiuSettingsManager. The new-year settings are used when
 * AppSdkStatusManager reports new-year mode; otherwise the regular local settings are used. The
 * mode is checked again on every call, so each read and write goes to whichever object the current
 * mode selects. Some keys ignore the mode and always use the regular local settings: the cold
 * time, rate limit, popup and lantern data, rain payloads, shown-notification id lists and
 * resource version. When the chosen settings object is null, getters return a fixed default and
 * setters do nothing. JSON payloads are kept as strings, and the few helpers that parse them with
 * Gson or org.json catch their own parse errors.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.text.TextUtils;

import com.bytedance.ug.sdk.niu.base.stat.LanternStatReporter;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state of its own. Every accessor fetches the settings object from NiuSettingsManager
 * again instead of caching it, so a settings object replaced or created later is used from the
 * next call on.
 */
public class NiuLocalStorage {
    /**
     * Log tag used by the two parse paths that log failures, the popup path and the lantern path.
     */
    private static final String TAG = "NiuLocalStorage";

    /**
     * Returns 0 when the store for the current mode is null. Otherwise it returns that store's
     * value unchanged, so callers cannot tell a stored 0 from a missing store.
     */
    public static long getTimeInterval() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getTimeInterval();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalSettings().getTimeInterval();
        }
    }
    /**
     * The return after the new-year branch keeps a new-year write out of the regular settings.
     * With a null store the value is dropped without error, and the next getTimeInterval returns
     * 0.
     */
    public static void setTimeInterval(long niuTimeInterval) {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setTimeInterval(niuTimeInterval);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setTimeInterval(niuTimeInterval);
        }
    }

    /**
     * Reads only the regular local settings, even in new-year mode, unlike getTimeInterval just
     * above.
     */
    public static long getNiuColdTime() {
        if (NiuSettingsManager.getLocalSettings() == null) {
            return 0;
        }
        return NiuSettingsManager.getLocalSettings().getNiuColdTime();
    }
    /**
     * Writes the same mode-independent store that getNiuColdTime reads, so the pair stays
     * consistent whichever mode is active.
     */
    public static void setNiuColdTime(long niuColdTime) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setNiuColdTime(niuColdTime);
        }
    }

    /**
     * Gives an empty string when the mode's store is null. Otherwise it passes through whatever
     * string that store holds.
     */
    public static String getNiuData() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalNewYearSettings().getNiuData();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalSettings().getNiuData();
        }
    }
    /**
     * Uses the same mode choice as getNiuData, so a value written here is read back only while the
     * same mode is active.
     */
    public static void setNiuData(String niuData) {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setNiuData(niuData);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setNiuData(niuData);
        }
    }


    /**
     * Mode-independent, and it defaults to 0 when the regular settings are null.
     */
    public static int getNiuRateLimit() {
        if (NiuSettingsManager.getLocalSettings() == null) {
            return 0;
        }
        return NiuSettingsManager.getLocalSettings().getNiuRateLimit();
    }
    /**
     * Drops the value when the regular settings are null, and getNiuRateLimit then keeps returning
     * 0.
     */
    public static void setNiuRateLimit(int niuRateLimit) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setNiuRateLimit(niuRateLimit);
        }
    }

    /*用户是否已经登录*/
    public static boolean getIsLogin() {
        // Defaults to false when the mode's store is null, so a missing store reads as logged out.
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return false;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getIsLogin();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return false;
            }
            return NiuSettingsManager.getLocalSettings().getIsLogin();
        }
    }
    /**
     * The login flag is written into the store chosen by the current mode. A flag set in new-year
     * mode is read back from the new-year settings object, not the regular one.
     */
    public static void setIsLogin(boolean isLogin) {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setIsLogin(isLogin);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setIsLogin(isLogin);
        }
    }


    /*任务页面是否可见*/
    public static boolean getTaskTabVisible() {
        // Mode-independent. A missing store reads as not visible.
        if (NiuSettingsManager.getLocalSettings() == null) {
            return false;
        }
        return NiuSettingsManager.getLocalSettings().getTaskTabVisible();
    }
    /**
     * Writes only the regular settings, matching getTaskTabVisible.
     */
    public static void setTaskTabVisible(boolean taskTabVisible) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setTaskTabVisible(taskTabVisible);
        }
    }

    public static PopupModel getGlobalPingPopup() {
        // The whole body is inside the try, so any Throwable, including a Gson syntax error, ends
        // in the warning log and a null result.
        try {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return null;
            }

            String popup = NiuSettingsManager.getLocalSettings().getGlobalPingPopup();
            // An unset or empty stored value returns null before Gson is called.
            if (popup == null || TextUtils.isEmpty(popup)) {
                return null;
            }

            // Builds a new Gson per call and maps the stored JSON text onto PopupModel. A
            // well-formed JSON value whose fields do not match simply leaves those fields unset.
            return new Gson().fromJson(NiuSettingsManager.getLocalSettings().getGlobalPingPopup(), PopupModel.class);
        } catch (Throwable throwable) {
            // Logged as a warning rather than an error, and execution falls through to the final
            // return null.
            NiuLogger.warn(TAG, "getGlobalPingPopup meet throwable, " + throwable);
        }
        return null;
    }
    /**
     * Stores the raw string without validating it. Malformed JSON shows up only later, when
     * getGlobalPingPopup logs a warning and returns null.
     */
    public static void setGlobalPingPopup(String globalPingPopup) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setGlobalPingPopup(globalPingPopup);
        }
    }

    /*是否需要上传app信息*/
    public static boolean getNeedUploadApps() {
        // Defaults to false when the mode's store is null, so nothing is requested while settings
        // are unavailable.
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return false;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getNeedUploadApps();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return false;
            }
            return NiuSettingsManager.getLocalSettings().getNeedUploadApps();
        }
    }
    /**
     * Writes the flag into the mode's store. A null store drops it, and getNeedUploadApps keeps
     * returning false.
     */
    public static void setNeedUploadApps(boolean needUploadApps) {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setNeedUploadApps(needUploadApps);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setNeedUploadApps(needUploadApps);
        }
    }
    /**
     * Returns the stored JSON text unparsed, even though the setter takes a JSONObject. Callers
     * parse it themselves.
     */
    public static String getGlobalPingTimeTable() {
        if (NiuSettingsManager.getLocalSettings() == null) {
            return "";
        }
        return NiuSettingsManager.getLocalSettings().getGlobalPingTimeTable();
    }
    public static void setGlobalPingTimeTable(JSONObject globalPingTimeTable) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            // Serialises with JSONObject.toString before storing. A null argument throws
            // NullPointerException here only when the regular settings exist; otherwise the method
            // returns before touching it.
            NiuSettingsManager.getLocalSettings().setGlobalPingTimeTable(globalPingTimeTable.toString());
        }
    }

    /*最后一次弹窗信息内容*/
    public static String getNiuLastPopupMsg() {
        // Mode-independent, and it returns an empty string when the regular settings are null.
        if (NiuSettingsManager.getLocalSettings() == null) {
            return "";
        }
        return NiuSettingsManager.getLocalSettings().getNiuLastPopupMsg();
    }
    /**
     * Stores the text as given into the regular settings only.
     */
    public static void setNiuLastPopupMsg(String niuLastPopupMsg) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setNiuLastPopupMsg(niuLastPopupMsg);
        }
    }

    /**
     * Returns the raw stored string without parsing it, unlike getGlobalPingPopup, which turns its
     * string into a PopupModel.
     */
    public static String getNiuPopupModel() {
        if (NiuSettingsManager.getLocalSettings() == null) {
            return "";
        }
        return NiuSettingsManager.getLocalSettings().getNiuPopupModel();
    }
    /**
     * Stored as given, with no JSON validation.
     */
    public static void setNiuPopupModel(String niuPopupModel) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setNiuPopupModel(niuPopupModel);
        }
    }

    /**
     * Defaults to 0 when the mode's store is null. A caller comparing against it treats that as no
     * server time seen.
     */
    public static long getLastServerTime() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getLastServerTime();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalSettings().getLastServerTime();
        }
    }
    /**
     * Writes into the mode's store. The early return keeps the two stores separate.
     */
    public static void setLastServerTime(long lastServerTime) {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setLastServerTime(lastServerTime);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setLastServerTime(lastServerTime);
        }
    }

    /**
     * Empty string when the mode's store is null.
     */
    public static String getNiuBase() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalNewYearSettings().getNiuBase();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalSettings().getNiuBase();
        }
    }
    /**
     * Follows the same mode routing as getNiuBase.
     */
    public static void setNiuBase(String niuBase) {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setNiuBase(niuBase);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setNiuBase(niuBase);
        }
    }


    /**
     * Writes into the store for the current mode. Reading it back in the other mode goes to the
     * other settings object.
     */
    public static void setNiuActHash(String actHash) {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setNiuActHash(actHash);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setNiuActHash(actHash);
        }
    }

    /**
     * Empty string when the mode's store is null. Otherwise the stored hash is returned unchanged.
     */
    public static String getNiuActHash() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalNewYearSettings().getNiuActHash();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalSettings().getNiuActHash();
        }
    }

    /*解析本地保存的 lantern 数据，失败时返回新的空对象*/
    public static LanternModel getLanternModel() {
        // Only the regular local settings are consulted. A stat of 1 or 0 is reported once per
        // call, except when the regular settings exist and the parse yields null, which reports 1
        // and then falls back to an empty model.
        if (NiuSettingsManager.getLocalSettings() != null) {
            try {
                // Gson returns null for an empty or null JSON string instead of throwing, so an
                // unset lantern value reaches the null check below rather than the catch.
                LanternModel lanternModel = new Gson().fromJson(NiuSettingsManager.getLocalSettings().getGlobalPingLantern(), LanternModel.class);
                // Reported as soon as parsing returns without throwing. A null result still counts
                // as 1 here even though the caller receives a new empty model.
                LanternStatReporter.report("lantern", 1);
                if (lanternModel != null) {
                    return lanternModel;
                }
            } catch (Throwable e) {
                // Reports 0 and logs at error level when the stored text is not valid JSON for
                // LanternModel.
                LanternStatReporter.report("lantern", 0);
                NiuLogger.logError(TAG, "getLanternModel meet err, " + e);
            }
        } else {
            // A missing regular settings object also counts as a failure for the stat.
            LanternStatReporter.report("lantern", 0);
        }
        // Reached on failure, or when nothing is stored. Callers receive an empty model here rather than null.
        return new LanternModel();
    }
    /**
     * Serialised with toString. A null argument throws NullPointerException only when the regular
     * settings exist.
     */
    public static void setGlobalPingLantern(JSONObject globalPingLantern) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setGlobalPingLantern(globalPingLantern.toString());
        }
    }

    /**
     * Empty string when the mode's store is null, so a caller comparing user ids sees no previous
     * user.
     */
    public static String getLastUserId(){
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalNewYearSettings().getLastUserId();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalSettings().getLastUserId();
        }
    }
    /**
     * Writes into the mode's store, following the same routing as getLastUserId.
     */
    public static void setLastUserId(String userId){
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setLastUserId(userId);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setLastUserId(userId);
        }
    }

    /**
     * Serialised with toString into the regular settings. A null argument throws
     * NullPointerException if those settings exist.
     */
    public static void setGlobalPingRain(JSONObject globalPingRain) {
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setGlobalPingRain(globalPingRain.toString());
        }
    }
    /**
     * Returns the stored JSON text, or an empty string when the regular settings are null.
     */
    public static String getGlobalPingRain() {
        if (NiuSettingsManager.getLocalSettings() == null) {
            return "";
        }
        return NiuSettingsManager.getLocalSettings().getGlobalPingRain();
    }

    //添加到本地储存
    public static void addShownInAppNotification(long id){
        // A read-modify-write of a JSON array of ids kept as a string. For example, stored "[5]"
        // plus id 7 writes "[5,7]".
        try {
            if (NiuSettingsManager.getLocalSettings() != null) {
                String ids = NiuSettingsManager.getLocalSettings().getInAppNotificationRain();
                JSONArray jsonArray = null;
                try {
                    // An empty stored string skips parsing. Text that fails to parse is caught
                    // here and leaves jsonArray null.
                    if (!TextUtils.isEmpty(ids)){
                        jsonArray = new JSONArray(ids);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A fresh array replaces unreadable history. For example, a stored "abc" plus id 7
                // is overwritten with "[7]".
                if (jsonArray == null){
                    jsonArray = new JSONArray();
                }
                // There is no duplicate check: adding 7 to "[5,7]" stores "[5,7,7]".
                // isInAppNotificationShown still answers true either way.
                jsonArray.put(id);
                NiuSettingsManager.getLocalSettings().setInAppNotificationRain(jsonArray.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //判断是否已展示
    public static boolean isInAppNotificationShown(long ticket){
        // Returns false in three cases: the regular settings are null, nothing is stored, or the
        // stored text is not a JSON array.
        if (NiuSettingsManager.getLocalSettings() != null){
            String ids = NiuSettingsManager.getLocalSettings().getInAppNotificationRain();
            try {
                if (TextUtils.isEmpty(ids)){
                    return false;
                }
                JSONArray jsonArray = new JSONArray(ids);
                // A linear scan over every stored id, so the cost grows with each id added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optLong coerces numeric strings, so a stored "7" matches ticket 7. Entries
                    // that are not numbers read as 0.
                    if (ticket == jsonArray.optLong(i)){
                        return true;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    //本地存在返回true
    public static boolean isLanternNotificationShown(long ticket){
        // Same lookup as isInAppNotificationShown but over a separate stored list. An id recorded
        // as an in-app notification does not count as a lantern notification.
        if (NiuSettingsManager.getLocalSettings() != null){
            String ids = NiuSettingsManager.getLocalSettings().getLanternNotificationShownIds();
            try {
                if (TextUtils.isEmpty(ids)){
                    return false;
                }
                // Text that is not a JSON array throws here and is caught below, giving false.
                JSONArray jsonArray = new JSONArray(ids);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (ticket == jsonArray.optLong(i)){
                        return true;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    //添加到本地储存
    public static void addShownLanternNotification(long id){
        // The same append logic as addShownInAppNotification, but it writes to the lantern id list
        // that isLanternNotificationShown reads.
        try {
            if (NiuSettingsManager.getLocalSettings() != null) {
                String ids = NiuSettingsManager.getLocalSettings().getLanternNotificationShownIds();
                JSONArray jsonArray = null;
                try {
                    if (!TextUtils.isEmpty(ids)){
                        // A parse failure here only prints a stack trace and leaves jsonArray
                        // null.
                        jsonArray = new JSONArray(ids);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Unreadable or empty stored text is replaced by a new array that holds only the
                // new id.
                if (jsonArray == null){
                    jsonArray = new JSONArray();
                }
                // Appended without checking for duplicates. For example, stored "[3]" plus id 3
                // writes "[3,3]".
                jsonArray.put(id);
                NiuSettingsManager.getLocalSettings().setLanternNotificationShownIds(jsonArray.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empty string when the mode's store is null. Otherwise it returns the id stored under the
     * current mode.
     */
    public static String getFinishRainId() {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalNewYearSettings().getFinishRainId();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalSettings().getFinishRainId();
        }

    }
    /**
     * Written into the store for the current mode. A null store drops the id silently.
     */
    public static void setFinishRainId(String finishRainId) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setFinishRainId(finishRainId);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setFinishRainId(finishRainId);
        }
    }

    /**
     * The early return keeps a new-year write out of the regular settings.
     */
    public static void setIsBindDialogCountFinish(boolean isBindDialogCountFinish){

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setIsBindDialogCountFinish(isBindDialogCountFinish);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setIsBindDialogCountFinish(isBindDialogCountFinish);
        }
    }
    /**
     * Defaults to false when the mode's store is null.
     */
    public static boolean getIsBindDialogCountFinish(){

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return false;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getIsBindDialogCountFinish();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return false;
            }
            return NiuSettingsManager.getLocalSettings().getIsBindDialogCountFinish();
        }
    }

    /**
     * Stores the code into the mode's store. It is dropped when that store is null.
     */
    public static void setCopyLottieSDKCode(int code){
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setCopyLottieSDKCode(code);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setCopyLottieSDKCode(code);
        }
    }
    /**
     * Defaults to 0 when the mode's store is null, so 0 cannot be told apart from an unset code.
     */
    public static int getCopyLottieSDKCode(){
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getCopyLottieSDKCode();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalSettings().getCopyLottieSDKCode();
        }
    }

    /**
     * This id is an int, while the id handled by setFinishRainId is a String.
     */
    public static void setFinishAlertRainId(int finishAlertRainId) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setFinishAlertRainId(finishAlertRainId);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setFinishAlertRainId(finishAlertRainId);
        }
    }
    /**
     * Returns 0 when the mode's store is null.
     */
    public static int getFinishAlertRainId() {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getFinishAlertRainId();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalSettings().getFinishAlertRainId();
        }

    }

    /**
     * Only new-year mode stores the value. In the regular mode the call does nothing, because
     * there is no regular-settings branch.
     */
    public static void setFinishOrderRainId(int finishOrderRainId) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setFinishOrderRainId(finishOrderRainId);
            }
        }
    }
    /**
     * Outside new-year mode this always returns 0 without reading any settings, matching the
     * setter, which writes nothing in that mode.
     */
    public static int getFinishOrderRainId() {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getFinishOrderRainId();
        }else {
            return 0;
        }
    }


    /**
     * Stored as a plain string into the mode's store. The early return keeps the two stores
     * separate.
     */
    public static void setDeviceErrorBean(String deviceErrorBean) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setDeviceErrorBean(deviceErrorBean);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setDeviceErrorBean(deviceErrorBean);
        }
    }
    /**
     * Empty string when the mode's store is null.
     */
    public static String getDeviceErrorBean() {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalNewYearSettings().getDeviceErrorBean();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalSettings().getDeviceErrorBean();
        }

    }
    /**
     * Routes to the mode's store. The value is dropped when that store is null.
     */
    public static void setDeviceErrorCode(int deviceErrorCode) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setDeviceErrorCode(deviceErrorCode);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setDeviceErrorCode(deviceErrorCode);
        }
    }
    /**
     * Defaults to 0 when the mode's store is null.
     */
    public static int getDeviceErrorCode() {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getDeviceErrorCode();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalSettings().getDeviceErrorCode();
        }

    }

    /**
     * Stores the count into the mode's store. Nothing here bounds or increments it; callers supply
     * the new value.
     */
    public static void setBindDialogCount(int bindDialogCount) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setBindDialogCount(bindDialogCount);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setBindDialogCount(bindDialogCount);
        }
    }
    /**
     * Returns 0 when the mode's store is null, the same as a count that was never set.
     */
    public static int getBindDialogCount() {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getBindDialogCount();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalSettings().getBindDialogCount();
        }

    }


    /**
     * The long id goes into the mode's store. The early return keeps a new-year write out of the
     * regular settings.
     */
    public static void setRouteId(long routeId) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setRouteId(routeId);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setRouteId(routeId);
        }
    }

    /**
     * Defaults to 0 when the mode's store is null.
     */
    public static long getRouteId() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalNewYearSettings().getRouteId();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return 0;
            }
            return NiuSettingsManager.getLocalSettings().getRouteId();
        }
    }


    /**
     * Routes like the other mode-dependent setters. A null store drops the domain without error.
     */
    public static void setRouteDomain(String routeDomain) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
             if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                 NiuSettingsManager.getLocalNewYearSettings().setRouteDomain(routeDomain);
             }
             return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setRouteDomain(routeDomain);
        }
    }

    /**
     * Empty string when the mode's store is null. Callers building on this value need to handle
     * that case.
     */
    public static String getRouteDomain() {


        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalNewYearSettings().getRouteDomain();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalSettings().getRouteDomain();
        }
    }

    /**
     * Stores the interval as an int, while the matching duration is a long.
     */
    public static void setTaskTimerCardInterval(int interval) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
             if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                 NiuSettingsManager.getLocalNewYearSettings().setTaskTimerCardInterval(interval);
             }
             return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setTaskTimerCardInterval(interval);
        }

    }

    /**
     * Written as if/else rather than an early return, but with the same result: the mode's value,
     * or 0 when that store is null.
     */
    public static int getTaskTimerCardInterval() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
             if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                 return NiuSettingsManager.getLocalNewYearSettings().getTaskTimerCardInterval();
             } else {
                 return 0;
             }
        }else {
            if (NiuSettingsManager.getLocalSettings() != null) {
                return NiuSettingsManager.getLocalSettings().getTaskTimerCardInterval();
            } else {
                return 0;
            }
        }

    }

    /**
     * Stores a long duration into the mode's store. A null store drops it.
     */
    public static void setTaskTimerCardDuration(long duration) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setTaskTimerCardDuration(duration);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setTaskTimerCardDuration(duration);
        }
    }

    /**
     * Returns 0 when the mode's store is null, the same as an unset duration.
     */
    public static long getTaskTimerCardDuration() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                return NiuSettingsManager.getLocalNewYearSettings().getTaskTimerCardDuration();
            } else {
                return 0;
            }
        }else {
            if (NiuSettingsManager.getLocalSettings() != null) {
                return NiuSettingsManager.getLocalSettings().getTaskTimerCardDuration();
            } else {
                return 0;
            }
        }
    }




    /**
     * The int interval goes into the mode's store. The early return keeps the stores separate.
     */
    public static void setTaskTimerGoldInterval(int interval) {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setTaskTimerGoldInterval(interval);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setTaskTimerGoldInterval(interval);
        }

    }

    /**
     * Defaults to 0 when the mode's store is null.
     */
    public static int getTaskTimerGoldInterval() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
             if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                 return NiuSettingsManager.getLocalNewYearSettings().getTaskTimerGoldInterval();
             } else {
                 return 0;
             }
        }else {
            if (NiuSettingsManager.getLocalSettings() != null) {
                return NiuSettingsManager.getLocalSettings().getTaskTimerGoldInterval();
            } else {
                return 0;
            }
        }

    }

    /**
     * Stores a long duration, paired with the int interval above.
     */
    public static void setTaskTimerGoldDuration(long duration) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setTaskTimerGoldDuration(duration);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setTaskTimerGoldDuration(duration);
        }
    }

    /**
     * Defaults to 0 when the mode's store is null.
     */
    public static long getTaskTimerGoldDuration() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
             if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                 return NiuSettingsManager.getLocalNewYearSettings().getTaskTimerGoldDuration();
             } else {
                 return 0;
             }
        }else {
            if (NiuSettingsManager.getLocalSettings() != null) {
                return NiuSettingsManager.getLocalSettings().getTaskTimerGoldDuration();
            } else {
                return 0;
            }
        }

    }


    /**
     * Stores the int argument unchanged into the mode's store.
     */
    public static void setTaskTimerGoldFromAid(int aid) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setTaskTimerGoldFromAid(aid);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setTaskTimerGoldFromAid(aid);
        }
    }

    /**
     * Defaults to 0 when the mode's store is null, so 0 also stands for no value set.
     */
    public static int getTaskTimerGoldFromAid() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()){
             if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                 return NiuSettingsManager.getLocalNewYearSettings().getTaskTimerGoldFromAid();
             } else {
                 return 0;
             }
        }else {
            if (NiuSettingsManager.getLocalSettings() != null) {
                return NiuSettingsManager.getLocalSettings().getTaskTimerGoldFromAid();
            } else {
                return 0;
            }
        }

    }

    /**
     * Stores the date string as given, with no format check.
     */
    public static void setTaskTimerGoldDate(String date) {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setTaskTimerGoldDate(date);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setTaskTimerGoldDate(date);
        }
    }

    /**
     * Empty string when the mode's store is null.
     */
    public static String getTaskTimerGoldDate() {

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                return NiuSettingsManager.getLocalNewYearSettings().getTaskTimerGoldDate();
            } else {
                return "";
            }
        }else {
            if (NiuSettingsManager.getLocalSettings() != null) {
                return NiuSettingsManager.getLocalSettings().getTaskTimerGoldDate();
            } else {
                return "";
            }
        }

    }


    /**
     * Routes to the mode's store. A null store drops the value.
     */
    public static void setBdnEnv(String bdnEnv){

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() != null) {
                NiuSettingsManager.getLocalNewYearSettings().setBdnEnv(bdnEnv);
            }
            return;
        }
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setBdnEnv(bdnEnv);
        }

    }

    /**
     * Empty string when the mode's store is null.
     */
    public static String getBdnEnv(){

        if (AppSdkStatusManager.getInstance().isNewYearMode()){
            if (NiuSettingsManager.getLocalNewYearSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalNewYearSettings().getBdnEnv();
        }else {
            if (NiuSettingsManager.getLocalSettings() == null) {
                return "";
            }
            return NiuSettingsManager.getLocalSettings().getBdnEnv();
        }
    }

    /**
     * Mode-independent. It returns 0 when the regular settings are null, the same as a version
     * that was never set.
     */
    public static int getGlobalPingResVersion(){
        if (NiuSettingsManager.getLocalSettings() == null) {
            return 0;
        }
        return NiuSettingsManager.getLocalSettings().getGlobalPingResVersion();
    }
    /**
     * Writes only the regular local settings, matching getGlobalPingResVersion whatever the mode.
     */
    public static void setGlobalPingResVersion(int version){
        if (NiuSettingsManager.getLocalSettings() != null) {
            NiuSettingsManager.getLocalSettings().setGlobalPingResVersion(version);
        }
    }
}
