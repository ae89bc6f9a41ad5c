/*
 * Exercises the scanner service from QrTestSupport.qr directly, without CaptureActivity. It
 * encodes text to bitmaps and decodes them back, decodes image files, rejects an unusable bitmap,
 * and reads the ScanSetting model from stored settings JSON. Encode and decode answers arrive
 * through callbacks into queues, which await drains while pumping the main looper.
 */
package com.ss.android.qrscan.barcodescanner;

import static com.ss.android.qrscan.barcodescanner.QrTestSupport.await;
import static com.ss.android.qrscan.barcodescanner.QrTestSupport.encode;
import static com.ss.android.qrscan.barcodescanner.QrTestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bytedance.news.common.settings.IndividualManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.ss.android.qrscan.api.EncodeResult;
import com.ss.android.qrscan.api.IQrManagerDepend;
import com.ss.android.qrscan.api.ScanResult;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeManagerTest {
    private final IQrManagerDepend manager = QrTestSupport.qr();
    private final LinkedBlockingQueue<ScanResult> results = new LinkedBlockingQueue<>();

    @Test
    public void encodesBothFormsThatDecodeBack() throws Exception {
        Bitmap plain = encode("https://example.org/plain", 240);
        // The plain encode returns a bitmap whose width is the requested side, here 240 pixels.
        assertEquals(240, plain.getWidth());
        manager.startDecodeBitmap(plain, results::add);
        assertEquals("https://example.org/plain", await(results).getText());

        Bitmap logo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        LinkedBlockingQueue<EncodeResult> encoded = new LinkedBlockingQueue<>();
        // An encode with a 20x20 red logo must still decode to the same text; its result is read
        // through await, like the decode answers.
        manager.startEncode("with logo", 300, 300, 0, logo, true, encoded::add);
        manager.startDecodeBitmap(await(encoded).getBitmap(), results::add);
        assertEquals("with logo", await(results).getText());
    }

    @Test
    public void decodesFileAndAnswersItFromTheCache() throws Exception {
        File file = png(encode("file code", 200), "qr-file.png");
        manager.startDecodeFile(file, results::add);
        assertEquals("file code", await(results).getText());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // The same file is overwritten with a blank image, yet decoding its path must still give
        // the first text, so the answer comes from the cache rather than from the file.
        png(blank, "qr-file.png");
        manager.startDecodeFile(file.getPath(), results::add);
        assertEquals("file code", await(results).getText());
    }

    @Test
    public void refusesBadBitmap() throws Exception {
        // A recycled bitmap has no readable pixels, and the decode must still answer, with an
        // unsuccessful result.
        Bitmap recycled = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        manager.startDecodeBitmap(recycled, results::add);
        ScanResult result = await(results);
        assertFalse(result.isSuccess());
    }

    @Test
    public void readsScanSettingFromStoredJsonElseDefault() throws Exception {
        // With nothing stored, the scan setting defaults to enabled.
        ScanSetting scanSetting = IndividualManager.obtainManager("").obtain(ScanSetting.class);
        assertTrue(scanSetting.getScanSettingModel().enable);

        // The config is stored under tt_scan_code_config as a JSON string inside the JSON object,
        // and updateSettings is expected to parse it into enable and safePrefixList.
        JSONObject stored = new JSONObject().put("tt_scan_code_config", "{\"enable\":false,\"safe_prefix_list\":[\"https://example.org/\"]}");
        scanSetting.updateSettings(new SettingsData(stored, null));
        ScanSettingModel model = scanSetting.getScanSettingModel();
        assertFalse(model.enable);
        assertEquals("https://example.org/", model.safePrefixList.get(0));
    }
}
