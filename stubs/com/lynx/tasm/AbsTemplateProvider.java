/*
 * Stand-in for the Lynx renderer's template provider (com.lynx.tasm): loads a template by url.
 */
package com.lynx.tasm;

public abstract class AbsTemplateProvider {
    public interface Callback {
        void onSuccess(byte[] template);

        void onFailed(String msg);
    }

    public abstract void loadTemplate(String url, Callback callback);
}
