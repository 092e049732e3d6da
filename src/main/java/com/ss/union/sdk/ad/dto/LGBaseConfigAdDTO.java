/*
 * Plain public fields with no checks; each subclass constructor fixes the type.
 */
package com.ss.union.sdk.ad.dto;

import android.content.Context;

/**
 * What a game sets to request an ad.
 */
public class LGBaseConfigAdDTO {
    /**
     * Each kind carries a fixed int code, read through getType: reward video 1, full-screen video
     * 2, banner 3.
     */
    public enum Type {
        TYPE_REWARD_VIDEO(1),
        TYPE_FULL_SCREEN_VIDEO(2),
        TYPE_BANNER(3);

        private final int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class ExpectedImageSize {
        public int width;
        public int height;

        public ExpectedImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Unset fields stay null, false or 0; the base class leaves type null unless a subclass sets
     * it.
     */
    public Context context;
    public String codeID;
    public boolean supportDeepLink;
    public int videoPlayOrientation;
    public ExpectedImageSize expectedImageSize;
    public boolean isExpressAd;
    public Type type;
}
