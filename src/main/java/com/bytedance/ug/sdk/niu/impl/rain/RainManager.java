package com.bytedance.ug.sdk.niu.impl.rain;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.settings.RainModel;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;

import java.util.List;

/**
 * The red-packet rain schedule. Smallest form the SDK entry needs: it is told of account and
 * teen-mode changes, and whether a rain is still on.
 */
public class RainManager {

    private static final String TAG = "RainManager";

    private static final RainManager INSTANCE = new RainManager();

    public static RainManager getInstance() {
        return INSTANCE;
    }

    public void onAccountChanged(boolean isLogin) {
        NiuLogger.i(TAG, "account changed, login " + isLogin);
    }

    public void onTeenModeChanged(boolean isTeenMode) {
        NiuLogger.i(TAG, "teen mode " + isTeenMode);
    }

    /**
     * A rain's id is its index in the settings' rains; it is valid until its end time.
     */
    public boolean isRainValid(int rainId) {
        RainModel model = NiuServerStorage.getRainModel();
        List<RainModel.RainsBean> rains = model == null ? null : model.getRains();
        return rains != null && rainId >= 0 && rainId < rains.size()
                && rains.get(rainId).getEnd_time_ms() > NiuServerTime.getInstance().getServerTime();
    }
}
