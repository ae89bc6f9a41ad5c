/*
 * One process-wide LRU cache holding at most 20 results; adding a 21st key evicts the least
 * recently used entry.
 */
package com.ss.android.qrscan.barcodescanner;

import android.util.LruCache;

import com.ss.android.qrscan.api.ScanResult;

/**
 * Recent decode results by file path or url, failures included.
 */
public class ResultCache {
    private static final ResultCache INSTANCE = new ResultCache();
    private final LruCache<String, DecodeResult> cache = new LruCache<>(20);

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, ScanResult value) {
        // Every ScanResult stored here must be a DecodeResult, or the cast throws
        // ClassCastException.
        cache.put(key, (DecodeResult) value);
    }

    public DecodeResult get(String key) {
        return cache.get(key);
    }
}
