package com.belnevio.read;

import android.app.Activity;

import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.api.model.NiuShareTokenType;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * The share tokens of the campaign server's data, handed to the SDK as copied text, and the
 * dialogs they open.
 */
abstract class ShareTestSupport extends DialogTestSupport {

    @Before
    public void start() throws InterruptedException {
        // Tokens are handed over only after init finishes, since parsing depends on the SDK being
        // on.
        startCampaign();
        await(NiuSDK::isNiuSDKInited);
    }

    @After
    public void destroyDialogs() {
        destroyFinished(true);
    }

    /** Hands the SDK a text with the token, and opens the token's dialog. */
    static <T extends Activity> T token(String token, Class<T> dialog) throws InterruptedException {
        destroyFinished(false);
        started(Activity.class);
        // A text token is the token between two percent signs inside the copied text.
        NiuSDK.parseTextToken("复制口令%" + token + "%打开App", NiuShareTokenType.TEXT);
        return awaitStarted(dialog);
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
