/*
 * Keeps a LuckyCat browser fragment alive across hide/show toggles. It pauses the WebView when
 * hidden and resumes it when shown, using delayed main-thread callbacks that notify
 * NiuConfigManager and send a niuSecondaryPageShow bridge event. fragmentHidden feeds
 * isSafeVisible, which gates the superclass visibility hooks and whether back or close requests
 * close the activity. filterUrl tags URLs with keep-alive and optional preload parameters and
 * records the preload flag that later drives reporting and hide handling. After a load error, a
 * back-arrow TextView is added over the page.
 */
package com.bytedance.ug.sdk.niu.impl.luckycat.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserFragment
import com.bytedance.ug.sdk.luckycat.impl.manager.NiuConfigManager
import com.bytedance.ug.sdk.luckycat.impl.model.PageLoadReason
import com.bytedance.ug.sdk.niu.api.IStubFragment
import com.bytedance.ug.sdk.niu.base.log.NiuLogger
import com.bytedance.ug.sdk.niu.impl.luckycat.LuckyCatRouter
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter
import com.belnevio.read.bullet.R
import org.json.JSONObject

private const val TAG = "CachedMoneyFragment"

class CachedMoneyFragment : LuckyCatBrowserFragment(), IStubFragment {
    /**
     * Stays null until the first error view is shown.
     */
    private var textView: TextView? = null
    private var fragmentHidden = false
    /**
     * Read from the preload_webview argument in filterUrl on non-retry loads. It skips the
     * tab-visible callback on the first hide and enables visible-URL reporting.
     */
    private var preloadWebView = false
    /**
     * All delayed visibility work is posted here, so each toggle and onDestroy can cancel pending
     * runnables in one call.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Cleared after any hide, so only the first hide of a preloaded page skips TabVisibleRunnable.
     */
    private var isFirstHide = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mHandler != null) {
            // Drops pending visibility runnables so none fire after destruction.
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        NiuLogger.logDebug(TAG, "CachedMoneyFragment : onHiddenChanged $hidden")
        // A page shown until this hide no longer counts as visible here, so its parent hears of
        // the hide at once.
        if (hidden && !fragmentHidden) super.onPageInvisible()
        // Assigned only after the check above, so that check sees the previous state. From here
        // on, isSafeVisible is false while hidden, so the onPageInvisible call below only pauses
        // the WebView.
        fragmentHidden = hidden
        // Cancels callbacks from the previous toggle. If hide and show arrive within 240 ms, only
        // the latest change's callback stays pending.
        mHandler?.removeCallbacksAndMessages(null)
        if (hidden) {
            onPageInvisible()
            try {
                // Example: a preloaded page posts nothing on its first hide. A later hide, or any
                // hide of a non-preloaded page, posts TabVisibleRunnable after 240 ms.
                if (!preloadWebView || !isFirstHide) {
                    mHandler?.postDelayed(TabVisibleRunnable, 240)
                }
            } catch (throwable: Throwable) {
                NiuLogger.logDebug(TAG, throwable.message, throwable)
            }
            isFirstHide = false
        } else {
            // onTabInVisible is reported at once. The resume and bridge event wait 240 ms, and a
            // hide within that window cancels them.
            NiuConfigManager.getInstance().onTabInVisible()
            mHandler?.postDelayed(object :Runnable{
                override fun run() {
                    onPageVisible()
                    sendSecondaryPageShowPagEvent()
                }
            }, 240)
        }
    }

    override fun onPageVisible() {
        try {
            // The superclass hook runs only when safely visible, but the WebView is resumed either
            // way.
            if (isSafeVisible) {
                super.onPageVisible()
            }
            mWebView.onResume()
            NiuLogger.logDebug(TAG, "webview onResume")
        } catch (throwable: Throwable) {
            NiuLogger.logError(TAG, throwable.message, throwable)
        }
        // Sits outside the try, so preloaded pages report the URL even if resuming threw.
        if (preloadWebView) {
            DialogReporter.onVisibleUrl(mUrl)
        }
    }

    override fun onPageInvisible() {
        try {
            if (isSafeVisible) {
                super.onPageInvisible()
            }
            mWebView.onPause()
            NiuLogger.logDebug(TAG, "webview onPause")
        } catch (throwable: Throwable) {
            NiuLogger.logError(TAG, throwable.message, throwable)
        }
    }

    override fun setSendJsBridge(): Boolean {
        return false
    }

    override fun loadUrl(url: String, reason: PageLoadReason) {
        // Hides the back arrow left from an earlier error before each new load.
        UIUtils.setViewVisibility(textView, View.GONE)
        super.loadUrl(url, reason)
    }

    override fun showErrorView(webView: WebView?, errorCode: Int) {
        super.showErrorView(webView, errorCode)
        // Built once, then reused for later errors.
        if (textView == null) {
            initTextView()
        }
        UIUtils.setViewVisibility(textView, View.VISIBLE)
    }

    override fun onBackPressed(): Boolean {
        NiuLogger.logDebug(TAG, "CachedMoneyFragment : onBackPressed  isSafeVisible()$isSafeVisible")
        // When visible, back closes the whole activity and consumes the press. When hidden, the
        // press is left unhandled.
        if (isSafeVisible) {
            LuckyCatRouter.closeActivity(activity)
            return true
        } else {
            return false
        }
    }

    override fun filterUrl(url: String?, reason: PageLoadReason?): String {
        try {
            val urlBuilder = Uri.parse(url).buildUpon()
            // Keep-alive retries keep the earlier preloadWebView value and neither add
            // preload_webview nor report the preload again.
            if (reason != PageLoadReason.KEEP_LIVE_RETRY) {
                preloadWebView = arguments?.getBoolean("preload_webview") ?: false
                if (preloadWebView) {
                    urlBuilder.appendQueryParameter("preload_webview", "1")
                    DialogReporter.onPreloadUrl(url)
                }
            }
            urlBuilder.appendQueryParameter("niu_keep_alive", "1")
            return urlBuilder.build().toString()
        } catch (throwable: Throwable) {
        }
        return super.filterUrl(url, reason)
    }

    override fun getRealFragmentUrl(): String? {
        return curUrl
    }

    /**
     * Close requests are reported as handled in every case, but the activity closes only while the
     * fragment is safely visible.
     */
    override fun interceptClose(): Boolean {
        if (isSafeVisible) {
            LuckyCatRouter.closeActivity(activity)
        }
        return true
    }

    /**
     * True only when isVisible holds and the last onHiddenChanged flag was false.
     */
    val isSafeVisible: Boolean
        get() = isVisible && !fragmentHidden

    private fun sendSecondaryPageShowPagEvent() {
        try {
            if (mBridgeAdapter != null) {
                val data = JSONObject()
                data.put("code", 1)
                val jsonData = JSONObject()
                // A non-empty bundle_url argument takes precedence over curUrl. The event payload
                // is {"code":1,"data":{"url":...}}.
                val secondJumpUrl = arguments?.getString("bundle_url")
                if (!TextUtils.isEmpty(secondJumpUrl)) {
                    jsonData.put("url", secondJumpUrl)
                } else {
                    jsonData.put("url", curUrl)
                }
                data.put("data", jsonData)
                mBridgeAdapter.sendEvent("niuSecondaryPageShow", data)
            }
        } catch (throwable: Throwable) {
            NiuLogger.logError(TAG, throwable)
        }
    }

    /**
     * Stateless, so the same instance is posted on every qualifying hide.
     */
    private object TabVisibleRunnable : Runnable {
        override fun run() {
            NiuConfigManager.getInstance().onTabVisible()
        }
    }

    private class ClickListener(private val context: Context, private val fragment: CachedMoneyFragment?) :
        View.OnClickListener {

        override fun onClick(view: View) {
            // With a null fragment, a null activity is passed to LuckyCatRouter.
            LuckyCatRouter.closeActivity(fragment?.activity)
        }
    }

    private fun initTextView() {
        // A detached fragment skips creation, leaving textView null so that a later error tries
        // again.
        val context = context ?: return
        textView = TextView(context)
        textView?.apply {
            setPadding(0, 0, 0, 0)
            // The view gets a 44 dp minimum height. The layout params below place it 12 dp from
            // the left and under the status bar.
            minHeight = UIUtils.dip2Px(context, 44f).toInt()
            setOnClickListener(ClickListener(context, this@CachedMoneyFragment))
            setBackground(ContextCompat.getDrawable(context, R.drawable.polaris_transparent))
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.polaris_leftbackicon_selector),
                null,
                null,
                null
            )
        }
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        layoutParams.leftMargin = UIUtils.dip2Px(context, 12f).toInt()
        layoutParams.topMargin = UIUtils.getStatusBarHeight(context)
        // If mRootView is null, the view is created but never attached.
        mRootView?.addView(textView, layoutParams)
    }
}
