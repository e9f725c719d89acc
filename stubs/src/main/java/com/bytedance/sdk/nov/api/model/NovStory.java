// Stand-in for the novel (Nov) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.nov.api.model;

/** Stand-in for a Nov story. */
public class NovStory {
    public final String title;
    public final int pageCount;

    public NovStory(String title, int pageCount) {
        this.title = title;
        this.pageCount = pageCount;
    }
}
