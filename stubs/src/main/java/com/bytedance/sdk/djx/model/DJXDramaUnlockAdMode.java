// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx.model;

/** Stand-in for the DJX unlock ad modes: the SDK's own ad, or the host's (specific) ad. */
public enum DJXDramaUnlockAdMode {
    MODE_COMMON, MODE_SPECIFIC
}
