/*
 * Gives ad types a named interaction kind, decoded from the integer code that comes with an ad.
 */
package com.ss.union.sdk.ad.type;

public interface LGBaseAd {
    enum InteractionType {
        BROWSER(2),
        LANDING_PAGE(3),
        DOWNLOAD(4),
        DIAL(5),
        UNKNOWN(-1);

        private final int type;

        InteractionType(int type) {
            this.type = type;
        }

        /**
         * Scans values() linearly, and a code with no match, such as 0 or 1, returns UNKNOWN
         * rather than null.
         */
        public static InteractionType getType(int type) {
            for (InteractionType t : values()) {
                if (t.type == type) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    InteractionType getInteractionType();
}
