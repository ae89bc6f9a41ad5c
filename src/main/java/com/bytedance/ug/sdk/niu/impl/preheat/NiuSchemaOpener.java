/*
 * Opens SDK schemas from dialog activities and runs the preheat request. open hands the schema to
 * NiuSDK and then finishes the calling activity, so the dialog closes behind the page it opened.
 * preheat asks the server for its popup asynchronously; a reply naming a task above zero shows
 * NiuRedPacketActivity with that task id, and a failure is only logged.
 */
package com.bytedance.ug.sdk.niu.impl.preheat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.network.ApiCallback;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.impl.dialog.DialogActivityManager;

import java.util.HashMap;

/**
 * Opens the SDK's pages: from a dialog, which then closes, and the preheat step once the common
 * params are there: the server's preheat popup opens the reward page of its task.
 */
public class NiuSchemaOpener {

    private static final String TAG = "NiuSchemaOpener";

    public static void open(Activity activity, String schema, String enterFrom) {
        NiuLogger.i(TAG, "open " + schema + ", enterFrom= " + enterFrom);
        NiuSDK.openSchema(activity, schema);
        // Finishing comes after openSchema, so the page is opened from the dialog before the
        // dialog goes away.
        activity.finish();
    }

    public static void preheat() {
        // The request carries no extra params: the map is empty.
        ApiServiceFactory.create(PreHeatApi.class).getPopupWindow(new HashMap<String, Boolean>())
                .enqueue(new ApiCallback<PopupWindowInfo>() {
                    @Override
                    public void onSuccess(@NonNull PopupWindowInfo info) {
                        NiuLogger.i(TAG, "preheat popup, task " + info.taskId);
                        // A reply without task_id leaves taskId at 0, so it shows nothing; only an
                        // id of 1 or more shows the dialog.
                        if (info.taskId > 0) {
                            Bundle bundle = new Bundle();
                            // The task id is the only thing the dialog gets, under its own extra
                            // key.
                            bundle.putInt(NiuRedPacketActivity.EXTRA_TASK_ID, info.taskId);
                            DialogActivityManager.show(NiuRedPacketActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable Throwable error, int errNo, @Nullable String errMsg) {
                        NiuLogger.i(TAG, "no preheat popup: " + errNo + " " + errMsg);
                    }
                });
    }
}
