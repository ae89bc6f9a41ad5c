/*
 * Describes a list of lanterns that Gson fills from JSON. Each LanternBean carries a push set, a
 * task set, a time window and tab icon resources. The outer model starts with an empty list, so a
 * missing lanterns key still gives a non-null list, and each bean field defaults to null, 0 or 0L
 * when its key is absent. Nothing here validates URLs, schemas or the time window, so callers get
 * the values as parsed.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LanternModel {
    @SerializedName("lanterns")
    private List<LanternBean> lanterns = new ArrayList<>();

    public List<LanternBean> getLanterns() {
        return lanterns;
    }

    public void setLanterns(List<LanternBean> lanterns) {
        this.lanterns = lanterns;
    }

    /**
     * Plain bean with one getter and one setter per JSON key, filled by Gson or through the
     * setters below.
     */
    public static class LanternBean {
        /**
         * An int, so a missing key reads as 0 and cannot be told apart from an explicit 0.
         */
        @SerializedName("lantern_id")
        private int lantern_id;
        /**
         * The push_ fields and the task_ fields below form two parallel sets of image URL, title,
         * subtitle and schema, stored independently of each other.
         */
        @SerializedName("push_image_url")
        private String push_image_url;
        @SerializedName("push_title")
        private String push_title;
        @SerializedName("push_sub_title")
        private String push_sub_title;
        @SerializedName("push_schema")
        private String push_schema;

        @SerializedName("task_image_url")
        private String task_image_url;
        @SerializedName("task_title")
        private String task_title;
        @SerializedName("task_sub_title")
        private String task_sub_title;
        @SerializedName("task_schema")
        private String task_schema;

        /**
         * Both bounds are long millisecond values named by their keys. A missing bound becomes 0,
         * and nothing here keeps start_time_ms at or below end_time_ms.
         */
        @SerializedName("start_time_ms")
        private long start_time_ms;
        @SerializedName("end_time_ms")
        private long end_time_ms;

        /**
         * Tab resources, a static icon URL and a Lottie animation URL, each null when absent.
         */
        @SerializedName("tab_icon_url")
        private String tab_icon_url;
        @SerializedName("tab_lottie_url")
        private String tab_lottie_url;

        public long getEnd_time_ms() {
            return end_time_ms;
        }

        public int getLantern_id() {
            return lantern_id;
        }

        public String getPush_image_url() {
            return push_image_url;
        }

        public String getPush_schema() {
            return push_schema;
        }

        public String getPush_sub_title() {
            return push_sub_title;
        }

        public String getPush_title() {
            return push_title;
        }

        public long getStart_time_ms() {
            return start_time_ms;
        }

        public String getTab_icon_url() {
            return tab_icon_url;
        }

        public String getTab_lottie_url() {
            return tab_lottie_url;
        }

        public String getTask_image_url() {
            return task_image_url;
        }

        public String getTask_schema() {
            return task_schema;
        }

        public String getTask_sub_title() {
            return task_sub_title;
        }

        public String getTask_title() {
            return task_title;
        }

        /**
         * Stores the value as given, with no check against start_time_ms.
         */
        public void setEnd_time_ms(long end_time_ms) {
            this.end_time_ms = end_time_ms;
        }

        public void setLantern_id(int lantern_id) {
            this.lantern_id = lantern_id;
        }

        public void setPush_image_url(String push_image_url) {
            this.push_image_url = push_image_url;
        }

        public void setPush_schema(String push_schema) {
            this.push_schema = push_schema;
        }

        public void setPush_sub_title(String push_sub_title) {
            this.push_sub_title = push_sub_title;
        }

        public void setPush_title(String push_title) {
            this.push_title = push_title;
        }

        public void setStart_time_ms(long start_time_ms) {
            this.start_time_ms = start_time_ms;
        }

        public void setTab_icon_url(String tab_icon_url) {
            this.tab_icon_url = tab_icon_url;
        }

        public void setTab_lottie_url(String tab_lottie_url) {
            this.tab_lottie_url = tab_lottie_url;
        }

        public void setTask_image_url(String task_image_url) {
            this.task_image_url = task_image_url;
        }

        public void setTask_schema(String task_schema) {
            this.task_schema = task_schema;
        }

        public void setTask_sub_title(String task_sub_title) {
            this.task_sub_title = task_sub_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }
    }


}
