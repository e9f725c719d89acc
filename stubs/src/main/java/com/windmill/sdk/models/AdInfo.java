// Stand-in for the WindMill (Sigmob) ad SDK, which no registry serves here (see README).
package com.windmill.sdk.models;

import java.util.UUID;

/** Stand-in for the WindMill (Sigmob) info of one loaded ad: its load id and eCPM. */
public class AdInfo {
    private final String placementId;
    private final String loadId = UUID.randomUUID().toString().replace("-", "");

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String geteCPM() {
        return "0";
    }

    public String getLoadId() {
        return loadId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId='" + placementId + "', loadId='" + loadId + "'}";
    }
}
