// Stand-in for the share SDK's token dialog type: the dialog an app registers for a kind of token.
package com.bytedance.ug.sdk.share.api.ui;

import com.bytedance.ug.sdk.share.api.entity.TokenInfoBean;

public interface IRecognizeTokenDialog {

    void initTokenDialog(TokenInfoBean tokenInfo, ITokenDialogCallback callback);

    void show();

    void dismiss();

    boolean isShowing();

    /** What the dialog may tell the share SDK back; the campaign's dialogs tell it nothing. */
    interface ITokenDialogCallback {
    }
}
