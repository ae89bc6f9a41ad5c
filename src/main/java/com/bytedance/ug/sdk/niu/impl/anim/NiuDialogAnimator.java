package com.bytedance.ug.sdk.niu.impl.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

/**
 * The dialogs' content animations: it scales and fades in, and out before the dialog goes on.
 */
public class NiuDialogAnimator {

    private static final long DURATION_MS = 200L;

    /**
     * Content enters and leaves at 80% size and grows to full size over 200 ms.
     */
    private static final float SMALL_SCALE = 0.8f;

    public static void playEnterAnimation(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(0f);
        view.setScaleX(SMALL_SCALE);
        view.setScaleY(SMALL_SCALE);
        // view.animate() hands back the view's one animator, so this clears any exit listener left
        // on it, which would otherwise finish the activity again.
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION_MS).setListener(null).start();
    }

    /**
     * The listener always gets onAnimationEnd, at once when there is no view.
     */
    public static void playExitAnimation(View view, AnimatorListenerAdapter listener) {
        if (view == null) {
            listener.onAnimationEnd(null);
            return;
        }
        view.animate().alpha(0f).scaleX(SMALL_SCALE).scaleY(SMALL_SCALE).setDuration(DURATION_MS).setListener(listener).start();
    }

    /**
     * The activity finishes only once the exit animation ends, or at once when there is no view.
     */
    public static void finishWithAnimation(final Activity activity, View view) {
        playExitAnimation(view, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
            }
        });
    }
}
