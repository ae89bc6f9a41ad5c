package com.belnevio.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.google.gson.Gson;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: Start [data=FILE] STEP... starts the campaign server stand-in on FILE (default
 * its campaign.json), boots the app under Robolectric against it and runs the steps. After the boot
 * and after each step it prints the top activity, the texts on screen (and of a dialog showing), the activities started, the
 * log (info and up), the requests the server saw and the last toast, and saves target/start-N.png.
 * Steps: schema:URI (NiuSDK.openSchema), activity:CLASS[?key=value&...] (extras: true/false as
 * boolean, digits as int, CLASS{JSON} as that Parcelable from the JSON, else string), call:CLASS.METHOD [ARG...] (a static method, a Kotlin object's or a view's, the first of its class on screen, args split at
 * spaces and converted to its parameter types, null as null, a class name as a new instance of it,
 * print for an interface as an object that prints the calls it gets; a Context parameter takes the
 * top activity or the app, a View parameter the first view of its type on screen),
 * click:ID_NAME_OR_TEXT, tap:X,Y (a touch at that pixel of the screenshot), back, pause, resume (the top
 * activity), wait:MS (real
 * time, running the main looper), idle:MS (the main looper's clock), tab:add|hide|show (the host's
 * task tab in the top activity, a FragmentActivity: add NiuSDK.getStubFragment(), hide it, show
 * it), weberror:CODE (the top activity's WebView fails to load with CODE), start (with this step
 * the app boots without the API host, so
 * the SDK is off until this step gives it and starts the campaign).
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        private static CampaignServer server;

        private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

        private int seenRequests;

        private int seenLogs;

        private int seenToasts;

        private static List<String> steps() {
            String steps = System.getProperty("start.steps", "");
            return steps.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(steps.split("\n")));
        }

        @BeforeClass
        public static void startServer() throws Exception {
            File data = CampaignServer.DATA;
            for (String step : steps()) {
                if (step.startsWith("data=")) {
                    data = new File(step.substring(5));
                }
            }
            server = new CampaignServer(data);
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
            return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
        }

        private Context context() {
            return top() != null ? top() : RuntimeEnvironment.getApplication();
        }

        private void step(String step) throws Exception {
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("schema:")) {
                NiuSDK.openSchema(context(), arg);
            } else if (step.startsWith("activity:")) {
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
                System.out.println("=> " + call(arg.split(" ")));
            } else if (step.startsWith("click:")) {
                View view = find(top().getWindow().getDecorView(), arg,
                        top().getResources().getIdentifier(arg, "id", top().getPackageName()));
                System.out.println(view == null ? "no view " + arg : "clicked " + view.performClick());
            } else if (step.equals("start")) {
                System.setProperty(ReadApplication.API_HOST_PROPERTY, server.getUrl());
                ReadApplication.startCampaign();
            } else if (step.startsWith("tap:")) {
                String[] xy = arg.split(",");
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    top().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                            Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                }
            } else if (step.startsWith("tab:")) {
                tab(arg);
            } else if (step.startsWith("weberror:")) {
                WebView web = find(top().getWindow().getDecorView(), WebView.class);
                shadowOf(web).getWebViewClient().onReceivedError(web, Integer.parseInt(arg), "start", web.getUrl());
            } else if (step.equals("pause") || step.equals("resume")) {
                ActivityController<? extends Activity> controller = activities.get(activities.size() - 1);
                (step.equals("pause") ? controller.pause() : controller.resume()).get();
            } else if (step.equals("back")) {
                top().onBackPressed();
            } else if (step.startsWith("wait:")) {
                for (long end = System.currentTimeMillis() + Long.parseLong(arg); System.currentTimeMillis() < end; ) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            } else if (step.startsWith("idle:")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
            } else {
                System.out.println("unknown step " + step);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        private Object call(String[] words) throws Exception {
            int dot = words[0].lastIndexOf('.');
            List<String> args = Arrays.asList(words).subList(1, words.length);
            Class<?> type = Class.forName(words[0].substring(0, dot));
            for (Method method : type.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                long onScreen = Arrays.stream(types).filter(Run::onScreen).count();
                if (method.getName().equals(words[0].substring(dot + 1)) && types.length - onScreen == args.size()) {
                    Object[] values = new Object[types.length];
                    Iterator<String> next = args.iterator();
                    for (int i = 0; i < types.length; i++) {
                        values[i] = !onScreen(types[i]) ? convert(types[i], next.next())
                                : Context.class.isAssignableFrom(types[i]) ? context() : find(top().getWindow().getDecorView(), types[i].asSubclass(View.class));
                    }
                    Object target = Modifier.isStatic(method.getModifiers()) ? null : View.class.isAssignableFrom(type)
                            ? find(top().getWindow().getDecorView(), type.asSubclass(View.class)) : type.getField("INSTANCE").get(null);
                    return method.invoke(target, values);
                }
            }
            return "no such method";
        }

        /** A Context or View parameter takes the top activity (or the app), or the first view of its type on screen. */
        private static boolean onScreen(Class<?> type) {
            return Context.class.isAssignableFrom(type) || View.class.isAssignableFrom(type);
        }

        private static Object convert(Class<?> type, String value) throws Exception {
            if (value.equals("null") && !type.isPrimitive()) {
                return null;
            } else if (type.isInterface() && value.equals("print")) {
                return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    System.out.println("=> " + method.getName() + " " + Arrays.toString(args));
                    return null;
                });
            } else if (type == int.class || type == Integer.class) {
                return Integer.parseInt(value);
            } else if (type == long.class || type == Long.class) {
                return Long.parseLong(value);
            } else if (type == boolean.class || type == Boolean.class) {
                return Boolean.parseBoolean(value);
            } else if (type == float.class || type == Float.class) {
                return Float.parseFloat(value);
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
                return Class.forName(value).getConstructor().newInstance();
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        private void launch(Intent intent) throws Exception {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activities.add(Robolectric.buildActivity(type, intent).setup());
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
                    manager.beginTransaction().add(android.R.id.content, stub, "tab").commitNow();
                }
            } else {
                Fragment stub = manager.findFragmentByTag("tab");
                FragmentTransaction transaction = manager.beginTransaction();
                (action.equals("hide") ? transaction.hide(stub) : transaction.show(stub)).commitNow();
            }
        }

        private static <T extends View> T find(View view, Class<T> type) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private static View find(View view, String text, int id) {
            if (view.getId() == id && id != 0 || view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private static void texts(View view, List<String> texts) {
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
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + intent.toUri(0));
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (info != null) {
                    launch(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
                }
            }
            activities.removeIf(controller -> controller.get().isFinishing() && controller.pause().stop().destroy() != null);
            Activity top = top();
            System.out.println("top: " + (top == null ? "none" : top.getClass().getName()));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (ShadowLog.LogItem item : logs.subList(seenLogs, logs.size())) {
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
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/start-" + n + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: target/start-" + n + ".png");
            }
        }
    }
}
