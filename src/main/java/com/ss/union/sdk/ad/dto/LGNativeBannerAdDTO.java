/*
 * A banner request, type code 3, whose requestAdCount starts at 1.
 */
package com.ss.union.sdk.ad.dto;

public class LGNativeBannerAdDTO extends LGBaseConfigAdDTO {
    public int requestAdCount = 1;

    public LGNativeBannerAdDTO() {
        type = Type.TYPE_BANNER;
    }
}
