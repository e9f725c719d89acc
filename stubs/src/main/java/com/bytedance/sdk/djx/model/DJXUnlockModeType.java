// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx.model;

/** Stand-in for the DJX unlock mode types. */
public enum DJXUnlockModeType {
    UNLOCKTYPE_DEFAULT
}
