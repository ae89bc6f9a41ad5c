package com.bytedance.ug.sdk.niu.impl.luckycat;

import android.net.Uri;

import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.settings.CommonSettings;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.impl.luckycat.cache.CachedFragmentManager;
import com.bytedance.ug.sdk.niu.impl.luckycat.ui.CachedMoneyFragment;
import com.bytedance.ug.sdk.niu.impl.utils.SchemaUtils;

/**
 * LuckyCat pages.
 */
public class LuckyCatPageHelper {

    private static final String TAG = "LuckyCatPageHelper";

    /**
     * While the common settings' domain auth is on, a webview schema opens only a url on one of its
     * domains (any url in debug, which skips the schema check).
     */
    public static class WebviewGuard {
        public static boolean shouldBlock(String schema) {
            CommonSettings settings = NiuServerStorage.getCommonSettings();
            // Nothing is blocked with no settings, no domain auth config, auth off, or the schema
            // check skipped.
            if (settings == null || settings.getDomainAuthConfig() == null
                    || !settings.getDomainAuthConfig().isEnableDomainAuth()
                    || AppConfig.getInstance().isSchemaCheckSkipped()) {
                return false;
            }
            // The url comes from the schema's url query parameter, and a schema without one is
            // blocked.
            String url = Uri.parse(schema).getQueryParameter("url");
            if (url != null && SchemaUtils.isAllowedUrl(url)) {
                return false;
            }
            NiuLogger.i(TAG, "webview blocked, url not allowed: " + url);
            return true;
        }
    }

    /**
     * The kept page in the host's task tab.
     */
    public static class Visibility {
        public static boolean isMainPageVisible() {
            CachedMoneyFragment fragment = CachedFragmentManager.getInstance().getCachedFragment();
            // False when no fragment is kept.
            return fragment != null && fragment.isSafeVisible();
        }
    }
}
