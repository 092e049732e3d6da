/*
 * Holds fully qualified custom permission names, each under this app's package, as string
 * constants, so code can refer to them without repeating the literals.
 */
package com.quavara.teaapp.android.ohayoo;

public final class Manifest {
    /**
     * The lowercase nested class name follows the naming of Android's own Manifest.permission.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.quavara.teaapp.android.ohayoo.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.quavara.teaapp.android.ohayoo.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.quavara.teaapp.android.ohayoo.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.quavara.teaapp.android.ohayoo.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.quavara.teaapp.android.ohayoo.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.quavara.teaapp.android.ohayoo.permission.PUSH_WRITE_PROVIDER";
    }
}
