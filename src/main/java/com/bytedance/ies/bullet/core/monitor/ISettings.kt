/*
 * Declares the settings a monitoring host supplies: WebView flags, an SDK config string, URL and
 * whitelist lists, optional virtual AID and biz values, and three monitor config objects.
 * DefaultSettings gives every member a switched-off value, so a subclass overrides only what it
 * needs. Its three config getters build a new anonymous object on each call. In each object the
 * report flags it overrides return false, while isEnabled reads one shared field.
 */
package com.bytedance.ies.bullet.core.monitor

interface ISettings {

    fun isTTWebView(): Boolean

    fun getSlardarSdkConfig(): String

    fun getCacheUrls(): List<String>

    fun getVirtualAID(): String?

    fun getWebViewType(): String

    fun getMonitorConfig(): MonitorConfig

    fun getLynxMonitorConfig(): LynxMonitorConfig

    fun getRnMonitorConfig(): RnMonitorConfig

    fun enableBlankScreenMonitor(): Boolean

    fun enableRnPerformanceMonitor(): Boolean

    fun enableTouchRecord(): Boolean

    fun enableStaticResourceReport(): Boolean

    fun getStaticResourceReportWhiteList(): List<String>

    fun getPerformanceMonitorWhiteList(): List<String>

    fun getBiz(): String?

    object SettingsHelper {

        // @JvmStatic lets Java call this directly on SettingsHelper without going through
        // INSTANCE. The body returns an empty string, never null, unlike
        // DefaultSettings.getVirtualAID.
        @JvmStatic
        fun getVirtualAid(settings: ISettings): String? {
            return ""
        }
    }

    /**
     * Abstract although every ISettings member has a body here, so it can't be instantiated
     * directly; a subclass or anonymous object overrides only the settings it needs.
     */
    abstract class DefaultSettings : ISettings {

        /**
         * Null here, while the other string getters return empty strings, so callers of
         * getVirtualAID must handle both.
         */
        override fun getVirtualAID(): String? {
            return null
        }

        /**
         * Read by isEnabled in all three config objects below, so each config reports itself
         * enabled even though every flag it overrides returns false.
         */
        private val enabled = true

        override fun isTTWebView(): Boolean {
            return false
        }

        override fun getSlardarSdkConfig(): String {
            return ""
        }

        /**
         * Each call returns a new, separate empty list.
         */
        override fun getCacheUrls(): List<String> {
            return ArrayList()
        }

        override fun getWebViewType(): String {
            return ""
        }

        /**
         * enableMainFrameError and enableLoadLatestPageData are not overridden here, so they keep
         * the interface default of true.
         */
        override fun getMonitorConfig(): MonitorConfig {
            return object : MonitorConfig {
                override fun enableFetchReport(): Boolean {
                    return false
                }

                override fun needInjectBrowser(): Boolean {
                    return false
                }

                override fun enableJsbReport(): Boolean {
                    return false
                }

                override fun enablePerformanceReport(): Boolean {
                    return false
                }

                override fun enableBlankScreenMonitor(): Boolean {
                    return false
                }

                override fun enableMonitorSdkReport(): Boolean {
                    return false
                }

                override fun isEnabled(): Boolean {
                    return enabled
                }
            }
        }

        /**
         * Same shape as getMonitorConfig but without needInjectBrowser, which LynxMonitorConfig
         * doesn't declare.
         */
        override fun getLynxMonitorConfig(): LynxMonitorConfig {
            return object : LynxMonitorConfig {
                override fun enableFetchReport(): Boolean {
                    return false
                }

                override fun enableJsbReport(): Boolean {
                    return false
                }

                override fun enablePerformanceReport(): Boolean {
                    return false
                }

                override fun enableBlankScreenMonitor(): Boolean {
                    return false
                }

                override fun enableMonitorSdkReport(): Boolean {
                    return false
                }

                override fun isEnabled(): Boolean {
                    return enabled
                }
            }
        }

        override fun getRnMonitorConfig(): RnMonitorConfig {
            return object : RnMonitorConfig {
                override fun enableFetchReport(): Boolean {
                    return false
                }

                override fun enableJsbReport(): Boolean {
                    return false
                }

                override fun enablePerformanceReport(): Boolean {
                    return false
                }

                override fun enableBlankScreenMonitor(): Boolean {
                    return false
                }

                override fun enableMonitorSdkReport(): Boolean {
                    return false
                }

                override fun isEnabled(): Boolean {
                    return enabled
                }
            }
        }

        override fun enableBlankScreenMonitor(): Boolean {
            return false
        }

        override fun enableRnPerformanceMonitor(): Boolean {
            return false
        }

        override fun enableTouchRecord(): Boolean {
            return false
        }

        override fun enableStaticResourceReport(): Boolean {
            return false
        }

        override fun getStaticResourceReportWhiteList(): List<String> {
            return ArrayList()
        }

        override fun getPerformanceMonitorWhiteList(): List<String> {
            return ArrayList()
        }

        /**
         * Narrows the return type from String? to String, so code holding a DefaultSettings
         * reference gets a non-null value.
         */
        override fun getBiz(): String {
            return ""
        }
    }
}
