package com.bytedance.ug.sdk.niu.impl.task;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of /niu/cards/get_cover/: whether the cards are all collected, the collection status,
 * and the cover of the card prize draw.
 */
public class CoverInfo {

    @SerializedName("completed")
    public boolean completed;

    @SerializedName("collection_status")
    public String collectionStatus;

    @SerializedName("cover_info")
    public CoverInfoBean coverInfoBean;

    @Override
    public String toString() {
        return "CoverInfo{completed=" + completed + ", collectionStatus=" + collectionStatus + ", coverInfoBean=" + coverInfoBean + "}";
    }

    /**
     * The cover of the card prize draw. Gson leaves title or sponsorId null when the reply does
     * not have that field.
     */
    public static class CoverInfoBean {

        @SerializedName("title")
        public String title;

        @SerializedName("sponsor_id")
        public String sponsorId;

        @Override
        public String toString() {
            return "CoverInfoBean{title=" + title + ", sponsorId=" + sponsorId + "}";
        }
    }
}
