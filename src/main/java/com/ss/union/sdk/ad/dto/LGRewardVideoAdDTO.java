/*
 * A reward video request, type code 1, that adds a user id, a reward name and amount, and extra
 * text.
 */
package com.ss.union.sdk.ad.dto;

public class LGRewardVideoAdDTO extends LGBaseConfigAdDTO {
    public String userID;
    public String rewardName;
    public int rewardAmount;
    public String extra;

    public LGRewardVideoAdDTO() {
        type = Type.TYPE_REWARD_VIDEO;
    }
}
