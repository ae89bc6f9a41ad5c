/*
 * Declares the service contract for QR features. It covers decoding from a URL, bitmap, file or
 * path with results through DecodeCallback, encoding content into an image through EncodeCallback,
 * and starting a camera scan from an Activity. It also covers opening the album, reporting scan
 * and jump events, and a disable query. RESULT and QR_SCAN_PACKAGE are shared string constants.
 */
package com.ss.android.qrscan.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.news.common.service.manager.IService;

import java.io.File;

import org.json.JSONObject;

public interface IQrManagerDepend extends IService {
    public static final String RESULT = "result";
    public static final String QR_SCAN_PACKAGE = "com.ss.android.qrscan";

    void reportScanResultEvent(ScanResult scanResult);

    void reportSuccessJumpEvent(ScanResult scanResult);

    void startShowText(Context context, String text);

    boolean tryGetCacheAndCallback(DecodeCallback decodeCallback, String key);

    void startDecodeUrl(String url, DecodeCallback decodeCallback);

    void startDecodeBitmap(Bitmap bitmap, DecodeCallback decodeCallback);

    void startDecodeFile(File file, DecodeCallback decodeCallback);

    void startDecodeFile(String path, DecodeCallback decodeCallback);

    void startEncode(String content, int size, boolean option, EncodeCallback encodeCallback);

    void startEncode(String content, int width, int height, int bufferSize, Bitmap logo, boolean option, EncodeCallback encodeCallback);

    boolean openAlbum(Context context);

    void startScan(Activity activity, DecodeCallback decodeCallback);

    void reportPictureScanEvent(JSONObject params);

    void reportScanClickEvent();

    boolean disable();
}
