package com.bytedance.sdk.djx.model;

/** Stand-in for the extra data of a DJX service answer; the stand-in has none. */
public class DJXOthers {
}
