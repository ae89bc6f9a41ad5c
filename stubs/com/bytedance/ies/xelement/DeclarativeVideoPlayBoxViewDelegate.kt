/*
 * Stand-in for the x-element library's video element (com.bytedance.ies.xelement): the base of the
 * view that plays a page's video, whose props the page sets, and DeclarativeVideoElement, the element
 * that makes one for a tag, gives it the tag's attributes and reports its state changes to the log.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ies.xelement.api.IXResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo
import com.bytedance.ies.xelement.api.XResourceLoader
import com.lynx.tasm.LynxView

fun isNotNullOrEmpty(text: String?) = !text.isNullOrEmpty()

abstract class DeclarativeVideoPlayBoxViewDelegate(context: Context) : FrameLayout(context) {
    /** Called once after a batch of props is set. */
    abstract fun onPropsUpdateOnce()

    abstract fun playReal(playCB: (() -> Unit)? = null)

    abstract fun pause()

    abstract fun seek(position: Int, ifExPlay: Boolean)

    abstract fun performZoom()

    abstract fun performZoomOut()

    abstract fun getDuration(): Int

    abstract fun setSrc(src: String)

    abstract fun setPoster(poster: String)

    abstract fun setAutoPlay(autoPlay: Boolean)

    abstract fun setAutoLifecycle(autoLifecycle: Boolean)

    abstract fun setLoop(loop: Boolean)

    abstract fun setMuted(muted: Boolean)

    abstract fun setVolume(volume: Float)

    abstract fun setInitTime(initTime: Int)

    abstract fun setObjectFit(objectFit: String)

    abstract fun setRate(rate: Int)

    abstract fun setPreload(preload: Boolean)

    abstract fun setSinglePlayer(singlePlayer: Boolean)

    abstract fun setDeviceChangeAware(deviceChangeAware: Boolean)

    abstract fun setResourceLoader(loader: IXResourceLoader<XResourceLoadInfo>)

    abstract fun setStateChangeReporter(reporter: ((String, Map<String, Any>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)?)
}

/**
 * Attributes: src, poster, autoplay, auto-lifecycle, loop, muted, volume, init-time, object-fit,
 * rate, preload, single-player, device-change-aware.
 */
class DeclarativeVideoElement(private val makeView: (Context) -> DeclarativeVideoPlayBoxViewDelegate) : LynxView.ElementFactory {
    override fun create(context: Context, attributes: Map<String, String>): View = makeView(context).apply {
        setResourceLoader(XResourceLoader(context))
        setStateChangeReporter { state, detail, _ -> Log.i("XElement", "video $state $detail") }
        attributes.forEach { (name, value) ->
            when (name) {
                "src" -> setSrc(value)
                "poster" -> setPoster(value)
                "autoplay" -> setAutoPlay(value.toBoolean())
                "auto-lifecycle" -> setAutoLifecycle(value.toBoolean())
                "loop" -> setLoop(value.toBoolean())
                "muted" -> setMuted(value.toBoolean())
                "volume" -> setVolume(value.toFloat())
                "init-time" -> setInitTime(value.toInt())
                "object-fit" -> setObjectFit(value)
                "rate" -> setRate(value.toInt())
                "preload" -> setPreload(value.toBoolean())
                "single-player" -> setSinglePlayer(value.toBoolean())
                "device-change-aware" -> setDeviceChangeAware(value.toBoolean())
            }
        }
        onPropsUpdateOnce()
    }
}
