// Stand-in for the WindMill (Tobid) ad info.
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }
}
