/*
 * Changes an XVideoView's src on the page VideoElementTest opens and checks the PlayEntity its
 * SimpleMediaView ends up with; each change takes effect through setSrc followed by
 * onPropsUpdateOnce. source flattens an entity into local url, video id and play url so each case
 * compares as one list. A video scheme src with both an id and a play url keeps only the id, and
 * one with only a play url keeps that url. The second x-video starts behind a FIT_CENTER poster
 * whose click loads its own id and hides the poster.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.belnevio.read.niu.XVideoView;
import com.belnevio.read.server.CampaignServer;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.mediaview.SimpleMediaView;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A video's src: another scheme is refused; a new src plays its own source, not the old one's local
 * file: the local file, else the video id, else the play url. A poster shows until it is tapped.
 */
public class VideoSrcTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, true);
    }

    /**
     * List order follows the preference order: local file, video id, play url.
     */
    private static List<String> source(SimpleMediaView player) {
        PlayEntity entity = player.getPlayEntity();
        return Arrays.asList(entity.getLocalUrl(), entity.getVideoId(), entity.getVideoUrl());
    }

    @Test
    public void otherSchemeRefusedNewSrcPlaysItsOwnSourceInOrderPosterTapPlays() throws Exception {
        await(() -> logged("settings updated"));
        ReadApplication.setUserId("42");
        View root = open(VideoElementTest.PAGE).get().getWindow().getDecorView();
        await(() -> logged("video onFirstFrame"));
        List<XVideoView> videos = views(root, XVideoView.class);
        SimpleMediaView player = (SimpleMediaView) videos.get(0).getChildAt(0);
        PlayEntity playing = player.getPlayEntity();
        videos.get(0).setSrc("https://cdn.example/a.mp4");
        videos.get(0).onPropsUpdateOnce();
        // assertSame because a refused https src must not rebuild the entity, so the earlier one
        // stays in place.
        assertSame(playing, player.getPlayEntity());

        videos.get(0).setSrc("video://play?video_id=v7&play_url=missing.mp4");
        videos.get(0).onPropsUpdateOnce();
        assertEquals(Arrays.asList(null, "v7", null), source(player));
        // The id-only source ends in an onError event, which is awaited before the src changes
        // again.
        await(() -> logged("video onError"));
        String url = server.getUrl() + "video/missing.mp4";
        videos.get(0).setSrc("video://play?play_url=" + Uri.encode(url));
        videos.get(0).onPropsUpdateOnce();
        assertEquals(Arrays.asList(null, null, url), source(player));

        ImageView poster = (ImageView) videos.get(1).getChildAt(1);
        assertTrue(poster.isShown() && poster.getScaleType() == ImageView.ScaleType.FIT_CENTER);
        poster.performClick();
        SimpleMediaView second = (SimpleMediaView) videos.get(1).getChildAt(0);
        assertEquals(Arrays.asList(null, "v42", null), source(second));
        assertEquals(View.GONE, poster.getVisibility());
    }
}
