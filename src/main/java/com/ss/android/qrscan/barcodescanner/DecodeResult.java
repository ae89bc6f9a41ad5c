/*
 * Carries a ScanResult's decoded text across a Parcel, writing and reading only that one string,
 * so it can travel in an Intent.
 */
package com.ss.android.qrscan.barcodescanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.qrscan.api.ScanResult;

/**
 * Result of the scanner's decoders, carried in the activity result.
 */
public class DecodeResult extends ScanResult implements Parcelable {

    public static final Creator<DecodeResult> CREATOR = new Creator<DecodeResult>() {
        @Override
        public DecodeResult createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel; a null text comes back as
            // null.
            return new DecodeResult(in.readString());
        }

        @Override
        public DecodeResult[] newArray(int size) {
            return new DecodeResult[size];
        }
    };

    public DecodeResult(String text) {
        super(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
