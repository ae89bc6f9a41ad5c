/*
 * Gson model for one cooling-list entry, mapping JSON "path" and "time" to path and coldTime. Both
 * fields are public and also have accessors.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

public class ColdPathInfo {
    @SerializedName("path")
    public String path;

    @SerializedName("time")
    public long coldTime;

    public long getColdTime() {
        return coldTime;
    }

    public String getPath() {
        return path;
    }

    public void setColdTime(long coldTime) {
        this.coldTime = coldTime;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
