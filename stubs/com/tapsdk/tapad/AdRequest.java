// Stand-in for a TapAd ad request.
package com.tapsdk.tapad;

public class AdRequest {
    public int spaceId;
    public String rewardName;
    public int rewardAmount;
    public String extra1;
    public String userId;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder withSpaceId(int spaceId) { request.spaceId = spaceId; return this; }
        public Builder withRewordName(String name) { request.rewardName = name; return this; }
        public Builder withRewordAmount(int amount) { request.rewardAmount = amount; return this; }
        public Builder withExtra1(String extra) { request.extra1 = extra; return this; }
        public Builder withUserId(String userId) { request.userId = userId; return this; }
        public AdRequest build() { return request; }
    }
}
