package com.bytedance.ug.sdk.niu.impl.share.utils;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.niu.api.model.NiuShareTokenType;
import com.bytedance.ug.sdk.share.ShareSdk;

import java.nio.ByteBuffer;

/**
 * Share tokens in text, images and video, found by the share SDK. A token it finds opens the
 * token dialog that NiuShareInit registered for the token's type.
 */
public class ShareTokenUtils {

    public static String decodeImage(Bitmap bitmap) {
        return ShareSdk.decodeImageMark(bitmap);
    }

    public static String decodeVideo(ByteBuffer byteBuffer, int width, int height) {
        return ShareSdk.decodeVideoMark(byteBuffer, width, height);
    }

    /**
     * Only IMAGE and VIDEO pass false, so every other type, including a null type, is handled as a
     * text token.
     */
    public static void parseToken(String token, NiuShareTokenType type) {
        ShareSdk.parseToken(token, type != NiuShareTokenType.IMAGE && type != NiuShareTokenType.VIDEO);
    }

    /**
     * True only when the share SDK returns a token for this text. The type is mapped to the flag
     * the same way as in parseToken.
     */
    public static boolean isShareToken(String token, NiuShareTokenType type) {
        return ShareSdk.getToken(token, type != NiuShareTokenType.IMAGE && type != NiuShareTokenType.VIDEO) != null;
    }
}
