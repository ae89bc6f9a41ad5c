/*
 * Carries one start/end time pair that Gson fills from the end_time and start_time keys and that
 * Android can pass between components as a Parcelable. writeToParcel writes endTime and then
 * startTime, and the Parcel constructor reads them back in that same order. Changing one order
 * without the other swaps the two values.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TaskTimeSetting implements Parcelable {
    public static final Creator<TaskTimeSetting> CREATOR = new Creator<TaskTimeSetting>() {
        @Override
        public TaskTimeSetting createFromParcel(Parcel in) {
            return new TaskTimeSetting(in);
        }

        @Override
        public TaskTimeSetting[] newArray(int size) {
            return new TaskTimeSetting[size];
        }
    };
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("start_time")
    private long startTime;

    public TaskTimeSetting() {
    }

    protected TaskTimeSetting(Parcel in) {
        endTime = in.readLong();
        startTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(endTime);
        dest.writeLong(startTime);
    }
}
