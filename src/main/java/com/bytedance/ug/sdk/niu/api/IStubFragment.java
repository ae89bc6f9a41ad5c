package com.bytedance.ug.sdk.niu.api;

/**
 * The page that NiuSDK.getStubFragment hands the host for its task tab.
 */
public interface IStubFragment {

    /**
     * The URL the page shows.
     */
    String getRealFragmentUrl();
}
