package com.bytedance.ug.sdk.niu.api.callback;

/**
 * The result of the host's sign-in.
 */
public interface ILoginCallback {
    void loginSuccess();

    /**
     * code and message describe why the host's sign-in failed.
     */
    void loginFailed(int code, String message);
}
