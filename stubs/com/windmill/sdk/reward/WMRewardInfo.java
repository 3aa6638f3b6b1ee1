// Stand-in for the WindMill (Tobid) reward info.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final boolean reward;
    private final String transId;
    private final String userId;

    public WMRewardInfo(boolean reward, String transId, String userId) {
        this.reward = reward;
        this.transId = transId;
        this.userId = userId;
    }

    public boolean isReward() { return reward; }
    public String getTrans_id() { return transId; }
    public String getUser_id() { return userId; }
}
