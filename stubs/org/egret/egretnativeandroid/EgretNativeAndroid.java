// Stand-in for the Egret game engine's native host: no game runs here. It keeps the interfaces the
// app registers (one engine per process), logs each message the app sends to the game's JS under
// the tag "EgretNative", and jsCall stands for the game's JS sending a message to the app.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    public static final String TAG = "EgretNative";
    private static final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    /**
     * Hands a message from the game's JS to the interface registered under name; false when none is.
     */
    public static boolean jsCall(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback != null) {
            callback.callback(message);
        }
        return callback != null;
    }

    /**
     * Only logged here; the real engine delivers the message to the game's JS.
     */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + " " + message);
    }
}
