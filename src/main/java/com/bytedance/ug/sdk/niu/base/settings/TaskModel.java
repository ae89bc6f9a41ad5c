/*
 * Maps a task settings JSON object to three parts: a popup time window, a read section with
 * separate card and gold windows, and a list of named tasks with integer ids. Each part is created
 * in its field initializer, so when Gson builds the object through the implicit no-argument
 * constructor and a key is missing, the getter still returns an empty bean or empty list instead
 * of null. The time values are plain longs, and nothing here checks that a start comes before its
 * end.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskModel {
    @SerializedName("popup")
    private PopupBean popup = new PopupBean();
    @SerializedName("read")
    private ReadBean read = new ReadBean();
    @SerializedName("tasks")
    private List<TasksBean> tasks = new ArrayList<>();
    private JSONObject rawData;

    public PopupBean getPopup() {
        return popup;
    }

    public ReadBean getRead() {
        return read;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    /**
     * Stores the reference as given; passing null replaces the empty default, and later getters
     * then return null.
     */
    public void setPopup(PopupBean popup) {
        this.popup = popup;
    }

    public void setRead(ReadBean read) {
        this.read = read;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * Both bounds default to 0 when absent from the JSON, so an unset popup reads as a 0..0
     * window.
     */
    public static class PopupBean {
        @SerializedName("end_time_ms")
        private long end_time_ms;
        @SerializedName("start_time_ms")
        private long start_time_ms;

        public long getEnd_time_ms() {
            return end_time_ms;
        }

        public long getStart_time_ms() {
            return start_time_ms;
        }

        public void setEnd_time_ms(long end_time_ms) {
            this.end_time_ms = end_time_ms;
        }

        public void setStart_time_ms(long start_time_ms) {
            this.start_time_ms = start_time_ms;
        }
    }

    public static class ReadBean {
        @SerializedName("card_end_time_ms")
        private long card_end_time_ms;
        @SerializedName("card_start_time_ms")
        private long card_start_time_ms;
        @SerializedName("gold_end_time_ms")
        private long gold_end_time_ms;
        @SerializedName("gold_start_time_ms")
        private long gold_start_time_ms;

        public long getCard_end_time_ms() {
            return card_end_time_ms;
        }

        public long getCard_start_time_ms() {
            return card_start_time_ms;
        }

        public long getGold_end_time_ms() {
            return gold_end_time_ms;
        }

        public long getGold_start_time_ms() {
            return gold_start_time_ms;
        }

        public void setCard_end_time_ms(long card_end_time_ms) {
            this.card_end_time_ms = card_end_time_ms;
        }

        public void setCard_start_time_ms(long card_start_time_ms) {
            this.card_start_time_ms = card_start_time_ms;
        }

        public void setGold_end_time_ms(long gold_end_time_ms) {
            this.gold_end_time_ms = gold_end_time_ms;
        }

        public void setGold_start_time_ms(long gold_start_time_ms) {
            this.gold_start_time_ms = gold_start_time_ms;
        }
    }

    public static class TasksBean {
        @SerializedName("name")
        private String name;
        /**
         * Parsed as an int; a JSON value with a fraction or beyond the int range makes Gson throw
         * during parsing.
         */
        @SerializedName("task_id")
        private int task_id;

        public String getName() {
            return name;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }
    }
}
