package com.ss.android.qrscan.api;

/**
 * Outcome of a scan or decode: the decoded text, or null when nothing was decoded.
 */
public class ScanResult {
    /**
     * Protected so that DecodeResult can write it to a parcel. Null marks a failed decode.
     */
    protected final String text;

    public ScanResult(String text) {
        this.text = text;
    }

    public boolean isSuccess() {
        // An empty string still counts as a success.
        return text != null;
    }

    public String getText() {
        return text;
    }

    // The decoder reads text only; it tells no homepage or advertise pages apart.
    public boolean isHomepage() {
        return false;
    }

    public boolean isAdvertise() {
        return false;
    }
}
