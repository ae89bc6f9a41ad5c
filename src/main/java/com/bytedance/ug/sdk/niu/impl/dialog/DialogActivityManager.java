/*
 * BaseDialogActivity reports each dialog through onDialogCreate and onDialogDestroy, and every
 * destroy retries the queue. tryShowDialog polls the queue only when nothing is showing or
 * starting. showDialog marks the class as starting and posts its launch to the main thread, and
 * the created dialog clears that mark.
 */
package com.bytedance.ug.sdk.niu.impl.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;

import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's dialog activities: starts them on the top activity (any thread may ask), knows which
 * are showing, and keeps a queue that shows one queued dialog at a time, the next once none shows.
 */
public class DialogActivityManager {

    private static final String TAG = "DialogActivityManager";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Live dialog instances, kept until destroyed even while finishing. It is copy-on-write, so
     * iterating while another thread adds or removes needs no lock.
     */
    private static final List<Activity> sShowing = new CopyOnWriteArrayList<>();

    private static final Queue<Pair<Class, Bundle>> sQueue = new ConcurrentLinkedQueue<>();

    /** Dialogs the queue has started that are not created yet; they count as showing. */
    private static final List<Class> sStarting = new CopyOnWriteArrayList<>();

    static void onDialogCreate(Activity dialog) {
        sShowing.add(dialog);
        // Removes one entry for this class. A dialog of that class opened through show directly
        // clears it as well.
        sStarting.remove(dialog.getClass());
    }

    static void onDialogDestroy(Activity dialog) {
        sShowing.remove(dialog);
        tryShowDialog();
    }

    public static boolean isShowing(Class dialogClass) {
        for (Activity dialog : sShowing) {
            // Finishing instances count as not showing, though they stay in the list until
            // destroyed.
            if (dialog.getClass() == dialogClass && !dialog.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void dismiss(final Class dialogClass) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Finishes every showing instance of the class.
                for (Activity dialog : sShowing) {
                    if (dialog.getClass() == dialogClass) {
                        dialog.finish();
                    }
                }
            }
        });
    }

    public static void show(final Class dialogClass, final Bundle bundle) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no top activity, the application context starts the dialog and needs
                // FLAG_ACTIVITY_NEW_TASK, as any non-activity context does.
                Context context = LifeCycleManager.getInstance().getTopActivity();
                Intent intent = new Intent();
                if (context == null) {
                    context = AppConfig.getInstance().getContext();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(context, dialogClass);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                NiuLogger.i(TAG, "show " + dialogClass.getSimpleName());
                context.startActivity(intent);
            }
        });
    }

    public static void enqueueDialog(Class dialogClass, Bundle bundle) {
        sQueue.add(new Pair<>(dialogClass, bundle));
        tryShowDialog();
    }

    /**
     * Shows the next queued dialog when no dialog is showing or starting.
     */
    public static void tryShowDialog() {
        // With one dialog showing and two queued, each destroy shows the next, so they appear one
        // after another.
        if (sShowing.isEmpty() && sStarting.isEmpty()) {
            showDialog();
        }
    }

    /**
     * Starts the queue's head without checking what is showing. An empty queue does nothing.
     */
    public static void showDialog() {
        Pair<Class, Bundle> next = sQueue.poll();
        if (next != null) {
            sStarting.add(next.first);
            show(next.first, next.second);
        }
    }
}
