package com.bytedance.ug.sdk.niu.impl.share.utils;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.niu.api.model.NiuShareTokenType;

import java.nio.ByteBuffer;

/**
 * Share tokens in text, images and video. Smallest form the SDK entry needs: nothing is found.
 */
public class ShareTokenUtils {

    public static String decodeImage(Bitmap bitmap) {
        return null;
    }

    public static String decodeVideo(ByteBuffer byteBuffer, int width, int height) {
        return null;
    }

    public static void parseToken(String token, NiuShareTokenType type) {
    }

    public static boolean isShareToken(String token, NiuShareTokenType type) {
        return false;
    }
}
