/*
 * Stand-in for the videoshop player's view (com.ss.android.videoshop.mediaview). It decodes no
 * frames: it reads the video's duration from its mp4 header (the movie header box), then plays
 * on the main looper's clock, telling its listeners of each change, and shows its state as text.
 * The source is the entity's local file, else its play url (a file path or an http url); a video id
 * alone has no url here, as there is no video service.
 */
package com.ss.android.videoshop.mediaview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import com.ss.android.videoshop.api.IVideoPlayListener;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.api.stub.SimplePlayUrlConstructor;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.ttvideoengine.utils.Error;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SimpleMediaView extends TextView implements VideoStateInquirer {
    private static final int TICK_MS = 500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IVideoPlayListener> listeners = new ArrayList<>();
    private final Runnable tick = this::tick;
    private PlayEntity playEntity;
    private boolean playing;
    private boolean paused;
    private boolean muted;
    private boolean fullScreen;
    /** 0 while the entity's source is not read yet. */
    private int duration;
    private int position;
    private long startedAt;

    public SimpleMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (160 * context.getResources().getDisplayMetrics().density));
        show();
    }

    /**
     * This stub keeps no url constructor, so an entity that has only a video id never gets a url:
     * play ends in readDuration's error instead.
     */
    public void setPlayUrlConstructor(SimplePlayUrlConstructor constructor) {
    }

    public PlayEntity getPlayEntity() {
        return playEntity;
    }

    /** A new entity stops the current one; its source is read on the next play, from the same position. */
    public void setPlayEntity(PlayEntity playEntity) {
        stop();
        this.playEntity = playEntity;
        duration = 0;
        show();
    }

    /** Each listener is told once, however often it registers. */
    public void registerVideoPlayListener(IVideoPlayListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        show();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return playing ? Math.min(duration, position + (int) (SystemClock.uptimeMillis() - startedAt)) : position;
    }

    public void play() {
        if (playing || playEntity == null) {
            return;
        }
        playing = true;
        paused = false;
        for (IVideoPlayListener listener : new ArrayList<>(listeners)) {
            listener.onVideoPlay(this, playEntity);
        }
        if (duration > 0) {
            start();
        } else {
            prepare(playEntity);
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        stop();
        paused = true;
        show();
        for (IVideoPlayListener listener : new ArrayList<>(listeners)) {
            listener.onVideoPause(this, playEntity);
        }
    }

    public void seekTo(int position) {
        this.position = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        startedAt = SystemClock.uptimeMillis();
        show();
    }

    public void release() {
        stop();
        paused = false;
        playEntity = null;
        duration = 0;
        position = 0;
        show();
    }

    public void enterFullScreen() {
        setFullScreen(true);
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        show();
        for (IVideoPlayListener listener : new ArrayList<>(listeners)) {
            // This stub always passes orientation 0 and false for both flags, whatever the view's
            // real state.
            listener.onFullScreen(this, playEntity, fullScreen, 0, false, false);
        }
    }

    /** Reads the source's duration off the main thread; an entity replaced meanwhile is dropped. */
    private void prepare(PlayEntity entity) {
        Thread reader = new Thread(() -> {
            int read;
            String failure = null;
            try {
                read = readDuration(entity);
            } catch (IOException e) {
                read = 0;
                failure = e.toString();
            }
            int result = read;
            String error = failure;
            main.post(() -> {
                if (entity != playEntity) {
                    return;
                }
                duration = result;
                if (error != null) {
                    stop();
                    setText("error: " + error);
                    for (IVideoPlayListener listener : new ArrayList<>(listeners)) {
                        listener.onError(this, entity, new Error(-1, error));
                    }
                } else if (playing) {
                    for (IVideoPlayListener listener : new ArrayList<>(listeners)) {
                        listener.onRenderStart(this, entity);
                    }
                    start();
                }
            });
        });
        reader.setDaemon(true);
        reader.start();
    }

    private static int readDuration(PlayEntity entity) throws IOException {
        String source = entity.getLocalUrl() != null ? entity.getLocalUrl() : entity.getVideoUrl();
        if (source == null) {
            throw new IOException("no play url for video id " + entity.getVideoId());
        }
        String scheme = Uri.parse(source).getScheme();
        byte[] bytes;
        try (InputStream in = "http".equals(scheme) || "https".equals(scheme) ? new URL(source).openStream()
                : new FileInputStream(Uri.parse(source).getPath())) {
            bytes = in.readAllBytes();
        }
        // the movie header box: version, flags, times, then the time scale and the duration
        int box = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mvhd");
        if (box < 0 || box + 36 > bytes.length) {
            throw new IOException("not an mp4 video: " + source);
        }
        ByteBuffer header = ByteBuffer.wrap(bytes);
        boolean longTimes = bytes[box + 4] == 1;
        long scale = header.getInt(box + (longTimes ? 24 : 16)) & 0xffffffffL;
        long length = longTimes ? header.getLong(box + 28) : header.getInt(box + 20) & 0xffffffffL;
        return (int) (length * 1000 / scale);
    }

    private void start() {
        if (position >= duration) {
            position = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        main.postDelayed(tick, TICK_MS);
        show();
    }

    private void stop() {
        position = getCurrentPosition();
        playing = false;
        main.removeCallbacks(tick);
    }

    private void tick() {
        int now = getCurrentPosition();
        for (IVideoPlayListener listener : new ArrayList<>(listeners)) {
            listener.onProgressUpdate(this, playEntity, now, duration);
        }
        if (now >= duration) {
            stop();
            show();
            for (IVideoPlayListener listener : new ArrayList<>(listeners)) {
                listener.onVideoCompleted(this, playEntity);
            }
        } else {
            main.postDelayed(tick, TICK_MS);
            show();
        }
    }

    private void show() {
        PlayEntity entity = playEntity;
        String source = entity == null ? "no video" : entity.getLocalUrl() != null ? "file " + entity.getLocalUrl()
                : entity.getVideoId() != null ? "video id " + entity.getVideoId() : "url " + entity.getVideoUrl();
        setText((playing ? "playing " : paused ? "paused " : "stopped ") + getCurrentPosition() / 1000f + " / "
                + duration / 1000f + " s" + (muted ? ", muted" : "") + (fullScreen ? ", full screen" : "") + "\n" + source);
    }
}
