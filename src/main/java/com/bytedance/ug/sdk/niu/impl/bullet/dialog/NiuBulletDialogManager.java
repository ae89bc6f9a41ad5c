package com.bytedance.ug.sdk.niu.impl.bullet.dialog;

import android.app.Activity;

/**
 * The dialog shown while the bullet plugin loads. Smallest form the SDK entry needs: no dialog,
 * and the page always opens.
 */
public class NiuBulletDialogManager {

    public void attach(Activity activity) {
    }

    public boolean shouldOpen() {
        return true;
    }

    public void dismiss() {
    }
}
