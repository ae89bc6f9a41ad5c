/*
 * Service contract supplying the app info list for a Context, a boxed default view-enable flag, a
 * hybrid-report switch and a JS report URL.
 */
package com.bytedance.sdk.bdlynx.base.depend;

import android.content.Context;

import com.bytedance.bdp.bdpbase.service.IBdpService;
import com.bytedance.sdk.bdlynx.base.BDLynxAppInfo;

import java.util.List;

public interface BDLynxConfigService extends IBdpService {
    List<BDLynxAppInfo> getBDLynxApps(Context context);

    Boolean isViewDefaultEnableApi();

    boolean needHybridReport();

    String getJSReportUrl();
}
