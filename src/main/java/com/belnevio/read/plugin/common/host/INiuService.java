package com.belnevio.read.plugin.common.host;

/**
 * The app's service for the niu plugin: its audio player, which a playing video pauses.
 */
public interface INiuService {
    /**
     * True while the app's audio is playing. The plugin checks this before it pauses the audio.
     */
    boolean isAudioPlaying();

    void pausePlayAudio();
}
