package com.bytedance.ug.sdk.niu.base.status;

import com.bytedance.ug.sdk.niu.base.settings.NiuSettings;
import com.bytedance.ug.sdk.niu.base.settings.NiuSettingsManager;
import com.bytedance.ug.sdk.niu.base.settings.RainModel;

/**
 * Run-time status of the SDK.
 */
public class NiuSdkStatus {

    private static final NiuSdkStatus INSTANCE = new NiuSdkStatus();

    public static NiuSdkStatus getInstance() {
        return INSTANCE;
    }

    /**
     * The locally kept global ping data stands in for the settings only inside the window the rain
     * settings give.
     */
    public boolean isPingAvailable() {
        NiuSettings settings = NiuSettingsManager.getServerSettings();
        RainModel rain = settings == null ? null : settings.getRainModel();
        long now = System.currentTimeMillis();
        // Start is inclusive and end exclusive: start 1000 and end 2000 hold for now 1000 to 1999.
        // Without settings or a rain model, the ping is never used.
        return rain != null && rain.getGlobal_ping_start_ms() <= now && now < rain.getGlobal_ping_end_ms();
    }
}
