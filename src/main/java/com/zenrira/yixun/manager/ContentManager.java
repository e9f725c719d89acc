package com.zenrira.yixun.manager;

/**
 * The text page ContentActivity shows next: an HTML content and its title, set by whoever opens
 * the page.
 */
public class ContentManager {
    private String content = "";
    private String title = "";

    private static ContentManager instance;

    private ContentManager() {
    }

    public static synchronized ContentManager getInstance() {
        if (instance == null) {
            instance = new ContentManager();
        }
        return instance;
    }

    /**
     * The content comes first and the title second, in every call.
     */
    public void setContent(String content, String title) {
        this.content = content;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
