package com.bytedance.ug.sdk.niu.api.bullet;

/**
 * The host's services for bullet pages, given in NiuSDKConfig. A page opens only with the common
 * depend; the UI depend may be null.
 */
public interface INiuBulletDepend {
    CommonDepend provideCommonDepend();

    UiDepend provideUiDepend();

    interface CommonDepend {
        /**
         * The pages of a debuggable host show a debug tag that opens their resource info.
         */
        boolean isDebuggable();
    }

    /**
     * Only its loading delay is asked for. A page that loads sooner than the delay never shows its
     * loading view.
     */
    interface UiDepend {
        /**
         * How long a page loads before its loading view shows.
         */
        long getLoadingViewDelayShowMs();
    }
}
