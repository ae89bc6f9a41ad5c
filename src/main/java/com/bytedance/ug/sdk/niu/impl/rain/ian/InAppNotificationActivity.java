/*
 * Dialog-style activity whose content layout id is 0 and whose view and data setup hooks from
 * BaseDialogActivity are left empty.
 */
package com.bytedance.ug.sdk.niu.impl.rain.ian;

import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;

/**
 * app内通知 dialog样式对应activity
 */
public class InAppNotificationActivity extends BaseDialogActivity {

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
