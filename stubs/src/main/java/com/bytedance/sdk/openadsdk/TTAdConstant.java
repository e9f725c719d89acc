// Stand-in for the GroMore/Pangle ad SDK, which no registry serves here (see README).
package com.bytedance.sdk.openadsdk;

/** Stand-in for the GroMore constants that the app reads. */
public interface TTAdConstant {
    int VERTICAL = 1;
}
