package com.bytedance.sdk.djx.model;

/** Stand-in for the DJX unlock methods. */
public enum DJXDramaUnlockMethod {
    METHOD_AD
}
