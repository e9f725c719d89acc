package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/** Stand-in for a DP widget: a fragment the host places. */
public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
