/*
 * Keeps a disk cache of downloaded images. cacheFile maps each URL, resolved against the API host,
 * to a name-based UUID file in the cache directory's niu_images folder. getCachedFileUri answers
 * from that folder without network access, and download fetches on the shared normal executor only
 * when the file is missing.
 */
package com.bytedance.ug.sdk.niu.impl.util;

import android.net.Uri;

import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.utils.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * Downloads images into the app's cache, one file per URL (keyed by its resolved form), off the
 * main thread; a cached image is not fetched again.
 */
public class ImageDownloader {

    private static final String TAG = "ImageDownloader";

    private static final ImageDownloader INSTANCE = new ImageDownloader();

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    private File cacheFile(String url) {
        // The same resolved URL always yields the same UUID, so a relative path and its absolute
        // form share one cache file.
        String key = UUID.nameUUIDFromBytes(ImageLoader.resolveUrl(url).getBytes(StandardCharsets.UTF_8)).toString();
        return new File(new File(AppConfig.getInstance().getContext().getCacheDir(), "niu_images"), key);
    }

    public Uri getCachedFileUri(String url) {
        File file = cacheFile(url);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * The callback is called on the download thread.
     */
    public void download(final String url, final ImageDownloadCallback callback) {
        TTExecutors.getNormalExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                if (!file.exists()) {
                    // The body is written to a .tmp file and then moved to the cache name, so an
                    // interrupted download is not left under the name that marks an image as
                    // cached.
                    File temp = new File(file.getPath() + ".tmp");
                    try (InputStream in = new URL(url).openStream()) {
                        file.getParentFile().mkdirs();
                        Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        NiuLogger.w(TAG, "download " + url + " failed", e);
                        callback.onFail();
                        return;
                    }
                }
                // An image already in the cache skips the fetch and goes straight to onSuccess
                // with its path.
                callback.onSuccess(file.getPath());
            }
        });
    }

    public interface ImageDownloadCallback {
        void onFail();

        void onSuccess(String filePath);
    }
}
