// Stand-in for the LuckyCat web SDK's browser fragment: a support Fragment whose WebView loads the
// URL of its "bundle_url" argument; a failed load shows an error text, and bridge events are logged.
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ug.sdk.luckycat.impl.model.PageLoadReason;

import org.json.JSONObject;

public class LuckyCatBrowserFragment extends Fragment {

    private static final String TAG = "LuckyCatBrowser";

    protected WebView mWebView;

    protected String mUrl;

    protected RelativeLayout mRootView;

    protected BridgeAdapter mBridgeAdapter = new BridgeAdapter();

    private TextView mErrorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUrl = getArguments() == null ? null : getArguments().getString("bundle_url");
        mRootView = new RelativeLayout(getContext());
        mWebView = new WebView(getContext());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorView(view, errorCode);
            }
        });
        mRootView.addView(mWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(mUrl)) {
            loadUrl(mUrl, PageLoadReason.FIRST_LOAD);
        }
        return mRootView;
    }

    public void loadUrl(String url, PageLoadReason reason) {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        mWebView.loadUrl(filterUrl(url, reason));
    }

    public String filterUrl(String url, PageLoadReason reason) {
        return url;
    }

    public String getCurUrl() {
        return mWebView == null ? mUrl : mWebView.getUrl();
    }

    public void showErrorView(WebView webView, int errorCode) {
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            mErrorView.setGravity(Gravity.CENTER);
            mRootView.addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mErrorView.setText("Page not loaded (" + errorCode + ")");
        mErrorView.setVisibility(View.VISIBLE);
    }

    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void onPageVisible() {
        Log.i(TAG, "page visible " + getCurUrl());
    }

    public void onPageInvisible() {
        Log.i(TAG, "page invisible " + getCurUrl());
    }

    public boolean setSendJsBridge() {
        return true;
    }

    /**
     * True when a subclass takes over the page's close.
     */
    public boolean interceptClose() {
        return false;
    }

    /**
     * Sends events to the page's JS bridge.
     */
    public static class BridgeAdapter {
        public void sendEvent(String event, JSONObject data) {
            Log.i(TAG, "js event " + event + " " + data);
        }
    }
}
