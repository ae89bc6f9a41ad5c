package com.bytedance.ug.sdk.niu.impl.share;

import android.app.Application;

import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.share.model.BackFlowData;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuMainPageRefluxDialog;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.ShareSdk;

/**
 * Sets up the share module: the share SDK asks the API host for a token's info and shows the token
 * dialog of its type, the card dialog for card shares, the reflux dialog for the rest.
 */
public class NiuShareInit {

    private static final NiuShareInit INSTANCE = new NiuShareInit();

    public static NiuShareInit getInstance() {
        return INSTANCE;
    }

    /**
     * Each call repeats ShareSdk.init and the registrations.
     */
    public void init(Application application) {
        NiuLogger.i("NiuShareInit", "init");
        ShareSdk.init(application, AppConfig.getInstance().getApiHost());
        // token types: 32 gives cards and 33 asks for them; 34 brings a user back to the main page,
        // 35 to a douyin task, 36 and 37 from an invite
        ShareSdk.registerTokenDialog(NiuRecognizeTokenDialog.class, 32, 33);
        // Type 35 is BackFlowData.TOKEN_TYPE_DOUYIN_TASK, which isDouyinTask checks; the others
        // are bare numbers.
        ShareSdk.registerTokenDialog(NiuMainPageRefluxDialog.class, 34, BackFlowData.TOKEN_TYPE_DOUYIN_TASK, 36, 37);
    }
}
