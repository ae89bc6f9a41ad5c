package com.bytedance.ug.sdk.niu.api.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.niu.api.callback.ILoginCallback;

/**
 * What the SDK asks of the host app while it runs: its account, its mode and its pages.
 */
public interface INiuHostDepend {
    /**
     * The signed-in user's id; empty when signed out.
     */
    String getUserId();

    /**
     * AppConfig gives 0 when no host depend is set; DeviceManager sends this value as aid.
     */
    int getAppId();

    boolean isTeenMode();

    /**
     * Whether the schema is one of the host's own.
     */
    boolean isSelfSchema(String schema);

    /**
     * Returns whether the host opened it; AppConfig gives false when there is no host depend.
     */
    boolean openSchema(Context context, String schema);

    void openTaskTab(Activity activity, String enterFrom);

    /**
     * Signs the user in from the activity, and tells the callback.
     */
    void login(Activity activity, String platform, String source, ILoginCallback callback);

    /**
     * Opens one of the host's panels over the activity, such as "appointment".
     */
    void openPanel(Activity activity, String panel);
}
