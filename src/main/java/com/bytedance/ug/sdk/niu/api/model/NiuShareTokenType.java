package com.bytedance.ug.sdk.niu.api.model;

/**
 * Where the text handed to parseTextToken and isNiuShareToken came from: copied text, which holds
 * a token among other words, or the hidden mark of a picture or a video, which is the token itself.
 */
public enum NiuShareTokenType {
    /**
     * Only TEXT needs the token found among surrounding words.
     */
    TEXT,
    IMAGE,
    VIDEO
}
