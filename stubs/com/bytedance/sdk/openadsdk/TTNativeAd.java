// Stand-in for a native ad: it only reports its interaction type.
package com.bytedance.sdk.openadsdk;

public class TTNativeAd {
    TTNativeAd(AdSlot slot) {
    }

    public int getInteractionType() {
        return 4;
    }
}
