package com.bytedance.ug.sdk.niu.impl.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.settings.CommonSettings;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * The SDK's schemas. A proxy schema, sslocal://niu2021/proxy?settings_key=K&url_params=P, stands
 * for the entrance K of the common settings, with the params P added to it (to its url param
 * when it has one, as a page's own params).
 */
public class SchemaUtils {

    private static final String HOST_NIU = "niu2021";

    private static boolean isNiuSchema(Uri uri, String path) {
        // The scheme is not checked: any schema with host niu2021 and exactly this path matches.
        return HOST_NIU.equals(uri.getHost()) && path.equals(uri.getPath());
    }

    private static boolean isProxySchema(String schema, String settingsKey) {
        // A schema without settings_key never matches, since the key is compared to a null
        // parameter.
        return isProxySchema(schema) && settingsKey.equals(Uri.parse(schema).getQueryParameter("settings_key"));
    }

    public static boolean isProxySchema(String schema) {
        return !TextUtils.isEmpty(schema) && isNiuSchema(Uri.parse(schema), "/proxy");
    }

    /**
     * The main page's proxy, where a logged-out user is sent.
     */
    public static boolean isTargetProxySchema(String schema) {
        return isProxySchema(schema, "main");
    }

    public static boolean isWalletSchema(String schema) {
        return isProxySchema(schema, "wallet");
    }

    public static boolean isProfitSchema(String schema) {
        return isProxySchema(schema, "profits");
    }

    public static boolean canChangeTaskTab(String schema) {
        return !TextUtils.isEmpty(schema) && isNiuSchema(Uri.parse(schema), "/task_tab");
    }

    /**
     * The entrance a proxy schema stands for; the schema itself when the settings have none.
     */
    public static String toNormalSchema(String schema) {
        Uri proxy = Uri.parse(schema);
        CommonSettings settings = NiuServerStorage.getCommonSettings();
        String key = proxy.getQueryParameter("settings_key");
        // No settings, no settings_key, or an entrance that is not a string all fall back to the
        // proxy schema itself.
        JsonElement entrance = settings == null || key == null ? null : settings.getEntrance().get(key);
        if (entrance == null || !entrance.isJsonPrimitive()) {
            return schema;
        }
        Uri target = Uri.parse(entrance.getAsString());
        String urlParams = proxy.getQueryParameter("url_params");
        if (TextUtils.isEmpty(urlParams)) {
            // Without url_params the entrance is returned as configured.
            return target.toString();
        }
        String url = target.getQueryParameter("url");
        // An entrance without a url param takes the params on its own query.
        if (url == null) {
            return appendParams(target, urlParams);
        }
        // The query is rebuilt name by name so that only url changes. A name repeated in the
        // entrance keeps just its first value, once.
        Uri.Builder builder = target.buildUpon().clearQuery();
        for (String name : target.getQueryParameterNames()) {
            // For example, url=/page?x=1 with url_params "a=1" becomes url=/page?x=1&a=1, encoded
            // again as one parameter.
            builder.appendQueryParameter(name, "url".equals(name) ? appendParams(Uri.parse(url), urlParams)
                    : target.getQueryParameter(name));
        }
        return builder.build().toString();
    }

    private static String appendParams(Uri uri, String params) {
        Uri.Builder builder = uri.buildUpon();
        // The "?" prefix lets the params parse as a query. Names are appended, not replaced, so a
        // name already on the uri appears twice.
        Uri query = Uri.parse("?" + params);
        for (String name : query.getQueryParameterNames()) {
            builder.appendQueryParameter(name, query.getQueryParameter(name));
        }
        return builder.build().toString();
    }

    /**
     * Opens the schema through the SDK from the top activity; nothing for an empty schema.
     */
    public static void openSchema(String schema) {
        openSchema(LifeCycleManager.getInstance().getTopActivity(), schema);
    }

    /**
     * Opens the schema through the SDK from the activity, or the app without one.
     */
    public static void openSchema(Activity activity, String schema) {
        if (!TextUtils.isEmpty(schema)) {
            // Without an activity the app's context is used.
            NiuSDK.openSchema(activity != null ? activity : AppConfig.getInstance().getContext(), schema);
        }
    }

    /**
     * A URL on a domain of the common settings' domain_auth_config, or below one.
     */
    public static boolean isAllowedUrl(String url) {
        CommonSettings settings = NiuServerStorage.getCommonSettings();
        // No settings, no domain list or no host means nothing is allowed.
        String host = Uri.parse(url).getHost();
        List<String> domains = settings == null || settings.getDomainAuthConfig() == null ? null
                : settings.getDomainAuthConfig().getDomainList();
        if (host == null || domains == null) {
            return false;
        }
        for (String domain : domains) {
            // Whole labels only: for domain "a.com", "x.a.com" passes but "xa.com" does not.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
