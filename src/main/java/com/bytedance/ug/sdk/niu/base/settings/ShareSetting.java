/*
 * Gson-bound holder for two int values read from "video_water_mark_start_time" and
 * "video_water_mark_end_time"; the Java field names differ from these keys, and each value is 0
 * when its key is missing.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

public class ShareSetting {


    @SerializedName("video_water_mark_end_time")
    private int videoWaterMarkEndTime;
    @SerializedName("video_water_mark_start_time")
    private int videoWaterMarkStartTime;

    public int getVideoWaterMarkEndTime() {
        return videoWaterMarkEndTime;
    }

    public int getVideoWaterMarkStartTime() {
        return videoWaterMarkStartTime;
    }

    public void setVideoWaterMarkEndTime(int videoWaterMarkEndTime) {
        this.videoWaterMarkEndTime = videoWaterMarkEndTime;
    }

    public void setVideoWaterMarkStartTime(int videoWaterMarkStartTime) {
        this.videoWaterMarkStartTime = videoWaterMarkStartTime;
    }
}
