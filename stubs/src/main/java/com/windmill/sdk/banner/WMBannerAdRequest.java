// Stand-in for the WindMill (Sigmob) ad SDK, which no registry serves here (see README).
package com.windmill.sdk.banner;

import java.util.Map;

/** Stand-in for the WindMill (Sigmob) banner request. */
public class WMBannerAdRequest {
    final String placementId;
    final String userId;
    final Map<String, Object> options;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
