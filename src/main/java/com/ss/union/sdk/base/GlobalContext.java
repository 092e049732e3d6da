package com.ss.union.sdk.base;

import android.content.Context;

/**
 * The application context the SDK works with.
 */
public class GlobalContext {
    private static Context context;

    /**
     * Keeps the application context, not the one passed; get returns null until this runs.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
