/*
 * Stand-in for the videoshop player's listener (com.ss.android.videoshop.api): the player's state
 * changes; Stub answers each with nothing.
 */
package com.ss.android.videoshop.api;

import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.ttvideoengine.utils.Error;

public interface IVideoPlayListener {
    void onBufferingUpdate(VideoStateInquirer inquirer, PlayEntity entity, int percent);

    void onError(VideoStateInquirer inquirer, PlayEntity entity, Error error);

    void onFullScreen(VideoStateInquirer inquirer, PlayEntity entity, boolean fullscreen, int finalOrientation,
            boolean isActionButton, boolean isScreenOrientationEnable);

    void onProgressUpdate(VideoStateInquirer inquirer, PlayEntity entity, int position, int duration);

    void onRenderStart(VideoStateInquirer inquirer, PlayEntity entity);

    void onVideoCompleted(VideoStateInquirer inquirer, PlayEntity entity);

    void onVideoPause(VideoStateInquirer inquirer, PlayEntity entity);

    void onVideoPlay(VideoStateInquirer inquirer, PlayEntity entity);

    class Stub implements IVideoPlayListener {
        @Override
        public void onBufferingUpdate(VideoStateInquirer inquirer, PlayEntity entity, int percent) {
        }

        @Override
        public void onError(VideoStateInquirer inquirer, PlayEntity entity, Error error) {
        }

        @Override
        public void onFullScreen(VideoStateInquirer inquirer, PlayEntity entity, boolean fullscreen, int finalOrientation,
                boolean isActionButton, boolean isScreenOrientationEnable) {
        }

        @Override
        public void onProgressUpdate(VideoStateInquirer inquirer, PlayEntity entity, int position, int duration) {
        }

        @Override
        public void onRenderStart(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoCompleted(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoPause(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoPlay(VideoStateInquirer inquirer, PlayEntity entity) {
        }
    }
}
