/*
 * Runs CaptureActivity inside Robolectric the way the app starts it through the scanner service,
 * then feeds it camera frames, album picks, sensor events and clicks. setUp gives the device a
 * camera, a light sensor and camera permission. startScan asks the service to scan from a plain
 * host activity, then launches the intent that was started for a result. Scan results reach the
 * results queue through the callback, and await pumps the main looper until one arrives. Native
 * graphics mode gives the encoded bitmaps and decoded images real pixels.
 */
package com.ss.android.qrscan.barcodescanner;

import static com.ss.android.qrscan.barcodescanner.QrTestSupport.await;
import static com.ss.android.qrscan.barcodescanner.QrTestSupport.encode;
import static com.ss.android.qrscan.barcodescanner.QrTestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnevio.read.bullet.R;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.qrscan.api.IQrManagerDepend;
import com.ss.android.qrscan.api.ScanResult;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
    /**
     * Filled by the scan callback and drained by QrTestSupport.await.
     */
    private final LinkedBlockingQueue<ScanResult> results = new LinkedBlockingQueue<>();
    private Activity host;

    // A phone with a back camera and a light sensor, whose user allowed the camera.
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        // A bare Activity serves as the caller, and startScan reads the intent it was asked to
        // start.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CaptureActivity startScan() {
        QrTestSupport.qr().startScan(host, results::add);
        // Robolectric only records the intent started for a result, so the activity is built from
        // that intent by hand.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    private static Camera camera(CaptureActivity activity) {
        DecoratedBarcodeView view = activity.findViewById(R.id.zxing_barcode_scanner);
        // The camera comes from the barcode view, so the shadow camera can be fed preview frames
        // and its parameters read back.
        return view.getBarcodeView().getCameraInstance();
    }

    private static boolean shows(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view counts as shown only if it is in the layout and set to VISIBLE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    // A 640x480 preview frame (NV21) of the code held inside the scan frame.
    private static byte[] frameOf(CaptureActivity activity, String text) {
        View scan = activity.findViewById(R.id.iv_scan_area);
        View preview = activity.findViewById(R.id.zxing_barcode_scanner);
        int side = 160;
        // The preview is rotated against the screen, so the scan area's vertical centre, as a
        // share of the preview height, maps to the 640-pixel frame axis, and its horizontal centre
        // maps to the 480 axis. For example, an area centred at half height gives left = 320 - 80
        // = 240.
        int left = 640 * (scan.getTop() + scan.getBottom()) / 2 / preview.getHeight() - side / 2;
        int top = 480 * (scan.getLeft() + scan.getRight()) / 2 / preview.getWidth() - side / 2;
        int[] pixels = new int[side * side];
        encode(text, side).getPixels(pixels, 0, side, 0, 0, side, side);
        // NV21 holds a full-size luma plane followed by half as many chroma bytes, so 640x480
        // needs 640*480*3/2 = 460800 bytes. Every byte starts at 0xff, so the luma around the code
        // is white.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int i = 0; i < pixels.length; i++) {
            // Only the luma plane is written. Each code pixel's low byte (its blue channel, which
            // equals grey for a black-and-white code) goes to row top + i/side, column left +
            // i%side.
            frame[(top + i / side) * 640 + left + i % side] = (byte) (pixels[i] & 0xff);
        }
        return frame;
    }

    @Test
    public void decodesCameraFrame() throws Exception {
        CaptureActivity activity = startScan();
        // Delivers one synthetic preview frame to the callback the scanner registered on the
        // camera.
        shadowOf(camera(activity)).invokePreviewCallback(frameOf(activity, "https://example.org/scan"));

        assertEquals("https://example.org/scan", await(results).getText());
        // After a successful scan the jump hint is shown, and the result intent carries the
        // ScanResult under IQrManagerDepend.RESULT with RESULT_OK.
        assertTrue(shows(activity, R.id.scan_remind_jump));
        ScanResult returned = shadowOf(activity).getResultIntent().getParcelableExtra(IQrManagerDepend.RESULT);
        assertEquals("https://example.org/scan", returned.getText());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The activity is expected to finish only after a short delay, so the looper is advanced
        // 200 ms before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCancelsWithEmptyResult() throws Exception {
        CaptureActivity activity = startScan();
        // The back button is expected to report an unsuccessful result through the callback and to
        // set RESULT_CANCELED.
        activity.findViewById(R.id.tv_back).performClick();

        assertFalse(await(results).isSuccess());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void decodesPickedAlbumImage() throws Exception {
        CaptureActivity activity = startScan();
        // The more button is expected to open a picker with ACTION_PICK, whose result is then fed
        // back by hand.
        activity.findViewById(R.id.tv_more).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri image = Uri.fromFile(png(encode("album code", 200), "qr-album.png"));
        // Returning RESULT_OK with a file URI of an encoded PNG makes the activity decode the
        // picked image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals("album code", await(results).getText());
        assertTrue(shows(activity, R.id.scan_remind_jump));
    }

    @Test
    public void albumImageWithoutCodeShowsPictureProblem() throws Exception {
        CaptureActivity activity = startScan();
        activity.findViewById(R.id.tv_more).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        Uri image = Uri.fromFile(png(blank, "qr-blank.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // Decoding a blank picture is expected to show the picture-problem hint, so the test polls
        // for it up to 100 rounds of 20 ms, idling the looper each round.
        for (int i = 0; i < 100 && !shows(activity, R.id.scan_remind_picture_problem); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(activity, R.id.scan_remind_picture_problem));
    }

    @Test
    public void torchTurnsOnAndOffInTheDark() {
        CaptureActivity activity = startScan();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        // A light reading of 1 is expected to count as dark. Clicking the light switch then sets
        // the camera flash to torch and the label to Light off, and a second click turns the flash
        // off.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {1f}).build());

        View lightSwitch = activity.findViewById(R.id.ll_remind_light);
        lightSwitch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(activity).getParameters().getFlashMode());
        assertEquals("Light off", ((TextView) activity.findViewById(R.id.tv_scan_light_switch)).getText().toString());
        lightSwitch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(activity).getParameters().getFlashMode());
    }

    @Test
    public void showsDisableHintWhenScanningIsDisabled() {
        // Replaces the registered scanner service with one whose disable returns true, so opening
        // the scanner is expected to show an alert with the disabled message.
        ServiceManager.registerService(IQrManagerDepend.class, new QrcodeManager() {
            @Override
            public boolean disable() {
                return true;
            }
        });
        startScan();
        assertEquals("Scanning is turned off.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Registers a plain QrcodeManager again so that later tests, which reach the service
        // through QrTestSupport.qr, get an enabled scanner.
        ServiceManager.registerService(IQrManagerDepend.class, new QrcodeManager());
    }
}
