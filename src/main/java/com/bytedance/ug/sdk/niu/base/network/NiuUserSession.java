package com.bytedance.ug.sdk.niu.base.network;

import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;

/**
 * Values of the user's session with the campaign server. The settings version it expects is 0
 * while the server has told none. The act hash and niu base are kept in local storage; a union
 * login is known from the niu_union schema that carried it.
 */
public class NiuUserSession {

    private static final NiuUserSession INSTANCE = new NiuUserSession();

    /**
     * volatile, so a value set on one thread is seen by readers on other threads.
     */
    private volatile boolean mUnionLogin;

    public static NiuUserSession getInstance() {
        return INSTANCE;
    }

    public int getSettingsVersion() {
        // Always 0, whatever NiuServerStorage holds; NiuRequestHeaders sends the stored version
        // instead.
        return 0;
    }

    /**
     * Read from local storage on every call, so a newly stored hash is used at once.
     */
    public String getActHash() {
        return NiuLocalStorage.getNiuActHash();
    }

    public String getNiuBase() {
        return NiuLocalStorage.getNiuBase();
    }

    public boolean hasUnionLogin() {
        return mUnionLogin;
    }

    public void setUnionLogin(boolean unionLogin) {
        mUnionLogin = unionLogin;
    }
}
