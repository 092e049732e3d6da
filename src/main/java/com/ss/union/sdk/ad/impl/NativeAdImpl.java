/*
 * Exposes a native ad's interaction type in the SDK's own enum.
 */
package com.ss.union.sdk.ad.impl;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ss.union.sdk.ad.type.LGBaseAd;
import com.ss.union.sdk.ad.type.LGNativeAd;

/**
 * Wraps an ad SDK native ad.
 */
public class NativeAdImpl implements LGNativeAd {

    private TTNativeAd ttAd;

    NativeAdImpl(TTNativeAd ad) {
        this.ttAd = ad;
    }

    @Override
    public LGBaseAd.InteractionType getInteractionType() {
        // A null wrapped ad answers UNKNOWN instead of throwing.
        if (ttAd == null) return LGBaseAd.InteractionType.UNKNOWN;
        // LGBaseAd.InteractionType.getType maps the ad network's int code.
        return LGBaseAd.InteractionType.getType(ttAd.getInteractionType());
    }
}
