/*
 * Holds a Gson-mapped payload of three parallel lists: ads, coupons and sponsors. Each element is
 * a plain bean whose JSON keys come from @SerializedName. All three bean types carry a sponsor_id
 * string field, but no code here relates entries to one another. The lists have no initializer, so
 * a key absent from the JSON leaves its getter returning null rather than an empty list.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SponsorModel {
    /**
     * Each list maps one top-level JSON array. Gson reads and writes the annotation value, not the
     * field name, so the field can be renamed without touching the JSON, while editing the string
     * changes the key.
     */
    @SerializedName("ad_info")
    private List<AdInfoBean> ad_info;
    @SerializedName("coupon_info")
    private List<CouponInfoBean> coupon_info;
    @SerializedName("sponsor_info")
    private List<SponsorInfoBean> sponsor_info;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * model.
     */
    public List<AdInfoBean> getAd_info() {
        return ad_info;
    }

    public List<CouponInfoBean> getCoupon_info() {
        return coupon_info;
    }

    public List<SponsorInfoBean> getSponsor_info() {
        return sponsor_info;
    }

    /**
     * Stores the reference as given; passing null makes the matching getter return null.
     */
    public void setAd_info(List<AdInfoBean> ad_info) {
        this.ad_info = ad_info;
    }

    public void setCoupon_info(List<CouponInfoBean> coupon_info) {
        this.coupon_info = coupon_info;
    }

    public void setSponsor_info(List<SponsorInfoBean> sponsor_info) {
        this.sponsor_info = sponsor_info;
    }

    /**
     * One ad entry in which every field is a String, ids included; Gson's string adapter also
     * accepts a JSON number here and keeps its text.
     */
    public static class AdInfoBean {
        @SerializedName("ad_id")
        private String ad_id;
        @SerializedName("ad_image_url")
        private String ad_image_url;
        @SerializedName("ad_schema")
        private String ad_schema;
        @SerializedName("ad_video_url")
        private String ad_video_url;
        @SerializedName("sponsor_id")
        private String sponsor_id;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_image_url() {
            return ad_image_url;
        }

        public String getAd_schema() {
            return ad_schema;
        }

        public String getAd_video_url() {
            return ad_video_url;
        }

        public String getSponsor_id() {
            return sponsor_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_image_url(String ad_image_url) {
            this.ad_image_url = ad_image_url;
        }

        public void setAd_schema(String ad_schema) {
            this.ad_schema = ad_schema;
        }

        public void setAd_video_url(String ad_video_url) {
            this.ad_video_url = ad_video_url;
        }

        public void setSponsor_id(String sponsor_id) {
            this.sponsor_id = sponsor_id;
        }
    }

    /**
     * One coupon entry; title and text are separate keys with no defaults, so a missing key leaves
     * that getter returning null.
     */
    public static class CouponInfoBean {
        @SerializedName("coupon_id")
        private String coupon_id;
        @SerializedName("icon_url")
        private String icon_url;
        @SerializedName("sponsor_id")
        private String sponsor_id;
        @SerializedName("text")
        private String text;
        @SerializedName("title")
        private String title;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getSponsor_id() {
            return sponsor_id;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setSponsor_id(String sponsor_id) {
            this.sponsor_id = sponsor_id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One sponsor entry; its link field uses the plain key "schema" rather than the ad bean's
     * "ad_schema", so the two classes cannot be merged without changing keys.
     */
    public static class SponsorInfoBean {
        @SerializedName("icon_url")
        private String icon_url;
        @SerializedName("name")
        private String name;
        @SerializedName("schema")
        private String schema;
        @SerializedName("sponsor_id")
        private String sponsor_id;

        public String getIcon_url() {
            return icon_url;
        }

        public String getName() {
            return name;
        }

        public String getSchema() {
            return schema;
        }

        public String getSponsor_id() {
            return sponsor_id;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }

        public void setSponsor_id(String sponsor_id) {
            this.sponsor_id = sponsor_id;
        }
    }
}
