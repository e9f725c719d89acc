// Stand-in for the novel (Nov) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.nov.api.model;

/** Stand-in for a page of a Nov story (1-based). */
public class NovPage {
    public final int index;

    public NovPage(int index) {
        this.index = index;
    }
}
