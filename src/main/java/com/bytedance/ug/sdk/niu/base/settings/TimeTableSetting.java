/*
 * Holds an activity schedule as millisecond timestamps, read by Gson from the keys in
 * @SerializedName and passed between Android components as a Parcelable. Most windows are two long
 * fields, a start and an end. The peak windows come both as a raw JsonArray and as a typed list of
 * PeakTimeListBean, and settlement times are a raw JsonArray. A Parcel stores values without
 * names, so writeToParcel and the Parcel constructor must name fields in the same order. Only the
 * fields those two methods name cross a parcel; the rest take their defaults, 0 or null, in the
 * copy.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimeTableSetting implements Parcelable {

    public static final Creator<TimeTableSetting> CREATOR = new Creator<TimeTableSetting>() {
        @Override
        public TimeTableSetting createFromParcel(Parcel in) {
            return new TimeTableSetting(in);
        }

        @Override
        public TimeTableSetting[] newArray(int size) {
            return new TimeTableSetting[size];
        }
    };

    /**
     * Every long here defaults to 0 when its key is missing from the JSON, so 0 is what an unset
     * time looks like.
     */
    @SerializedName("card_end_time_ms")
    private long card_end_time_ms;
    @SerializedName("card_start_time_ms")
    private long card_start_time_ms;
    @SerializedName("fuqi_end_time_ms")
    private long fuqi_end_time_ms;
    @SerializedName("fuqi_start_time_ms")
    private long fuqi_start_time_ms;
    @SerializedName("open_card_time_ms")
    private long open_card_time_ms;
    @SerializedName("preheat_end_time_ms")
    private long preheat_end_time_ms;
    @SerializedName("preheat_start_time_ms")
    private long preheat_start_time_ms;
    /**
     * Kept as an untyped JsonArray, so callers must read its elements themselves.
     */
    @SerializedName("peak_time")
    private JsonArray peakTime; //波峰波谷时间
    @SerializedName("settlement_time")
    private JsonArray settlementTime; // 结算时间
    /**
     * Typed peak windows, one PeakTimeListBean per start/end pair; this is the peak data that
     * crosses a Parcel.
     */
    @SerializedName("peak_time_list")
    private List<PeakTimeListBean> peak_time_list;
    @SerializedName("activity_start_time_ms")
    private long activity_start_time_ms;
    @SerializedName("activity_end_time_ms")
    private long activity_end_time_ms;
    @SerializedName("disable_show_income_time_ms")
    private long disable_show_income_time_ms;
    @SerializedName("rain_start_time_ms")
    private long rainStartTimeMs;
    @SerializedName("rain_end_time_ms")
    private long rainEndTimeMs;

    @SerializedName("gold_start_time_ms")
    private long gold_start_time_ms;
    @SerializedName("gold_end_time_ms")
    private long gold_end_time_ms;

    /**
     * Starts the typed list empty, so an object Gson builds without a peak_time_list key returns
     * an empty list rather than null. An explicit JSON null still replaces it with null.
     */
    public TimeTableSetting() {
        peak_time_list = new ArrayList<>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: seven longs, the typed list, then five
     * longs. createTypedArrayList returns null when a null list was written, so unlike the
     * no-argument constructor this path can leave peak_time_list null.
     */
    protected TimeTableSetting(Parcel in) {
        card_end_time_ms = in.readLong();
        card_start_time_ms = in.readLong();
        fuqi_end_time_ms = in.readLong();
        fuqi_start_time_ms = in.readLong();
        open_card_time_ms = in.readLong();
        preheat_end_time_ms = in.readLong();
        preheat_start_time_ms = in.readLong();
        // Must sit between the preheat and activity reads to match where writeToParcel puts the
        // list; moving it shifts every later long by one slot.
        peak_time_list = in.createTypedArrayList(PeakTimeListBean.CREATOR);
        activity_start_time_ms = in.readLong();
        activity_end_time_ms = in.readLong();
        disable_show_income_time_ms = in.readLong();
        gold_start_time_ms = in.readLong();
        gold_end_time_ms = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getActivity_end_time_ms() {
        return activity_end_time_ms;
    }

    public long getActivity_start_time_ms() {
        return activity_start_time_ms;
    }

    public long getCard_end_time_ms() {
        return card_end_time_ms;
    }

    public long getCard_start_time_ms() {
        return card_start_time_ms;
    }

    public long getDisable_show_income_time_ms() {
        return disable_show_income_time_ms;
    }

    public long getFuqi_end_time_ms() {
        return fuqi_end_time_ms;
    }

    public long getFuqi_start_time_ms() {
        return fuqi_start_time_ms;
    }

    public long getOpen_card_time_ms() {
        return open_card_time_ms;
    }

    /**
     * Returns the live JsonArray, so edits by the caller change this object's state.
     */
    public JsonArray getPeakTime() {
        return peakTime;
    }

    /**
     * Returns the list itself; a caller that adds to it changes this setting and what a later
     * writeToParcel sends.
     */
    public List<PeakTimeListBean> getPeak_time_list() {
        return peak_time_list;
    }

    public long getPreheat_end_time_ms() {
        return preheat_end_time_ms;
    }

    public long getPreheat_start_time_ms() {
        return preheat_start_time_ms;
    }

    public long getRainEndTimeMs() {
        return rainEndTimeMs;
    }

    public long getRainStartTimeMs() {
        return rainStartTimeMs;
    }

    public JsonArray getSettlementTime() {
        return settlementTime;
    }

    public void setActivity_end_time_ms(long activity_end_time_ms) {
        this.activity_end_time_ms = activity_end_time_ms;
    }

    public void setActivity_start_time_ms(long activity_start_time_ms) {
        this.activity_start_time_ms = activity_start_time_ms;
    }

    public void setCard_end_time_ms(long card_end_time_ms) {
        this.card_end_time_ms = card_end_time_ms;
    }

    public void setCard_start_time_ms(long card_start_time_ms) {
        this.card_start_time_ms = card_start_time_ms;
    }

    public void setDisable_show_income_time_ms(long disable_show_income_time_ms) {
        this.disable_show_income_time_ms = disable_show_income_time_ms;
    }

    public void setFuqi_end_time_ms(long fuqi_end_time_ms) {
        this.fuqi_end_time_ms = fuqi_end_time_ms;
    }

    public void setFuqi_start_time_ms(long fuqi_start_time_ms) {
        this.fuqi_start_time_ms = fuqi_start_time_ms;
    }

    public long getGold_end_time_ms() {
        return gold_end_time_ms;
    }

    public long getGold_start_time_ms() {
        return gold_start_time_ms;
    }

    public void setGold_end_time_ms(long gold_end_time_ms) {
        this.gold_end_time_ms = gold_end_time_ms;
    }

    public void setGold_start_time_ms(long gold_start_time_ms) {
        this.gold_start_time_ms = gold_start_time_ms;
    }

    public void setOpen_card_time_ms(long open_card_time_ms) {
        this.open_card_time_ms = open_card_time_ms;
    }

    public void setPeakTime(JsonArray peakTime) {
        this.peakTime = peakTime;
    }

    public void setPeak_time_list(List<PeakTimeListBean> peak_time_list) {
        this.peak_time_list = peak_time_list;
    }

    public void setPreheat_end_time_ms(long preheat_end_time_ms) {
        this.preheat_end_time_ms = preheat_end_time_ms;
    }

    public void setPreheat_start_time_ms(long preheat_start_time_ms) {
        this.preheat_start_time_ms = preheat_start_time_ms;
    }

    public void setRainEndTimeMs(long rainEndTimeMs) {
        this.rainEndTimeMs = rainEndTimeMs;
    }

    public void setRainStartTimeMs(long rainStartTimeMs) {
        this.rainStartTimeMs = rainStartTimeMs;
    }

    public void setSettlementTime(JsonArray settlementTime) {
        this.settlementTime = settlementTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(card_end_time_ms);
        dest.writeLong(card_start_time_ms);
        dest.writeLong(fuqi_end_time_ms);
        dest.writeLong(fuqi_start_time_ms);
        dest.writeLong(open_card_time_ms);
        dest.writeLong(preheat_end_time_ms);
        dest.writeLong(preheat_start_time_ms);
        // writeTypedList records the size and then each element through
        // PeakTimeListBean.writeToParcel, or a marker for a null list, which createTypedArrayList
        // reads back.
        dest.writeTypedList(peak_time_list);
        dest.writeLong(activity_start_time_ms);
        dest.writeLong(activity_end_time_ms);
        dest.writeLong(disable_show_income_time_ms);
        dest.writeLong(gold_start_time_ms);
        dest.writeLong(gold_end_time_ms);
    }

    /**
     * One peak window as a start/end pair, parceled end first and then start, matching its Parcel
     * constructor.
     */
    public static class PeakTimeListBean implements Parcelable {

        /**
         * The outer Parcel constructor passes this to createTypedArrayList to rebuild each element
         * of peak_time_list.
         */
        public static final Creator<PeakTimeListBean> CREATOR = new Creator<PeakTimeListBean>() {
            @Override
            public PeakTimeListBean createFromParcel(Parcel in) {
                return new PeakTimeListBean(in);
            }

            @Override
            public PeakTimeListBean[] newArray(int size) {
                return new PeakTimeListBean[size];
            }
        };

        @SerializedName("peak_end_time_ms")
        private long peak_end_time_ms;
        @SerializedName("peak_start_time_ms")
        private long peak_start_time_ms;

        /**
         * Used by Gson and by code that builds windows directly; both longs start at 0.
         */
        public PeakTimeListBean() {

        }

        protected PeakTimeListBean(Parcel in) {
            peak_end_time_ms = in.readLong();
            peak_start_time_ms = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public long getPeak_end_time_ms() {
            return peak_end_time_ms;
        }

        public long getPeak_start_time_ms() {
            return peak_start_time_ms;
        }

        public void setPeak_end_time_ms(long peak_end_time_ms) {
            this.peak_end_time_ms = peak_end_time_ms;
        }

        public void setPeak_start_time_ms(long peak_start_time_ms) {
            this.peak_start_time_ms = peak_start_time_ms;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(peak_end_time_ms);
            dest.writeLong(peak_start_time_ms);
        }
    }
}
