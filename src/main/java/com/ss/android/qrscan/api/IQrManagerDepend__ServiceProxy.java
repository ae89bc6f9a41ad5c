/*
 * Registers QrcodeManager as the implementation of IQrManagerDepend. collectService maps the
 * interface's qualified name to the implementing class name, and newInstance builds a fresh
 * QrcodeManager on each call.
 */
package com.ss.android.qrscan.api;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.ss.android.qrscan.barcodescanner.QrcodeManager;

import java.util.Map;

public class IQrManagerDepend__ServiceProxy implements IServiceProxy<IQrManagerDepend> {
    public void collectService(Map<String, String> map) {
        map.put("com.ss.android.qrscan.api.IQrManagerDepend", "com.ss.android.qrscan.barcodescanner.QrcodeManager");
    }

    @Override
    public IQrManagerDepend newInstance() {
        return new QrcodeManager();
    }
}
