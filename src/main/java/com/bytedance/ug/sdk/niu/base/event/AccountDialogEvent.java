/*
 * Parcelable holder for an error code plus an optional title and content, so it can be written to
 * and rebuilt from a Parcel. The int-only constructor leaves title and content null until they are
 * set.
 */
package com.bytedance.ug.sdk.niu.base.event;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDialogEvent implements Parcelable {
    private int mErrorCode;
    private String mTitle;
    private String mContent;

    public AccountDialogEvent(int errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * Must read in the same order writeToParcel writes: int, title, content. Reordering either
     * side shifts every value read after the change.
     */
    protected AccountDialogEvent(Parcel in) {
        mErrorCode = in.readInt();
        mTitle = in.readString();
        mContent = in.readString();
    }

    /**
     * Used to rebuild instances from a Parcel; newArray returns a null-filled array of the given
     * size.
     */
    public static final Creator<AccountDialogEvent> CREATOR = new Creator<AccountDialogEvent>() {
        @Override
        public AccountDialogEvent createFromParcel(Parcel in) {
            return new AccountDialogEvent(in);
        }

        @Override
        public AccountDialogEvent[] newArray(int size) {
            return new AccountDialogEvent[size];
        }
    };

    public String getContent() {
        return mContent;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mErrorCode);
        dest.writeString(mTitle);
        dest.writeString(mContent);
    }
}
