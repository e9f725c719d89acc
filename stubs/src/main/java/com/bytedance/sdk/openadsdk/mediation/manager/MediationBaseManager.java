// Stand-in for the GroMore/Pangle ad SDK, which no registry serves here (see README).
package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the GroMore mediation manager of one ad: reports which network showed it. */
public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpmInfo;
    private boolean destroyed;

    public MediationBaseManager(String slotId) {
        ecpmInfo = new MediationAdEcpmInfo(slotId);
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return destroyed ? null : ecpmInfo;
    }

    public void destroy() {
        destroyed = true;
    }
}
