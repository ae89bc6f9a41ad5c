/*
 * Routes QR-code scanning, decoding and encoding requests to background tasks and sends analytics
 * events. Each decode entry point first goes through checkSwitchAndCallback. Bad input gets an
 * empty result, and cached answers come from ResultCache by path or URL. Any other request becomes
 * a DecodeTask on the shared normal executor, and every result reaches the caller through
 * onCallback. A camera scan stores the caller's callback in mCallback and starts ScanLauncher; the
 * scan screen later calls onResult, which sets the Activity result and forwards it to that stored
 * callback.
 */
package com.ss.android.qrscan.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.belnevio.read.base.util.LogWrapper;
import com.ss.android.agilelogger.ALog;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.qrscan.api.DecodeCallback;
import com.ss.android.qrscan.api.EncodeCallback;
import com.ss.android.qrscan.api.EncodeResult;
import com.ss.android.qrscan.api.IQrManagerDepend;
import com.ss.android.qrscan.api.ScanResult;
import com.ss.android.qrscan.scan.ui.launcher.ScanLauncher;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeManager implements IQrManagerDepend {
    /**
     * Request code given to startActivityForResult by openAlbum; the picked image comes back to
     * the Activity's onActivityResult under this code.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    private static final String TAG = "QrcodeManager";

    private static boolean sIsProjectMode = false;
    /**
     * Shared instance returned by getInstance; the public constructor also assigns it, so the most
     * recently constructed manager replaces any earlier one.
     */
    private static QrcodeManager sManager = null;

    /**
     * Callback of the scan started by startScan, kept so onResult can deliver the camera result;
     * only one is held, so a second startScan replaces the first caller's callback.
     */
    private DecodeCallback mCallback;

    public QrcodeManager() {
        sIsProjectMode = false;
        sManager = this;
    }

    /**
     * When disable() is true it delivers an empty result and returns false so the caller can
     * return at once; since disable() returns false here, it currently always returns true.
     */
    private boolean checkSwitchAndCallback(final DecodeCallback callback) {
        if (disable()) {
            onCallback(callback, null);
            return false;
        }
        return true;
    }

    /**
     * Lazily creates the shared manager with double-checked locking on the class object; a manager
     * already built through the constructor is returned as is.
     */
    public static QrcodeManager getInstance() {
        if (sManager == null) {
            synchronized (QrcodeManager.class) {
                if (sManager == null) {
                    sManager = new QrcodeManager();
                }
            }
        }
        return sManager;
    }

    /**
     * Creates a new object when obj is null and returns it, so callers can write jsonPut(null,
     * key, value) in one expression; a JSONException is printed and swallowed, leaving the object
     * without the key.
     */
    private JSONObject jsonPut(JSONObject obj, String key, String value) {
        if (obj == null) {
            obj = new JSONObject();
        }

        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Every decode result passes through here: the event is logged first, then a null result is
     * replaced by ScanResultFactory.create(null) so listeners always get a non-null ScanResult.
     * With a null callback the event is still logged but nobody is notified.
     */
    private void onCallback(DecodeCallback callback, ScanResult result) {
        AppLogNewUtils.onEventV3("onCallback", null);
        ALog.i(TAG, "onCallback");
        if (callback != null) {
            if (result == null) {
                result = ScanResultFactory.create(null);
            }
            callback.onResult(result);
        }
    }

    /**
     * Drops the stored scan callback, so later onResult calls only set the Activity result.
     */
    void clearCallback() {
        mCallback = null;
    }

    /**
     * Switch checked by every decode entry point and by startEncode; returning false keeps all
     * features enabled.
     */
    @Override public boolean disable() {
        return false;
    }

    /**
     * Passed to every DecodeTask as its image-mode flag.
     */
    public boolean enableImageMode() {
        return true;
    }

    /**
     * An Activity context gets RESULT_OK or RESULT_CANCELED with the result under the extra
     * "result"; the cast means result must be a DecodeResult here. The callback stored by
     * startScan, if any, is then notified.
     */
    void onResult(Context context, ScanResult result, boolean success) {
        if (context instanceof Activity) {
            Intent intent = new Intent();
            intent.putExtra("result", (DecodeResult) result);
            ((Activity) context).setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        }
        if (mCallback == null) {
            return;
        }
        onCallback(mCallback, result);
    }

    /**
     * Opens the system picker for any image type; a non-Activity context cannot receive a result,
     * so false is returned without launching anything.
     */
    @Override public boolean openAlbum(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"),
                REQUEST_CODE_SELECT_PHOTO);
        return true;
    }

    /**
     * A null payload is replaced by an empty object so the event is still sent.
     */
    @Override public void reportPictureScanEvent(JSONObject obj) {
        if (obj == null) {
            obj = new JSONObject();
        }
        AppLogNewUtils.onEventV3("qr_scan", obj);
    }

    @Override public void reportScanClickEvent() {
        JSONObject obj = jsonPut(null, "click_type", "qr_code");
        AppLogNewUtils.onEventV3("mine_tab_click", obj);
    }

    /**
     * Only successful results are logged, carrying the decoded text.
     */
    @Override public void reportScanResultEvent(ScanResult result) {
        if (result != null && result.isSuccess()) {
            JSONObject obj = jsonPut(null, "scan_result", result.getText());
            AppLogNewUtils.onEventV3("qr_code_result", obj);
        }
    }

    @Override public void reportSuccessJumpEvent(ScanResult result) {
        String resultStr = result.getText();
        if (StringUtils.isEmpty(resultStr)) {
            return;
        }

        String eventName = "word";
        if (resultStr.contains("sslocal://microapp") || resultStr.contains("sslocal://microgame")) {
            eventName = "micro_app";
        } else if (result.isHomepage()) {
            eventName = "homepage";
        } else if (result.isAdvertise()) {
            eventName = "advertise_page";
        }

        JSONObject obj = jsonPut(null, "jump_destination", eventName);
        AppLogNewUtils.onEventV3("qr_code_jump", obj);
    }

    /**
     * Requires a non-null, unrecycled bitmap with a non-zero byte count, then decodes it on the
     * executor; unlike path decoding, ResultCache is neither read nor written.
     */
    @Override
    public void startDecodeBitmap(Bitmap bitmap, final DecodeCallback callback) {
        LogWrapper.info(TAG, "[startScan]", new Object[0]);
        if (!checkSwitchAndCallback(callback)) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled() || bitmap.getByteCount() == 0) {
            LogWrapper.error(TAG, "bitmap is bad", new Object[0]);
            onCallback(callback, null);
            return;
        }
        LogWrapper.info(TAG, "startDecodeBitmap " + bitmap.toString(), new Object[0]);
        TTExecutors.getNormalExecutor()
                .submit(new DecodeTask(bitmap, enableImageMode(), new DecodeCallback() {
                    @Override public void onResult(ScanResult result) {
                        onCallback(callback, result);
                    }
                }));
    }

    /**
     * Null or missing files get an empty result; otherwise the path overload applies the switch
     * check, the cache and the decode.
     */
    @Override public void startDecodeFile(File file, DecodeCallback callback) {
        if (file == null || !file.exists()) {
            LogWrapper.error(TAG, "startDecodeFile: file is invalid", new Object[0]);
            onCallback(callback, null);
            return;
        }
        startDecodeFile(file.getPath(), callback);
    }

    /**
     * Decoding by path is memoized: a cached result for the same path string answers at once, and
     * each result the task delivers is passed to ResultCache.put under that path before the caller
     * is notified.
     */
    @Override
    public void startDecodeFile(final String filePath, final DecodeCallback callback) {
        LogWrapper.info(TAG, "[startDecodeFile]", new Object[0]);
        if (!checkSwitchAndCallback(callback)) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            LogWrapper.error(TAG, "startDecodeFile: filePath is is empty", new Object[0]);
            onCallback(callback, null);
            return;
        }
        if (tryGetCacheAndCallback(callback, filePath)) {
            return;
        }
        LogWrapper.info(TAG, "startDecodeFile filePath: " + filePath, new Object[0]);
        TTExecutors.getNormalExecutor()
                .submit(new DecodeTask(filePath, enableImageMode(), new DecodeCallback() {
                    @Override public void onResult(ScanResult result) {
                        ResultCache.getInstance().put(filePath, result);
                        onCallback(callback, result);
                    }
                }));
    }

    /**
     * Checks the switch, gives an empty result for an empty URL, and answers from ResultCache when
     * the URL string is a cached key.
     */
    @Override
    public void startDecodeUrl(String url, final DecodeCallback callback) {
        LogWrapper.info(TAG, "[startDecodeUrl]", new Object[0]);
        if (!checkSwitchAndCallback(callback)) {
            return;
        }
        if (StringUtils.isEmpty(url)) {
            LogWrapper.error(TAG, "url is empty", new Object[0]);
            onCallback(callback, null);
            return;
        }
        if (tryGetCacheAndCallback(callback, url)) {
            return;
        }
        Uri.parse(url);
    }

    /**
     * With needLogoBitmap the EncodeTask runs on the normal executor; otherwise it runs directly
     * on the calling thread before startEncode returns.
     */
    @Override public void startEncode(String contents, int width, int height, int bufferSize,
            Bitmap encodeLogoBitmap, boolean needLogoBitmap, EncodeCallback callback) {
        if (disable()) {
            callback.onResult(new EncodeResult(null));
        }
        final EncodeTask task =
                new EncodeTask(contents, width, height, bufferSize, encodeLogoBitmap, callback);
        if (needLogoBitmap) {
            TTExecutors.getNormalExecutor().submit(task);
        } else {
            task.run();
        }
    }

    /**
     * Delegates with size as the width and no logo bitmap, passing isCompress as needLogoBitmap.
     * The buffer comes from EncodeBuffer.bytesFor of twice the content length: 40 characters gives
     * bytesFor(80), and empty contents give bytesFor(0).
     */
    @Override public void startEncode(String contents, int size, boolean isCompress,
            EncodeCallback callback) {
        startEncode(contents, size, 0,
                EncodeBuffer.bytesFor(TextUtils.isEmpty(contents) ? 0 : contents.length() * 2),
                null, isCompress, callback);
    }

    /**
     * A null activity gets an empty result at once; otherwise the callback is stored and the scan
     * screen is launched, so the result arrives later through onResult, not from this call.
     */
    @Override public void startScan(Activity activity, DecodeCallback callback) {
        LogWrapper.info(TAG, "[startScan]", new Object[0]);
        if (activity == null) {
            onCallback(callback, null);
            LogWrapper.error(TAG, "startScan: activity is null", new Object[0]);
            return;
        }

        this.mCallback = callback;
        new ScanLauncher(activity).launch();
    }

    @Override public void startShowText(Context context, String text) {
    }

    /**
     * On a ResultCache hit the cached result goes through onCallback and true tells the caller to
     * skip decoding; on a miss no callback is made.
     */
    @Override public boolean tryGetCacheAndCallback(DecodeCallback callback, String key) {
        DecodeResult result = ResultCache.getInstance().get(key);
        if (result == null) {
            return false;
        }
        onCallback(callback, result);
        return true;
    }
}
