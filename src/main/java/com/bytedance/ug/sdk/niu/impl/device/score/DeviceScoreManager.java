package com.bytedance.ug.sdk.niu.impl.device.score;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.settings.HostAppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scores the device once a run, from its cores and its Java heap limit: one point a core and one
 * for each 256 MB, at most 10. The score and its parts are stored for the host to read.
 */
public class DeviceScoreManager {

    private static final String TAG = "DeviceScoreManager";

    private static final DeviceScoreManager INSTANCE = new DeviceScoreManager();

    private final AtomicBoolean mScored = new AtomicBoolean(false);

    public static DeviceScoreManager getInstance() {
        return INSTANCE;
    }

    public void startScoring() {
        // Only the first call scores. Later calls, from any thread, return at once.
        if (!mScored.compareAndSet(false, true)) {
            return;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        long memoryMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        // e.g. 8 cores and a 512 MB heap give 8 + 2 = 10; 4 cores and 384 MB give 5.5.
        float score = Math.min(10f, cores + memoryMb / 256f);
        HostAppConfig.setDeviceScore(score);
        try {
            // The score is stored first, so a JSON failure keeps the score but stores no perf
            // info.
            HostAppConfig.setDevicePerf(new JSONObject().put("cpu_cores", cores).put("max_memory_mb", memoryMb)
                    .put("score", score).toString());
        } catch (JSONException e) {
            NiuLogger.e(TAG, e.getMessage());
        }
        NiuLogger.d(TAG, "device score " + score);
    }

    public String getDevicePerfInfo() {
        return HostAppConfig.getDevicePerf();
    }
}
