package com.bytedance.ug.sdk.niu.impl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.impl.util.ImageDownloader;

import java.net.URI;

/**
 * Loads the campaign's images into views through ImageDownloader's cache. The default title and
 * icon are the app's own, shown until a reward or sponsor replaces them.
 */
public class ImageLoader {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * A URL without a scheme is a path on the campaign's API host.
     */
    public static String resolveUrl(String url) {
        // Empty and absolute URLs pass through unchanged. Others resolve against the API host:
        // with a host path ending in "/api/", "img/a.png" gives "/api/img/a.png" and "/img/a.png"
        // gives "/img/a.png".
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() != null) {
            return url;
        }
        return URI.create(AppConfig.getInstance().getApiHost()).resolve(url).toString();
    }

    public static String getDefaultTitle() {
        return AppConfig.getInstance().getContext().getString(R.string.app_name);
    }

    public static int getDefaultIconRes() {
        return R.drawable.niu_logo_xiaoshuo;
    }

    public static void load(final ImageView view, String url) {
        // An empty URL leaves the view's current image, such as the default icon.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A failed download also leaves the view as it was. The callback holds the view until the
        // download ends.
        ImageDownloader.getInstance().download(resolveUrl(url), new ImageDownloader.ImageDownloadCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(String filePath) {
                // Decoding runs on the download thread; only setting the image goes to the main
                // thread. An undecodable file leaves the view unchanged.
                final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
