/*
 * Lets code handle messages through a small interface instead of subclassing Handler.
 */
package com.ss.union.gamecommon.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that passes each message to its callback.
 */
public class CallbackHandler extends Handler {
    public interface Callback {
        void handleMsg(Message msg);
    }

    private final Callback callback;

    /**
     * Messages run on the given looper's thread; a null callback only throws when the first
     * message arrives.
     */
    public CallbackHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMsg(msg);
    }
}
