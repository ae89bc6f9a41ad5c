/*
 * Checks how NetworkErrorMapper.map turns a thrown exception into an integer code, which depends
 * both on the exception type and on whether the connectivity shadow reports an active network.
 */
package com.bytedance.ug.sdk.niu.base.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorMapperTest {

    @Test
    public void mapsOfflineAndUnreachableHostToTheColdStartRetryCodes() {
        Context context = RuntimeEnvironment.getApplication();
        // With Robolectric's default active network present, a refused connection and an
        // unresolved host both expect -15, while a plain IOException with a message expects -1.
        assertEquals(-15, NetworkErrorMapper.map(context, new ConnectException()));
        assertEquals(-15, NetworkErrorMapper.map(context, new UnknownHostException()));
        assertEquals(-1, NetworkErrorMapper.map(context, new IOException("bad body")));

        // Clearing the active network info makes the same ConnectException expect -12, so the
        // result depends on connectivity as well as on the exception.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-12, NetworkErrorMapper.map(context, new ConnectException()));
    }
}
