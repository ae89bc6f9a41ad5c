package com.bytedance.ug.sdk.niu.bullet.api.initialize

import android.content.Context
import com.bytedance.sdk.bdlynx.base.BDLynxAppInfo
import com.bytedance.sdk.bdlynx.base.depend.BDLynxConfigService
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage

/**
 * The SDK's Lynx settings for BDLynx, which looks them up as BDLynxConfigService: no BDLynx apps
 * (the SDK's pages run in its bullet container), and hybrid reports unless the common settings
 * turn all Lynx monitors off. The settings give no default API switch and no JS report url.
 */
class NiuBDLynxConfigService : BDLynxConfigService {
    /**
     * An empty list, so BDLynx is given no apps of its own.
     */
    override fun getBDLynxApps(context: Context): List<BDLynxAppInfo> = emptyList()

    override fun isViewDefaultEnableApi(): Boolean? = null

    /**
     * Read from the common settings on every call, so a settings change applies to the next check.
     */
    override fun needHybridReport() = !NiuServerStorage.getCommonSettings().isDisable_all_lynx_monitor

    override fun getJSReportUrl(): String? = null
}
