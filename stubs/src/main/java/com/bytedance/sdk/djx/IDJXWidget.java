// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

/** Stand-in for a DJX widget: a fragment the host places, with episode navigation. */
public interface IDJXWidget {
    Fragment getFragment();

    void destroy();

    void setCurrentDramaIndex(int index);
}
