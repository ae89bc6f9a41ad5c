package com.belnevio.read;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.bullet.api.ui.NiuBulletContainerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The campaign server stand-in that the entry tests point the app at, and waiting on the app.
 */
@RunWith(RobolectricTestRunner.class)
abstract class EntryTestSupport {
    /**
     * Static: one server per test class, stopped after the class.
     */
    static CampaignServer server;

    /** Serves the data file; with hostAtBoot the app starts the SDK against it when it boots. */
    static void serve(File data, boolean hostAtBoot) throws Exception {
        server = new CampaignServer(data);
        if (hostAtBoot) {
            // Set in @BeforeClass, before Robolectric builds the application for each test.
            System.setProperty(ReadApplication.API_HOST_PROPERTY, server.getUrl());
        }
    }

    /** A copy of a data file, as edit changes it, in a new folder with the images beside the source. */
    static File edited(File source, Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        File dir = Files.createTempDirectory("campaign").toFile();
        // Only .png files are copied; the source must sit in a folder, or listFiles gives null.
        // The data is written anew below.
        for (File image : source.getParentFile().listFiles((parent, name) -> name.endsWith(".png"))) {
            Files.copy(image.toPath(), new File(dir, image.getName()).toPath());
        }
        // Always named campaign.json, whatever the source is called.
        File file = new File(dir, "campaign.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens a schema that starts the SDK's Lynx container, and that container. */
    static ActivityController<NiuBulletContainerActivity> open(String schema) throws Exception {
        NiuSDK.openSchema(RuntimeEnvironment.getApplication(), schema);
        // The container is expected to be the next activity started.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NiuBulletContainerActivity.class, started).setup();
    }

    /** The views of a type in a view's tree, in order. */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> views = new ArrayList<>();
        if (type.isInstance(view)) {
            views.add(type.cast(view));
        }
        // Depth first: a parent comes before its children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return views;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 5 s of real time, running the main looper every 20 ms; the assert then fails the
        // test if the condition still does not hold.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    static long settingsRequests(int scene) {
        // Matches the scene in compact JSON, "scene":N with no space.
        return server.getRequests().stream().filter(r -> r.startsWith("POST /niu/settings/") && r.contains("\"scene\":" + scene)).count();
    }
}
