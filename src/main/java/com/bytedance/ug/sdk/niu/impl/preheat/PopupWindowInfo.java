package com.bytedance.ug.sdk.niu.impl.preheat;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of /niu/task/popup_windows/: the preheat popup, by the id of its task, which the
 * reward page acks.
 */
public class PopupWindowInfo {

    /**
     * An int, so a reply without task_id reads as 0, which preheat treats as no popup.
     */
    @SerializedName("task_id")
    public int taskId;
}
