/*
 * An ad request whose constructor presets its type to TYPE_FULL_SCREEN_VIDEO, code 2.
 */
package com.ss.union.sdk.ad.dto;

public class LGFullScreenVideoAdDTO extends LGBaseConfigAdDTO {

    public LGFullScreenVideoAdDTO() {
        type = Type.TYPE_FULL_SCREEN_VIDEO;
    }
}
