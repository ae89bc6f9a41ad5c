package com.bytedance.ug.sdk.niu.impl.preheat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reward: the reply of an acked settings popup, and what the gold and profit dialogs show. The
 * amount is in gold, or in cents of yuan.
 */
public class AckSettingsResult implements Parcelable {

    public int amount;

    public String unit;

    public String currency;

    public AckSettingsResult() {
    }

    protected AckSettingsResult(Parcel in) {
        // Reads in the order writeToParcel writes: amount, unit, currency. A field added to one
        // must go in the same place in the other.
        amount = in.readInt();
        unit = in.readString();
        currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeString(unit);
        dest.writeString(currency);
    }

    @Override
    public int describeContents() {
        // 0: no field holds a file descriptor.
        return 0;
    }

    public static final Creator<AckSettingsResult> CREATOR = new Creator<AckSettingsResult>() {
        @Override
        public AckSettingsResult createFromParcel(Parcel in) {
            return new AckSettingsResult(in);
        }

        @Override
        public AckSettingsResult[] newArray(int size) {
            return new AckSettingsResult[size];
        }
    };

    @Override
    public String toString() {
        return "AckSettingsResult{amount=" + amount + ", unit=" + unit + ", currency=" + currency + "}";
    }
}
