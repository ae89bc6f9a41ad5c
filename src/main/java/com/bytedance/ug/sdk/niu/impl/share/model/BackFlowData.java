/*
 * Carries a share token's fields across a Parcel, from the share SDK's token dialog to the dialog
 * activity. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so a field added, removed or moved must change on both sides at once, or every later field
 * is read from the wrong bytes. isDouyinTask compares the token type with the constant below.
 */
package com.bytedance.ug.sdk.niu.impl.share.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A share token's info, carried from the share SDK's token dialog to the dialog activity.
 */
public class BackFlowData implements Parcelable {

    /**
     * The same type NiuShareInit registers for the reflux dialog, next to 34, 36 and 37.
     */
    public static final int TOKEN_TYPE_DOUYIN_TASK = 35;

    public int tokenType;
    public String title;
    public String desc;
    public String buttonText;
    public String openUrl;
    public long shareId;
    public int cardStatus;
    public int inviteMultiStatus;
    public int[] cardIds;
    public String showType;
    public String sharePlatform;
    public String shareStrategy;
    public long timeDelta;
    public String inviterData;
    public String douyinTaskToken;

    public BackFlowData() {
    }

    protected BackFlowData(Parcel in) {
        tokenType = in.readInt();
        title = in.readString();
        desc = in.readString();
        buttonText = in.readString();
        openUrl = in.readString();
        shareId = in.readLong();
        cardStatus = in.readInt();
        inviteMultiStatus = in.readInt();
        // createIntArray is the pair of writeIntArray; a null array is written as a length of -1
        // and comes back as null.
        cardIds = in.createIntArray();
        showType = in.readString();
        sharePlatform = in.readString();
        shareStrategy = in.readString();
        timeDelta = in.readLong();
        inviterData = in.readString();
        douyinTaskToken = in.readString();
    }

    public boolean isDouyinTask() {
        return tokenType == TOKEN_TYPE_DOUYIN_TASK;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tokenType);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(buttonText);
        dest.writeString(openUrl);
        dest.writeLong(shareId);
        dest.writeInt(cardStatus);
        dest.writeInt(inviteMultiStatus);
        dest.writeIntArray(cardIds);
        dest.writeString(showType);
        dest.writeString(sharePlatform);
        dest.writeString(shareStrategy);
        dest.writeLong(timeDelta);
        dest.writeString(inviterData);
        dest.writeString(douyinTaskToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the object from a Parcel; without it the
     * data cannot be read back.
     */
    public static final Creator<BackFlowData> CREATOR = new Creator<BackFlowData>() {
        @Override
        public BackFlowData createFromParcel(Parcel in) {
            return new BackFlowData(in);
        }

        @Override
        public BackFlowData[] newArray(int size) {
            return new BackFlowData[size];
        }
    };
}
