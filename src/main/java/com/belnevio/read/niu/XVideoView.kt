package com.belnevio.read.niu

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.ies.xelement.DeclarativeVideoPlayBoxViewDelegate
import com.bytedance.ies.xelement.api.IXResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo
import com.bytedance.ies.xelement.isNotNullOrEmpty
import com.bytedance.news.common.service.manager.ServiceManager
import com.belnevio.read.base.util.LogWrapper
import com.belnevio.read.plugin.common.host.INiuService
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.videoshop.api.IVideoPlayListener
import com.ss.android.videoshop.api.VideoStateInquirer
import com.ss.android.videoshop.api.stub.SimpleLifeCycleVideoHandler
import com.ss.android.videoshop.api.stub.SimplePlayUrlConstructor
import com.ss.android.videoshop.context.VideoContext
import com.ss.android.videoshop.entity.PlayEntity
import com.ss.android.videoshop.mediaview.SimpleMediaView
import com.ss.android.videoshop.settings.PlaySettings
import com.ss.ttvideoengine.utils.Error

/**
 * Stacks a SimpleMediaView and a poster image, both filling the frame with the poster added last
 * so it draws on top. Prop setters only record values and flag changes, onPropsUpdateOnce applies
 * them in one batch, and host lifecycle events gate, pause and resume playback.
 */
class XVideoView(context: Context) : DeclarativeVideoPlayBoxViewDelegate(context), LifecycleObserver {

    companion object {
        /**
         * The state stays STATE_NONE until a host lifecycle event arrives; playReal and looping
         * act only in STATE_RESUMED, so with no LifecycleOwner base context the view never starts
         * playback.
         */
        private const val STATE_NONE = 0
        private const val STATE_RESUMED = 1
        private const val STATE_PAUSED = 2
        private const val STATE_DESTROYED = 3
        private const val DEFAULT_RATE = 166
        private const val TAG = "XVideoView"
    }

    private val mediaView = SimpleMediaView(context)
    private var posterView: SimpleDraweeView? = null

    /**
     * videoId and playUrl are read from the src query parameters "video_id" and "play_url" on
     * every setSrc call.
     */
    private var videoId: String = ""
    private var playUrl: String = ""
    private var videoUri: Uri? = null
    private var poster: String = ""
    /**
     * Starting at -1 means the first setVolume with any other value counts as a change and marks
     * props pending.
     */
    private var volume: Float = -1f

    /**
     * The default "contain" maps to texture layout 0 and to FIT_CENTER for the poster.
     */
    private var objectFit: String = "contain"

    /**
     * Path of the locally cached playUrl resource. It is cleared when src changes, and playReal
     * plays it in preference to videoId or playUrl while it is non-empty.
     */
    private var localUrl: String? = ""
    private var resourceLoader: IXResourceLoader<XResourceLoadInfo>? = null

    private var autoPlay: Boolean = false
    /**
     * Set only when onHostPause pauses a playing video with autoLifecycle on, and consumed by
     * onHostResume, so a video that was already paused when the host paused is not restarted on
     * resume.
     */
    private var resumeAfterPause = false

    private var preload: Boolean = false
    private var initTime: Int = 0
    private var loop: Boolean = false
    private var muted = false
    private var rate: Int = DEFAULT_RATE

    private var autoLifecycle: Boolean = false
    /**
     * srcChanged selects the full reload path in applyPendingProps; propsPending says whether
     * onPropsUpdateOnce has anything to apply. Both are cleared after each apply.
     */
    private var srcChanged: Boolean = false
    private var propsPending: Boolean = false
    /**
     * Stays 0 (fit) until a src change runs updateTextureLayout.
     */
    private var textureLayout = 0

    private var lifecycleState = STATE_NONE

    private var deviceChangeAware: Boolean = false

