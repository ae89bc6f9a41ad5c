package com.bytedance.ug.sdk.niu.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Maps a failed request to the SDK's error code: -12 when the device has no network, -15 when the
 * host can't be reached, -1 otherwise.
 */
public class NetworkErrorMapper {

    public static int map(Context context, Throwable throwable) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Checked before the exception type: while offline every failure, socket errors included,
        // maps to -12.
        if (network == null || !network.isConnected()) {
            return -12;
        }
        if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
            return -15;
        }
        return -1;
    }
}
