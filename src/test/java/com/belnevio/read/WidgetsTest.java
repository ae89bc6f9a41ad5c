/*
 * Draws the first app logo of NiuProfitDailyDialog into a bitmap and checks the middle pixel of
 * its left edge against the niu_FFD6B1 color resource, which shows the round-corner view painted
 * its border there. The served settings lose their popup entry before the class runs.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.preheat.AckSettingsResult;
import com.bytedance.ug.sdk.niu.impl.task.NiuProfitDailyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make Canvas produce real pixels, so getPixel reads what the view painted.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(data -> settings(data).remove("popup"));
    }

    @Test
    public void roundCornerImageViewDrawsTheBorderOfAnAppLogo() {
        startCampaign();
        NiuProfitDailyDialog dialog = open(NiuProfitDailyDialog.class, new Intent().putExtra(NiuProfitDailyDialog.GOLD_REWARD_EXTRA, new AckSettingsResult()));
        View logo = dialog.findViewById(R.id.iv_app_logo_1);
        Bitmap bitmap = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
        logo.draw(new Canvas(bitmap));
        assertEquals(dialog.getResources().getColor(R.color.niu_FFD6B1), bitmap.getPixel(0, logo.getHeight() / 2));
    }
}
