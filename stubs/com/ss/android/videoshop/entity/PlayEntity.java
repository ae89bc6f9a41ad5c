/*
 * Stand-in for the videoshop player's input (com.ss.android.videoshop.entity): the video's source (a
 * local file, a video id or a play url) and its settings.
 */
package com.ss.android.videoshop.entity;

import com.ss.android.videoshop.settings.PlaySettings;

public class PlayEntity {
    private String localUrl;
    private String videoId;
    private String videoUrl;
    private PlaySettings playSettings;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public PlaySettings getPlaySettings() {
        return playSettings;
    }

    public void setPlaySettings(PlaySettings playSettings) {
        this.playSettings = playSettings;
    }
}
