/*
 * A loading indicator that inflates its own layout and bounces its icon after an optional delay.
 * scheduleShow hides the view and posts showRunnable on a Handler after delayShowMs. The runnable
 * then makes the view visible and starts an endless margin animation on the icon. hide removes any
 * pending runnable, hides the view and tears the animator down, so a show that is still waiting
 * never appears after hide. The Handler has no Looper argument, so it posts to the thread that
 * built the view.
 */
package com.bytedance.ug.sdk.niu.impl.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.support.v4.view.animation.PathInterpolatorCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bytedance.common.utility.UIUtils
import com.belnevio.read.bullet.R

import java.util.HashMap

/** loading 进度条 view */
internal class NiuLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled lazily by findCachedView; stays null until the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var loadingIcon: ImageView
    /**
     * 20dp converted to pixels; the bounce is centred on this margin.
     */
    private val iconMargin = UIUtils.dip2Px(context, 20f).toInt()

    private val handler = Handler()
    private var animator: ValueAnimator? = null

    /**
     * Delay used by scheduleShow; at 0 the icon still appears on a later pass of the message
     * queue, not at once.
     */
    var delayShowMs: Long = 0

    private val showRunnable = Runnable {
        visibility = View.VISIBLE
        // Drops any animator from an earlier show, so two runs of this runnable never leave two
        // animators on the icon.
        releaseAnimator()
        // The offset of 16 is in pixels, not dp. At density 2, iconMargin is 40, so the margin
        // goes 24, 40, 56, 40, 24 in each cycle.
        animator = ValueAnimator.ofInt(iconMargin - 16, iconMargin, iconMargin + 16, iconMargin, iconMargin - 16).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            // 自定义曲线
            interpolator = PathInterpolatorCompat.create(0.4f, 0.8f, 0.74f, 1f)
            addUpdateListener {
                // The animated value goes in the second margin slot, with -3 in the other three
                // slots.
                UIUtils.updateLayoutMargin(loadingIcon, -3, it.animatedValue as Int, -3, -3)
            }
        }
        animator?.start()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.niu_layout_loading_view, this)
        // Must follow the inflate, which adds iv_loading_icon as a child of this view.
        loadingIcon = findViewById(R.id.iv_loading_icon)
    }

    fun scheduleShow() {
        visibility = View.GONE
        // 稍微延迟出现
        handler.postDelayed(showRunnable, delayShowMs)
    }

    fun hide() {
        // Cancels a show that is still waiting, so a late runnable can't make the view visible
        // again.
        handler.removeCallbacks(showRunnable)
        visibility = GONE
        releaseAnimator()
    }

    private fun releaseAnimator() {
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator = null
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache?.get(id)
        // A stored null also lands here, so a missing id is looked up again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.let {
                it[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
