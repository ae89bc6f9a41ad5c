/*
 * Drives one Lynx page with an x-video through a single Robolectric test, timed by the main looper
 * and checked through EntryTestSupport's log lines. After the served settings land, it sets a
 * user, starts chapter audio and opens the page, then finds the first XVideoView and its
 * SimpleMediaView child. It checks the play entity built from the props, lets the clip run out
 * while zoomed, then pauses and resumes the page around a seek.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnevio.read.niu.XVideoView;
import com.belnevio.read.plugin.common.host.INiuService;
import com.belnevio.read.server.CampaignServer;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ug.sdk.niu.bullet.api.ui.NiuBulletContainerActivity;
import com.ss.android.videoshop.mediaview.SimpleMediaView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * A Lynx page's x-video is an XVideoView: its props reach the player, it plays its local file while
 * the page is resumed, pauses the app's audio, reports the player's events and follows the page.
 */
public class VideoElementTest extends EntryTestSupport {
    static final String PAGE = "sslocal://niu2021/lynx_page?title=Film&channel=niu_main&bundle=video.js";

    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, true);
    }

    @Test
    public void videoTagPlaysLocalFileWhileResumedPausesAudioReportsEventsAndFollowsPage() throws Exception {
        // Nothing else is set up until the served settings have been applied.
        await(() -> logged("settings updated"));
        ReadApplication.setUserId("42");
        ReadApplication.playAudio("chapter 1");
        ActivityController<NiuBulletContainerActivity> page = open(PAGE);
        await(() -> logged("video onFirstFrame"));
        XVideoView video = views(page.get().getWindow().getDecorView(), XVideoView.class).get(0);
        SimpleMediaView player = (SimpleMediaView) video.getChildAt(0);
        assertEquals("src/test/resources/video/clip.mp4", player.getPlayEntity().getLocalUrl());
        assertEquals(2, player.getPlayEntity().getPlaySettings().getTextureLayout());
        assertTrue(player.getText().toString().startsWith("playing 0.0 / 6.0 s, muted\n"));
        // The audio started before the page opened must now be reported as stopped by the service.
        assertFalse(ServiceManager.getService(INiuService.class).isAudioPlaying());

        video.performZoom();
        // Six seconds of looper time match the clip's 6.0 s, so progress reaches 6000 ms and
        // onCompleted fires, yet the player is still playing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue(logged("video onZoomChange {fullscreen=1}") && logged("video onProgressChange {progress=6000}")
                && logged("video onCompleted") && player.isPlaying());

        page.pause();
        // A seek while the page is paused must not restart playback; only the resume below does
        // that.
        video.seek(0, true);
        assertTrue(logged("video onPause") && !player.isPlaying());
        page.resume();
        assertTrue(player.isPlaying());
    }
}
