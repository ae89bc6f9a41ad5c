package com.bytedance.ug.sdk.niu.impl.preheat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of /niu/task/ack/: what the reward page shows of an acked preheat task. An amount is in
 * gold, or in cents of yuan.
 */
public class RewardResult {

    @SerializedName("collect_text")
    public String collectText;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("title_text")
    public String titleText;

    @SerializedName("hint_text")
    public String hintText;

    /**
     * Null when the reply has no rewards.
     */
    @SerializedName("rewards")
    public List<Reward> rewards;

    @Override
    public String toString() {
        // Logs only the title and the rewards.
        return "RewardResult{titleText=" + titleText + ", rewards=" + rewards + "}";
    }

    public static class Reward {

        @SerializedName("reward_type")
        public String rewardType;

        /**
         * A float; a reward without amount reads as 0.
         */
        @SerializedName("amount")
        public float amount;

        @Override
        public String toString() {
            return "Reward{rewardType=" + rewardType + ", amount=" + amount + "}";
        }
    }
}
