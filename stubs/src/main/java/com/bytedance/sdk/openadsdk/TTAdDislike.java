// Stand-in for the GroMore/Pangle ad SDK, which no registry serves here (see README).
package com.bytedance.sdk.openadsdk;

/** Stand-in for the GroMore "dislike" callback of an express ad. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
