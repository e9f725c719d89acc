// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx.model;

/** Stand-in for the extra data of a DJX service answer; the stand-in has none. */
public class DJXOthers {
}
