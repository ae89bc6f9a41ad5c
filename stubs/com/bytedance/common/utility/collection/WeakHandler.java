// Stand-in for the WeakHandler of the ByteDance common utility library: a Handler that passes its
// messages to an IHandler it holds weakly, so a pending message keeps no activity alive.
package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<IHandler> mHandler;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        mHandler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mHandler.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
