// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx.model;

/** Stand-in for a DJX drama: plain public fields, episodes are 1-based. */
public class DJXDrama {
    public long id;
    public String title;
    public String type;
    public String coverImage;
    public int total;
    public int index = 1;
    public long createTime;
    public int lockSet;

    public DJXDrama copy() {
        DJXDrama copy = new DJXDrama();
        copy.id = id;
        copy.title = title;
        copy.type = type;
        copy.coverImage = coverImage;
        copy.total = total;
        copy.index = index;
        copy.createTime = createTime;
        copy.lockSet = lockSet;
        return copy;
    }
}
