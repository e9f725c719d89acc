package com.bytedance.sdk.djx.model;

/** Stand-in for the DJX unlock mode types. */
public enum DJXUnlockModeType {
    UNLOCKTYPE_DEFAULT
}
