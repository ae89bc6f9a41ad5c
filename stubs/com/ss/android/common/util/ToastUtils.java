// Stand-in for the host app's ToastUtils: plain platform toasts, the icon shown left of the text.
package com.ss.android.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static Toast current;

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    public static void showLongToast(Context context, String text) {
        showToastWithDuration(context, text, null, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, null, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, Drawable icon) {
        showToastWithDuration(context, text, icon, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        showToastWithDuration(context, text, null, duration);
    }

    public static void showToastWithDuration(Context context, String text, Drawable icon, int duration) {
        cancel();
        current = Toast.makeText(context, text, duration);
        if (icon != null) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            current.setView(view);
        }
        current.show();
    }
}
