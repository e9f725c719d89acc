// Stand-in for the search-box library, which no registry serves here (see README).
package com.vip.search;

import android.graphics.drawable.Drawable;

/** Stand-in for a hot-search entry of the search-box library (not served). */
public class SearchBean {
    private String content;
    private boolean showLeftIcon;
    private Drawable leftIcon;

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
    }
}
