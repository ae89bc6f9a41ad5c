// Stand-in for the share SDK: it holds the token dialog types an app registers by token type, finds a
// share token in text (a code of letters and digits between two '%' marks; a hidden mark is the
// bare code), asks the server for the token's info at share/token_info/ and shows the token's
// dialog (a new one of the type). Hidden marks are read plainly as QR codes in a picture or a video frame (ZXing).
package com.bytedance.ug.sdk.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ug.sdk.share.api.entity.TokenInfoBean;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareSdk {
    private static final String TAG = "ShareSdk";
    private static final Pattern MARKED_TOKEN = Pattern.compile("%([A-Za-z0-9]{4,})%");
    private static final Pattern BARE_TOKEN = Pattern.compile("[A-Za-z0-9]{4,}");
    private static final SparseArray<Class<? extends IRecognizeTokenDialog>> DIALOGS = new SparseArray<>();

    private static Context sContext;
    private static String sApiHost;

    public static void init(Context context, String apiHost) {
        sContext = context.getApplicationContext();
        sApiHost = apiHost;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void registerTokenDialog(Class<? extends IRecognizeTokenDialog> dialog, int... tokenTypes) {
        for (int tokenType : tokenTypes) {
            DIALOGS.put(tokenType, dialog);
        }
    }

    /** The token code in the text (marked), or the text itself when it is a bare code; else null. */
    public static String getToken(String text, boolean marked) {
        if (text == null) {
            return null;
        }
        Matcher matcher = (marked ? MARKED_TOKEN : BARE_TOKEN).matcher(text);
        if (marked ? !matcher.find() : !matcher.matches()) {
            return null;
        }
        return marked ? matcher.group(1) : text;
    }

    /** Asks the server for the token's info and shows the dialog registered for its type. */
    public static void parseToken(String text, boolean marked) {
        String token = getToken(text, marked);
        if (token == null) {
            Log.i(TAG, "no share token in " + text);
            return;
        }
        new Retrofit(sApiHost).create(TokenApi.class).getTokenInfo(Collections.singletonMap("token", token))
                .enqueue(new Callback<TokenReply>() {
                    @Override
                    public void onResponse(Call<TokenReply> call, SsResponse<TokenReply> response) {
                        TokenInfoBean info = response.body() == null ? null : response.body().data;
                        Class<? extends IRecognizeTokenDialog> type = info == null ? null : DIALOGS.get(info.getTokenType());
                        Log.i(TAG, "token " + token + ": " + (info == null ? "unknown" : "type " + info.getTokenType()));
                        if (type != null) {
                            try {
                                IRecognizeTokenDialog dialog = type.getConstructor().newInstance();
                                dialog.initTokenDialog(info, null);
                                dialog.show();
                            } catch (ReflectiveOperationException e) {
                                Log.e(TAG, "token dialog " + type, e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenReply> call, Throwable throwable) {
                        Log.w(TAG, "token " + token, throwable);
                    }
                });
    }

    public static String decodeImageMark(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /** The frame's first width x height bytes are its luminance (Y) plane. */
    public static String decodeVideoMark(ByteBuffer frame, int width, int height) {
        if (frame == null || frame.remaining() < width * height) {
            return null;
        }
        byte[] luminance = new byte[width * height];
        frame.duplicate().get(luminance);
        return decode(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false));
    }

    private static String decode(LuminanceSource source) {
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    interface TokenApi {
        @POST("share/token_info/")
        Call<TokenReply> getTokenInfo(@Body Map<String, String> body);
    }

    static class TokenReply {
        TokenInfoBean data;
    }
}
