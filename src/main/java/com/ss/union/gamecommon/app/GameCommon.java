package com.ss.union.gamecommon.app;

import android.content.Context;

import com.ss.union.gamecommon.util.ResourceHelper;

/**
 * Sets up the SDK's common helpers for the app.
 */
public class GameCommon {

    public static void init(Context context) {
        // Must run before ResourceHelper looks anything up; its context is null until then.
        ResourceHelper.init(context);
    }
}
