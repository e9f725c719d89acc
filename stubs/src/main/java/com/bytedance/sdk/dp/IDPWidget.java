// Stand-in for the short-video (DP) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/** Stand-in for a DP widget: a fragment the host places. */
public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
