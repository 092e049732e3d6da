/*
 * Marks native ads, which add nothing beyond LGBaseAd's interaction kind.
 */
package com.ss.union.sdk.ad.type;

public interface LGNativeAd extends LGBaseAd {
}
