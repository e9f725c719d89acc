// Stand-in for the novel (Nov) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.nov.api.params;

/** Stand-in for the Nov story home params. */
public class NovWidgetHomeParams {
    public final NovReaderConfig config;

    public NovWidgetHomeParams(NovReaderConfig config) {
        this.config = config;
    }
}
