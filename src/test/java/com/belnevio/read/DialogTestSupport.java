package com.belnevio.read;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bytedance.ug.sdk.niu.base.settings.NiuSettingsManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The dialogs' data (dialogs/popup.json, changed by each test), the campaign started on it, and the
 * dialogs the app starts.
 */
abstract class DialogTestSupport extends EntryTestSupport {
    private static final File DATA = new File("src/test/resources/dialogs/popup.json");

    /**
     * Static, so activities stay listed across tests until destroyFinished removes them.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Serves popup.json, its image beside it, as edit changes it; the campaign starts later. */
    static void serve(Consumer<JsonObject> edit) throws Exception {
        serve(DATA, edit);
    }

    /** Serves a data file and the images beside it, as edit changes it. */
    static void serve(File source, Consumer<JsonObject> edit) throws Exception {
        // The host is not set at boot; startCampaign sets it.
        serve(edited(source, edit), false);
    }

    static JsonObject settings(JsonObject data) {
        return data.getAsJsonObject("niu/settings/");
    }

    static JsonObject popup(JsonObject data) {
        return settings(data).getAsJsonObject("popup");
    }

    /** No popup, and the card prize draw opening now. */
    static void openCardNow(JsonObject data) {
        settings(data).remove("popup");
        // The open time is now, so the draw is open at once.
        settings(data).getAsJsonObject("time_table").addProperty("open_card_time_ms", System.currentTimeMillis());
    }

    static void answerError(JsonObject data, String path, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        // This replaces any earlier errors object, so only the last path given answers with an
        // error.
        data.add("errors", new JsonObject());
        data.getAsJsonObject("errors").add(path, error);
    }

    /** Starts the campaign, signed in, 5 s into the clock: the popup manager drops the first 5 s. */
    static void startCampaign() {
        idle(5000);
        ReadApplication.setUserId("42");
        // Set here because these tests serve without the host at boot.
        System.setProperty(ReadApplication.API_HOST_PROPERTY, server.getUrl());
        ReadApplication.startCampaign();
    }

    static void idle(long millis) {
        // Moves the main looper's clock on and runs what falls due; no real time passes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app to start an activity of that type, and opens it. */
    static <T extends Activity> T awaitStarted(Class<T> type) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test if the app started another type.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    static <T extends Activity> T open(Class<T> type, Intent extras) {
        // The class is set on the intent, so any intent's extras can open that type.
        ActivityController<T> controller = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type));
        opened.add(controller);
        return controller.setup().get();
    }

    /** Destroys the activities opened that finished (all with all), as the system does: the next queued dialog shows. */
    static void destroyFinished(boolean all) {
        // destroy returns its controller, never null, so only the first test decides what is
        // destroyed and removed.
        opened.removeIf(controller -> (all || controller.get().isFinishing()) && controller.pause().stop().destroy() != null);
    }

    /** Clicks and lets the exit animation run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static long requests(String request) {
        // A prefix match: "POST /path" counts every request to that path, whatever its body.
        return server.getRequests().stream().filter(r -> r.startsWith(request)).count();
    }

    static long logCount(String text) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    /** Fetches the settings again (5 s on) and lets the SDK act on them. */
    static void updateSettings() throws InterruptedException {
        idle(5000);
        // Counts the earlier updates so the wait is for a new one, not an old log line.
        long updates = logCount("settings updated");
        NiuSettingsManager.updateNiuSettings(NiuSettingsManager.SCENE_OTHER_REQ);
        await(() -> logCount("settings updated") > updates);
        // Real time for background work, then looper time for what it posted.
        Thread.sleep(500);
        idle(1000);
    }

    /** Waits for the SDK to open the page of the data's entrance at niu.invalid/url. */
    static void awaitOpened(String url) throws InterruptedException {
        await(() -> logged("openBulletSchema sslocal://niu2021/lynx_page?url=https%3A%2F%2Fniu.invalid%2F" + url));
    }

    /** Whether the app started a dialog of that type since the last call. */
    static boolean started(Class<?> type) {
        boolean started = false;
        // Drains the whole queue, so the next call sees only newer starts.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started |= type.getName().equals(intent.getComponent().getClassName());
        }
        return started;
    }
}
