/*
 * Stand-in for the videoshop player's settings (com.ss.android.videoshop.settings): the texture
 * layout (0 fit, 1 fill, 2 crop).
 */
package com.ss.android.videoshop.settings;

public class PlaySettings {
    private final int textureLayout;

    private PlaySettings(int textureLayout) {
        this.textureLayout = textureLayout;
    }

    public int getTextureLayout() {
        return textureLayout;
    }

    public static class Builder {
        private int textureLayout;

        public Builder textureLayout(int textureLayout) {
            this.textureLayout = textureLayout;
            return this;
        }

        public PlaySettings build() {
            return new PlaySettings(textureLayout);
        }
    }
}
