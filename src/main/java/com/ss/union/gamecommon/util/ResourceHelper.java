package com.ss.union.gamecommon.util;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK needs no R class of its own.
 */
public class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();
    private Context context;

    public static void init(Context context) {
        // Keeps the application context, so the context passed in is not held.
        INSTANCE.context = context.getApplicationContext();
    }

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }

    public int getResource(String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists, and getString
        // then throws for the unknown name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public String getString(String name) {
        return context.getString(getResource("string", name));
    }
}
