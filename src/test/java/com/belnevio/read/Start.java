package com.belnevio.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.IndividualManager;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.google.gson.Gson;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: Start [data=FILE] STEP... starts the campaign server stand-in on FILE (default
 * its campaign.json), boots the app under Robolectric against it and runs the steps. After the boot
 * and after each step it prints the top activity, the texts on screen (and of a dialog showing), the
 * activities started, the log (info and up), the requests the server saw, the last toast, the camera's
 * flash and the results of finished activities, and saves target/start-N.png.
 * The phone has a camera and a light sensor, and its user allows the manifest's permissions.
 * Steps: schema:URI (NiuSDK.openSchema), activity:CLASS[?key=value&...] (extras: true/false as
 * boolean, digits as int, CLASS{JSON} as that Parcelable from the JSON, else string),
 * call:CLASS.METHOD [ARG...] (a static method, a Kotlin object's, a view's (the first of its class on screen),
 * one of the settings or service registered for an interface, else of the top activity; args split at
 * spaces and converted to its parameter types, null as null, a path for a File or Bitmap, print for an
 * interface as a callback that prints what it gets, an enum constant by name, a class name as a new instance of it; a Context
 * parameter takes the top activity or the app, a View parameter the first view of its type on screen),
 * click:ID_NAME_OR_TEXT, tap:X,Y (a touch at that pixel of the screenshot), back, pause, resume (the top activity),
 * frame:FILE X,Y (the
 * top activity's camera sees the image FILE at pixel X,Y of the screenshot), result:FILE (the top
 * activity's pending request for a result gets the file's uri), light:LUX (the light sensor's reading),
 * prefs:NAME KEY=VALUE (a stored preference), screen:QUALIFIERS (Robolectric's qualifiers, e.g.
 * w360dp-h740dp), wait:MS (real time, running the main looper), idle:MS (the main looper's clock),
 * tab:add|hide|show (the host's task tab in the top activity, a FragmentActivity: add
 * NiuSDK.getStubFragment(), hide it, show it), weberror:CODE (the top activity's WebView fails to load
 * with CODE), start (with this step the app boots without the API host, so
 * the SDK is off until this step gives it and starts the campaign).
 */
public class Start {

    public static void main(String[] args) {
        // JUnitCore gives no way to pass arguments to a test class, so the steps travel in a
        // system property, one per line.
        System.setProperty("start.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when the run passed, so a failed step fails the command.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        private static CampaignServer server;

        private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

        /**
         * These count what report has already printed, so each report prints only what came after.
         */
        private int seenRequests;

        private int seenLogs;

        private int seenToasts;

        /**
         * This numbers the saved bitmap files, starting at 1.
         */
        private int savedBitmaps;

        private static List<String> steps() {
            String steps = System.getProperty("start.steps", "");
            // Splitting an empty string would give one empty step, so an empty property gives no
            // steps. The list is a mutable copy.
            return steps.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(steps.split("\n")));
        }

        @BeforeClass
        public static void startServer() throws Exception {
            File data = CampaignServer.DATA;
            // A data= step may stand anywhere, and the last one wins. run skips these steps.
            for (String step : steps()) {
                if (step.startsWith("data=")) {
                    data = new File(step.substring(5));
                }
            }
            server = new CampaignServer(data);
            // With a start step, the API host is left unset at boot, so the SDK stays off until
            // that step sets it.
            if (!steps().contains("start")) {
                System.setProperty(ReadApplication.API_HOST_PROPERTY, server.getUrl());
            }
        }

        @AfterClass
        public static void stopServer() {
            server.stop();
        }

        @Test
        public void run() throws Exception {
            // The phone: a camera and a light sensor, and its user allows what the manifest asks for.
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // Steps are numbered without the data= ones, so start-N.png matches the step printed
            // as N.
            int n = 0;
            System.out.println("== 0: boot");
            report(n);
            for (String step : steps()) {
                if (!step.startsWith("data=")) {
                    System.out.println("== " + ++n + ": " + step);
                    step(step);
                    report(n);
                }
            }
        }

        private Activity top() {
            // The top is the last launched controller still listed; it is null before any activity
            // starts.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
        }

        private Context context() {
            return top() != null ? top() : RuntimeEnvironment.getApplication();
        }

        private void step(String step) throws Exception {
            // Without a colon, indexOf gives -1 and arg is the whole step, as for back, pause or
            // start.
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("schema:")) {
                NiuSDK.openSchema(context(), arg);
            } else if (step.startsWith("activity:")) {
                // Only the query is parsed, through a placeholder uri, so Uri decodes its escapes.
                // A class name without '?' gets no extras.
                Uri uri = Uri.parse("x:///?" + (arg.contains("?") ? arg.substring(arg.indexOf('?') + 1) : ""));
                Intent intent = new Intent(context(), Class.forName(arg.split("\\?")[0]));
                for (String key : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(key);
                    if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(key, Boolean.parseBoolean(value));
                    } else if (value.matches("-?\\d{1,9}")) {
                        intent.putExtra(key, Integer.parseInt(value));
                    } else if (value.matches("[\\w.]+\\{.*")) {
                        String type = value.substring(0, value.indexOf('{'));
                        intent.putExtra(key, (Parcelable) new Gson().fromJson(value.substring(type.length()), Class.forName(type)));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
                launch(intent);
            } else if (step.startsWith("call:")) {
                System.out.println("=> " + describe(call(arg.split(" "))));
            } else if (step.startsWith("click:")) {
                // getIdentifier gives 0 for an unknown name, and the id != 0 check keeps that from
                // matching views without an id, so the text is tried instead.
                int id = top().getResources().getIdentifier(arg, "id", top().getPackageName());
                View view = find(top().getWindow().getDecorView(), v -> v.getId() == id && id != 0
                        || v instanceof TextView && arg.contentEquals(((TextView) v).getText()));
                System.out.println(view == null ? "no view " + arg : "clicked " + view.performClick());
            } else if (step.startsWith("frame:")) {
                // The file and X,Y are separated by one space, so the path cannot contain spaces.
                frame(arg.split(" ")[0], arg.split(" ")[1].split(","));
            } else if (step.startsWith("result:")) {
                // This throws when the top activity has no pending request for a result.
                Intent pending = shadowOf(top()).getNextStartedActivityForResult().intent;
                shadowOf(top()).receiveResult(pending, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg))));
            } else if (step.startsWith("screen:")) {
                RuntimeEnvironment.setQualifiers(arg);
            } else if (step.startsWith("light:")) {
                SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                        sensors.getDefaultSensor(Sensor.TYPE_LIGHT), new float[] {Float.parseFloat(arg)}).build());
            } else if (step.startsWith("prefs:")) {
                String[] words = arg.split(" ", 2);
                // Splitting at the first '=' only lets the value contain '='. commit writes it
                // before the next step runs.
                context().getSharedPreferences(words[0], Context.MODE_PRIVATE).edit()
                        .putString(words[1].split("=", 2)[0], words[1].split("=", 2)[1]).commit();
            } else if (step.equals("start")) {
                // The host is set before the campaign starts, so the campaign reaches this server.
                System.setProperty(ReadApplication.API_HOST_PROPERTY, server.getUrl());
                ReadApplication.startCampaign();
            } else if (step.startsWith("tap:")) {
                String[] xy = arg.split(",");
                // A down and an up at the same point make a tap. Coordinates are decor view
                // pixels, the same ones the screenshot draws.
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    top().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                            Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                }
            } else if (step.startsWith("tab:")) {
                tab(arg);
            } else if (step.startsWith("weberror:")) {
                WebView web = (WebView) find(top().getWindow().getDecorView(), WebView.class::isInstance);
                shadowOf(web).getWebViewClient().onReceivedError(web, Integer.parseInt(arg), "start", web.getUrl());
            } else if (step.equals("pause") || step.equals("resume")) {
                ActivityController<? extends Activity> controller = activities.get(activities.size() - 1);
                (step.equals("pause") ? controller.pause() : controller.resume()).get();
            } else if (step.equals("back")) {
                // Robolectric's Activity.onBackPressed marks the activity finished, skipping its finish(),
                // which is what a phone calls.
                if (top().getClass().getMethod("onBackPressed").getDeclaringClass() == Activity.class) {
                    top().finish();
                } else {
                    top().onBackPressed();
                }
            } else if (step.startsWith("wait:")) {
                // Real time lets background threads, such as server answers, finish, and the main
                // looper is drained every 20 ms meanwhile. idle only advances the looper's clock.
                for (long end = System.currentTimeMillis() + Long.parseLong(arg); System.currentTimeMillis() < end; ) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            } else if (step.startsWith("idle:")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
            } else {
                System.out.println("unknown step " + step);
            }
            // Every step ends by running what it posted to the main looper, so the report sees its
            // effects.
            shadowOf(Looper.getMainLooper()).idle();
        }

        private Object call(String[] words) throws Exception {
            int dot = words[0].lastIndexOf('.');
            List<String> args = Arrays.asList(words).subList(1, words.length);
            Class<?> type = Class.forName(words[0].substring(0, dot));
            for (Method method : type.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Context and View parameters are filled from the screen, so only the other
                // parameters count against the given args. The first match in getMethods order
                // wins, and that order is unspecified.
                long onScreen = Arrays.stream(types).filter(Run::onScreen).count();
                if (method.getName().equals(words[0].substring(dot + 1)) && types.length - onScreen == args.size()) {
                    Object[] values = new Object[types.length];
                    Iterator<String> next = args.iterator();
                    for (int i = 0; i < types.length; i++) {
                        // Given args are used in order, skipping the parameters filled from the
                        // screen.
                        values[i] = !onScreen(types[i]) ? convert(types[i], next.next())
                                : Context.class.isAssignableFrom(types[i]) ? context() : find(top().getWindow().getDecorView(), types[i]::isInstance);
                    }
                    return method.invoke(target(method, type), values);
                }
            }
            return "no such method";
        }

        /** A Context or View parameter takes the top activity (or the app), or the first view of its type on screen. */
        private static boolean onScreen(Class<?> type) {
            return Context.class.isAssignableFrom(type) || View.class.isAssignableFrom(type);
        }

        /**
         * A static method has no target; an interface's is its registered settings or service, a Kotlin
         * object's its INSTANCE, another class's the top activity.
         */
        private Object target(Method method, Class<?> type) throws Exception {
            if (Modifier.isStatic(method.getModifiers())) {
                return null;
            } else if (type.isInterface()) {
                // A @Settings interface comes from the settings manager; any other interface comes
                // from the service manager.
                return type.isAnnotationPresent(Settings.class) ? IndividualManager.obtainManager("").obtain(type) : ServiceManager.getService(type);
            } else if (View.class.isAssignableFrom(type)) {
                return find(top().getWindow().getDecorView(), type::isInstance);
            }
            try {
                // A Kotlin object exposes INSTANCE; a class without it runs on the top activity.
                return type.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException e) {
                return top();
            }
        }

        private Object convert(Class<?> type, String value) throws Exception {
            // "null" for a primitive falls through to the parsing below and throws.
            if (value.equals("null") && !type.isPrimitive()) {
                return null;
            } else if (type.isInterface() && value.equals("print")) {
                return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                    // Object's methods answer by identity, so the proxy can sit in sets and maps
                    // as a registered listener; its toString is "print".
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "print";
                    }
                    List<String> values = new ArrayList<>();
                    // args is null for a method without parameters.
                    for (Object arg : args == null ? new Object[0] : args) {
                        values.add(describe(arg));
                    }
                    // The thread name shows whether the callback came on the main thread.
                    System.out.println("=> " + method.getName() + " " + values + " on " + Thread.currentThread().getName());
                    return null;
                });
            } else if (type == File.class) {
                return new File(value);
            } else if (type == Bitmap.class) {
                try (FileInputStream in = new FileInputStream(value)) {
                    return BitmapFactory.decodeStream(in);
                }
            } else if (type == int.class || type == Integer.class) {
                return Integer.parseInt(value);
            } else if (type == long.class || type == Long.class) {
                return Long.parseLong(value);
            } else if (type == boolean.class || type == Boolean.class) {
                return Boolean.parseBoolean(value);
            } else if (type == float.class || type == Float.class) {
                return Float.parseFloat(value);
            } else if (type.isEnum()) {
                return Enum.valueOf(type.asSubclass(Enum.class), value);
            } else if (type == JSONObject.class) {
                return new JSONObject(value);
            } else if (type == Map.class) {
                JSONObject json = new JSONObject(value);
                Map<String, String> map = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.getString(key));
                }
                return map;
            } else if (type != String.class) {
                // Any other type is read as a class name and built with its public no-arg
                // constructor.
                return Class.forName(value).getConstructor().newInstance();
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        private void launch(Intent intent) throws Exception {
            // The intent must name an explicit component.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // As on a phone, the top activity pauses under the one opened over it.
            if (top() != null && top().isResumed()) {
                activities.get(activities.size() - 1).pause();
            }
            // setup takes the activity through create, start and resume; window focus then makes
            // it act as a shown window.
            activities.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
        }

        /**
         * The camera of the top activity sees the image FILE, a pixel a frame pixel, where pixel X,Y of the
         * screenshot shows, on white: it gets a preview frame (NV21), turned by 90 degrees as a back camera's.
         */
        private void frame(String file, String[] xy) throws Exception {
            View preview = find(top().getWindow().getDecorView(), view -> camera(view) != null);
            Camera.Size size = camera(preview).getParameters().getPreviewSize();
            Bitmap image = (Bitmap) convert(Bitmap.class, file);
            int[] at = new int[2];
            preview.getLocationInWindow(at);
            // The back camera's frame is turned by 90 degrees: frame x runs down the screen and
            // frame y runs right to left. For example, with a 1920x1080 preview size on a view
            // 1080 pixels high at y 0, Y=540 gives centerX 540*1920/1080 = 960.
            int centerX = (Integer.parseInt(xy[1]) - at[1]) * size.width / preview.getHeight();
            // Likewise, with the view 1080 wide at x 0, X=540 gives centerY 1079 - 540 = 539.
            int centerY = size.height - 1 - (Integer.parseInt(xy[0]) - at[0]) * size.height / preview.getWidth();
            // NV21 is a width*height Y plane followed by a half-size VU plane, so 3/2 bytes per
            // pixel. Filling with 0xff makes the luma white outside the image, and only the Y
            // plane is written below.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(frame, (byte) 0xff);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // One image pixel maps to one frame pixel, with the image centred at centerX,
                    // centerY and turned back by 90 degrees.
                    int imageX = centerY - y + image.getWidth() / 2;
                    int imageY = x - centerX + image.getHeight() / 2;
                    if (imageX >= 0 && imageX < image.getWidth() && imageY >= 0 && imageY < image.getHeight()) {
                        int p = image.getPixel(imageX, imageY);
                        // Luma is approximated as (R + 2G + B) / 4; pure red 255 gives 63.
                        frame[y * size.width + x] = (byte) ((((p >> 16) & 0xff) + 2 * ((p >> 8) & 0xff) + (p & 0xff)) / 4);
                    }
                }
            }
            shadowOf(camera(preview)).invokePreviewCallback(frame);
        }

        // The camera that a view shows, through its getter.
        private static Camera camera(View view) {
            for (Method method : view.getClass().getMethods()) {
                // The first public no-arg method returning a Camera is used. The result is null
                // when there is none or when the call throws.
                if (method.getReturnType() == Camera.class && method.getParameterCount() == 0) {
                    try {
                        return (Camera) method.invoke(view);
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
            }
            return null;
        }

        /**
         * A value as printed: a bitmap is saved as target/start-bitmap-K.png, an object without a toString
         * of its own shows its fields.
         */
        private String describe(Object value) throws Exception {
            if (value instanceof Bitmap) {
                String file = "target/start-bitmap-" + ++savedBitmaps + ".png";
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                return "bitmap " + ((Bitmap) value).getWidth() + "x" + ((Bitmap) value).getHeight() + " " + file;
            } else if (value == null || value.getClass().getMethod("toString").getDeclaringClass() != Object.class) {
                return String.valueOf(value);
            }
            List<String> fields = new ArrayList<>();
            // Fields are collected from every superclass, private ones included, and static ones
            // are skipped. Bitmap fields are saved as files too.
            for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        Object fieldValue = field.get(value);
                        fields.add(field.getName() + "=" + (fieldValue instanceof Bitmap ? describe(fieldValue) : fieldValue));
                    }
                }
            }
            return value.getClass().getSimpleName() + fields;
        }

        /**
         * What the host does with its task tab: add NiuSDK.getStubFragment() to the top activity (a
         * FragmentActivity), hide it or show it.
         */
        private void tab(String action) {
            FragmentManager manager = ((FragmentActivity) top()).getSupportFragmentManager();
            if (action.equals("add")) {
                Fragment stub = NiuSDK.getStubFragment();
                System.out.println(stub == null ? "no stub fragment" : "added " + stub);
                if (stub != null) {
                    // commitNow adds the fragment before the step's report runs.
                    manager.beginTransaction().add(android.R.id.content, stub, "tab").commitNow();
                }
            } else {
                // hide and show find the fragment by the "tab" tag, so an earlier tab:add is
                // needed.
                Fragment stub = manager.findFragmentByTag("tab");
                FragmentTransaction transaction = manager.beginTransaction();
                (action.equals("hide") ? transaction.hide(stub) : transaction.show(stub)).commitNow();
            }
        }

        /**
         * This is a depth-first search that checks the view itself first; it returns null when
         * nothing matches.
         */
        private static View find(View view, Predicate<View> test) {
            if (test.test(view)) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private static void texts(View view, List<String> texts) {
            // Only shown text views with text are listed, and a shown WebView by its url.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof WebView && view.isShown()) {
                texts.add("web " + ((WebView) view).getUrl());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }

        private void report(int n) throws Exception {
            // Each started intent is consumed and printed. Only one that resolves to an activity
            // is also launched.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + intent.toUri(0));
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (info != null) {
                    launch(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
                }
            }
            Activity previousTop = top();
            // The list is iterated as a copy because finished controllers are removed during the
            // loop.
            for (ActivityController<? extends Activity> finished : new ArrayList<>(activities)) {
                if (finished.get().isFinishing()) {
                    Intent data = shadowOf(finished.get()).getResultIntent();
                    List<String> extras = new ArrayList<>();
                    for (String key : data == null || data.getExtras() == null ? new HashSet<String>() : data.getExtras().keySet()) {
                        extras.add(key + "=" + describe(data.getExtras().get(key)));
                    }
                    System.out.println("finished: " + finished.get().getClass().getName() + ", result "
                            + shadowOf(finished.get()).getResultCode() + " " + extras);
                    // A resumed activity is paused first, then stopped and destroyed, in lifecycle
                    // order. The controller returned by destroy is the one removed.
                    activities.remove((finished.get().isResumed() ? finished.pause() : finished).stop().destroy());
                }
            }
            // The one that comes to the top when the top one finishes resumes.
            if (top() != null && top() != previousTop && !top().isResumed()) {
                activities.get(activities.size() - 1).resume();
            }
            Activity top = top();
            System.out.println("top: " + (top == null ? "none" : top.getClass().getName()));
            View preview = top == null ? null : find(top.getWindow().getDecorView(), view -> camera(view) != null);
            if (preview != null) {
                System.out.println("camera: flash " + camera(preview).getParameters().getFlashMode());
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (ShadowLog.LogItem item : logs.subList(seenLogs, logs.size())) {
                // Only INFO and higher levels, that is INFO, WARN, ERROR and ASSERT, are printed.
                if (item.type >= Log.INFO) {
                    System.out.println("log: " + item.tag + ": " + item.msg);
                }
            }
            seenLogs = logs.size();
            List<String> requests = server.getRequests();
            for (String request : requests.subList(seenRequests, requests.size())) {
                System.out.println("request: " + request);
            }
            seenRequests = requests.size();
            // Only the latest toast is printed, even when several were shown since the last
            // report.
            if (ShadowToast.shownToastCount() > seenToasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                seenToasts = ShadowToast.shownToastCount();
            }
            if (top != null) {
                List<String> texts = new ArrayList<>();
                View root = top.getWindow().getDecorView();
                texts(root, texts);
                System.out.println("texts: " + texts);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    List<String> dialogTexts = new ArrayList<>();
                    texts(dialog.getWindow().getDecorView(), dialogTexts);
                    System.out.println("dialog: " + dialogTexts);
                }
                // The decor view must already be laid out, because a zero width or height makes
                // createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The target directory must exist for the file to open.
                try (FileOutputStream out = new FileOutputStream("target/start-" + n + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: target/start-" + n + ".png");
            }
        }
    }
}