    /**
     * Receives the event name, a detail map and this view for each player event forwarded by
     * PlayListener.
     */
    private var stateChangeReporter: ((String, Map<String, Any>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)? = null

    /**
     * Created in init but only registered with mediaView in updateTextureLayout, so player
     * callbacks arrive only after the first src change has been applied.
     */
    private val playListener: PlayListener

    init {
        addView(mediaView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        createPosterView()
        registerLifecycle()
        playListener = PlayListener()
    }

    private fun parseVideoUri(uriString: String?): Uri? {
        return runCatching {
            if (uriString?.startsWith("video://") == true) Uri.parse(uriString) else null
        }.getOrNull()
    }

    private fun registerLifecycle() {
        // Only the direct base context of a ContextWrapper is checked for a LifecycleOwner; if
        // none is found, nothing is registered.
        val host = (context as? ContextWrapper)?.baseContext as? LifecycleOwner
        host?.apply {
            lifecycle.addObserver(this@XVideoView)
            VideoContext.getVideoContext(context).registerLifeCycleVideoHandler(lifecycle, SimpleLifeCycleVideoHandler())
        }
    }

    /**
     * Marks the view destroyed, stops observing the host and releases the player, so later
     * playReal calls return early.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onHostDestroy() {
        lifecycleState = STATE_DESTROYED
        ((context as? ContextWrapper)?.baseContext as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        mediaView.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onHostResume(owner: LifecycleOwner) {
        lifecycleState = STATE_RESUMED
        // Resumes only when all three hold: the player is paused, autoLifecycle is on, and this
        // class's own pause handler set resumeAfterPause.
        if (mediaView.isPaused && autoLifecycle && resumeAfterPause) {
            mediaView.play()
            resumeAfterPause = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onHostPause(owner: LifecycleOwner) {
        lifecycleState = STATE_PAUSED
        if (mediaView.isPlaying && autoLifecycle) {
            resumeAfterPause = true
            mediaView.pause()
        }
    }

    /**
     * Called once per props batch; without a pending change it does nothing.
     */
    override fun onPropsUpdateOnce() {
        if (propsPending) applyPendingProps()
    }

    override fun pause() {
        if (mediaView.isPlaying) {
            mediaView.pause()
        }
    }

    override fun performZoom() {
        if (!mediaView.isFullScreen) {
            mediaView.enterFullScreen()
        }
    }

    override fun performZoomOut() {
        if (mediaView.isFullScreen) {
            mediaView.exitFullScreen()
        }
    }

    /**
     * Builds a new PlayEntity on each call. The source precedence is localUrl, then videoId, then
     * playUrl: with a cached file plus both query parameters, only the file is used. If all three
     * are empty the entity gets no source. playCB runs right after play() is requested, not after
     * playback starts.
     */
    override fun playReal(playCB: (() -> Unit)?) {
        if (lifecycleState != STATE_RESUMED) return
        val info = PlayEntity()
        when {
            isNotNullOrEmpty(localUrl) -> info.setLocalUrl(localUrl)
            else -> {
                if (isNotNullOrEmpty(videoId)) info.videoId = videoId
                else if (isNotNullOrEmpty(playUrl)) info.videoUrl = playUrl
            }
        }
        // Uses the textureLayout from the last updateTextureLayout, so an objectFit change takes
        // effect only after a src change.
        info.playSettings = PlaySettings.Builder().textureLayout(textureLayout).build()
        mediaView.setPlayUrlConstructor(SimplePlayUrlConstructor())
        mediaView.playEntity = info
        // Mute is applied to every new entity before play, since a fresh entity is set each time.
        applyMute()
        mediaView.play()
        playCB?.invoke()
    }

    /**
     * Besides scheduling a layout pass, it measures and lays out immediately at the current size
     * so the replaced player view gets its bounds at once.
     */
    override fun requestLayout() {
        super.requestLayout()
        this.relayout()
    }

    override fun seek(position: Int, ifExPlay: Boolean) {
        // Recorded directly without marking props pending, unlike setInitTime.
        initTime = position
        mediaView.seekTo(position)
        // Without immediate play, the seek is followed by a pause 500 ms later, after the player
        // has had time to reach the new position. Playing sets a new entity, so the seek is
        // applied again once it plays.
        if (ifExPlay) playReal { mediaView.seekTo(position) } else postDelayed({ mediaView.pause() }, 500)
    }

    override fun setAutoLifecycle(autoLifecycle: Boolean) {
        this.autoLifecycle = autoLifecycle
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun setDeviceChangeAware(deviceChangeAware: Boolean) {
        this.deviceChangeAware = deviceChangeAware
    }

    override fun setInitTime(initTime: Int) {
        // Only a differing value marks props pending; setting the same value again leaves the flag
        // as it was.
        markPropsPending(this.initTime != initTime)
        this.initTime = initTime
    }

    override fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    override fun setMuted(muted: Boolean) {
        markPropsPending(this.muted != muted)
        this.muted = muted
    }

    override fun setObjectFit(objectFit: String) {
        this.objectFit = objectFit
    }

    override fun setPoster(poster: String) {
        markPropsPending(this.poster != poster)
        this.poster = poster
    }

    override fun setPreload(preload: Boolean) {
        this.preload = preload
    }

    override fun setRate(rate: Int) {
        this.rate = rate
    }

    override fun setResourceLoader(loader: IXResourceLoader<XResourceLoadInfo>) {
        resourceLoader = loader
    }

    override fun setSinglePlayer(singlePlayer: Boolean) {
    }

    override fun setSrc(src: String) {
        parseVideoUri(src)?.let{
            if (markPropsPending(this.videoUri != it)) {
                srcChanged = true
                localUrl = ""
            }
            videoUri = it
            videoId = it.getQueryParameter("video_id") ?: ""
            playUrl = it.getQueryParameter("play_url") ?: ""
            if (!TextUtils.isEmpty(playUrl)) {
                loadPlayUrlResource()
            }
        }
    }

    override fun setStateChangeReporter(reporter: ((String, Map<String, Any>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)?) {
        stateChangeReporter = reporter
    }

    override fun setVolume(volume: Float) {
        markPropsPending(this.volume != volume)
        this.volume = volume
    }

    /**
     * Events without details send an empty map rather than null.
     */
    private fun reportState(state: String, detail: Map<String, Any> = hashMapOf()) {
        this.stateChangeReporter?.invoke(state, detail, this)
    }

    // Sets the pending flag when a prop changed and passes the change flag through.
    private fun markPropsPending(flag: Boolean): Boolean = flag.apply {
        // OR keeps the flag set once any prop changed, until applyPendingProps clears it. For
        // example, setMuted(true) from false sets it, and a later unchanged setVolume returns
        // false but leaves it true.
        propsPending = propsPending || flag
    }

    private fun updateTextureLayout() {
        // Texture layout modes passed to PlaySettings: 0 fit, 1 fill, 2 crop
        textureLayout = when (objectFit) {
            "cover" -> 2
            "contain" -> 0
            else -> 1
        }
        mediaView.registerVideoPlayListener(playListener)
    }

    private fun hidePoster() {
        // Also called by onRenderStart, so the poster disappears at the first frame even when
        // playback was not started by a click.
        posterView?.visibility = GONE
    }

    private fun createPosterView() {
        // The poster starts hidden and is shown only by applyPendingProps. A click hides it and
        // requests playback, which still depends on the host being resumed.
        this.posterView = SimpleDraweeView(this.context).also {
            addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setOnClickListener {
                hidePoster()
                playReal()
            }
            it.visibility = GONE
        }
    }

    private fun loadPlayUrlResource() {
        // Caches a local file for playUrl with "dynamic=2" appended; on success localUrl is set,
        // and playReal then prefers it over videoId and playUrl, unless src changed meanwhile. A
        // failed load only logs, leaving the remote fields to be used.
        val url = playUrl
        resourceLoader?.loadResource(Uri.parse(playUrl).buildUpon().appendQueryParameter("dynamic", "2").build().toString(), {
            it.resourcePath?.takeIf { url == playUrl }?.let { path ->
                localUrl = path
            }
        }, { exception, loadInfo ->
            LogWrapper.error(TAG, "request resource failed, errorMsg is ${exception.message}")
        })
    }

    /**
     * On a src change the old playback is released before the new layout and poster are set up.
     * Without a src change, only mute is pushed to the player.
     */
    private fun applyPendingProps() {
        if (srcChanged) {
            mediaView.release()
            requestLayout()
            updateTextureLayout()
            // The tag is set to the poster URL here and not cleared in this class, so a poster is
            // loaded only on the first src change that has a non-empty poster.
            if (posterView?.tag == null && !TextUtils.isEmpty(poster)) {
                posterView?.apply {
                    visibility = VISIBLE
                    // This mirrors the textureLayout mapping: "contain" gives FIT_CENTER and 0,
                    // "cover" gives CENTER_CROP and 2, and any other value gives FIT_XY and 1.
                    scaleType = when (objectFit) {
                        "contain" -> ImageView.ScaleType.FIT_CENTER
                        "cover" -> ImageView.ScaleType.CENTER_CROP
                        else -> ImageView.ScaleType.FIT_XY
                    }
                    setImageURI(Uri.parse(poster), null)
                    tag = poster
                }
            }
            // With autoPlay on, the poster is hidden at once even though playReal may return early
            // when the host is not resumed.
            if (autoPlay) {
                hidePoster()
                playReal()
            }
        } else {
            applyMute()
        }
        propsPending = false
        srcChanged = false
    }

    private fun applyMute() {
        mediaView.setMute(muted)
    }

    private fun relayout() {
        // It is skipped while the view has no size, for example before the first layout, leaving
        // that to the normal layout pass.
        if (width > 0 && height > 0) {
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            layout(left, top, width + left, height + top)
        }
    }

    override fun getDuration(): Int {
        // Returns whatever the player reports for the current entity, with no conversion.
        return mediaView.duration.also {
            LogWrapper.info(TAG, "getDuration: %d", it)
        }
    }

    /**
     * Maps each player callback to a state name for stateChangeReporter, for example render start
     * to "onFirstFrame" and fullscreen to "onZoomChange" with 1 or 0.
     */
    inner class PlayListener : IVideoPlayListener.Stub() {
        override fun onBufferingUpdate(videoStateInquirer: VideoStateInquirer?, playEntity: PlayEntity?, percent: Int) {
            super.onBufferingUpdate(videoStateInquirer, playEntity, percent)
            reportState("onBuffering")
            LogWrapper.debug(TAG, "onBufferingUpdate")
        }

        override fun onError(videoStateInquirer: VideoStateInquirer?, playEntity: PlayEntity?, error: Error?) {
            super.onError(videoStateInquirer, playEntity, error)
            reportState("onError")
            LogWrapper.info(TAG, "onError: " + error?.code + "  " + error?.description)
        }

        override fun onFullScreen(
            videoStateInquirer: VideoStateInquirer?,
            playEntity: PlayEntity?,
            fullscreen: Boolean,
            finalOrientation: Int,
            isActionButton: Boolean,
            isScreenOrientationEnable: Boolean
        ) {
            super.onFullScreen(videoStateInquirer, playEntity, fullscreen, finalOrientation, isActionButton, isScreenOrientationEnable)
            reportState(
                "onZoomChange", hashMapOf(
                    "fullscreen" to if (fullscreen) 1 else 0
                )
            )
            LogWrapper.info(TAG, "onFullScreen")
        }

        override fun onProgressUpdate(videoStateInquirer: VideoStateInquirer?, playEntity: PlayEntity?, position: Int, duration: Int) {
            super.onProgressUpdate(videoStateInquirer, playEntity, position, duration)
            // The reported progress is read from mediaView.currentPosition, not from the position
            // argument of the callback.
            reportState("onProgressChange", hashMapOf(
                "progress" to mediaView.currentPosition
            ))
            LogWrapper.info(TAG, "onProgressUpdate")
        }

        override fun onRenderStart(videoStateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
            super.onRenderStart(videoStateInquirer, playEntity)
            hidePoster()
            reportState("onFirstFrame")
            LogWrapper.info(TAG, "onRenderStart")
        }

        override fun onVideoCompleted(videoStateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
            // Replays only while the host is resumed, reapplying mute first. "onCompleted" is
            // reported in both cases.
            if (loop && lifecycleState == STATE_RESUMED) {
                applyMute()
                mediaView.play()
            }
            reportState("onCompleted")
            LogWrapper.info(TAG, "onVideoCompleted")
        }

        override fun onVideoPause(videoStateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
            super.onVideoPause(videoStateInquirer, playEntity)
            reportState("onPause")
            LogWrapper.info(TAG, "onVideoPause")
        }

        override fun onVideoPlay(videoStateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
            super.onVideoPlay(videoStateInquirer, playEntity)
            // When the INiuService is present and reports audio playing, that audio is paused as
            // soon as video playback starts.
            ServiceManager.getService(INiuService::class.java)?.apply {
                if (this.isAudioPlaying()) {
                    ServiceManager.getService(INiuService::class.java)?.pausePlayAudio()
                }
            }
            reportState("onPlay")
            LogWrapper.info(TAG, "onVideoPlay")
        }
    }

}
