/*
 * Shares one rank type and title across the app through a lazily created instance; setData writes
 * both together.
 */
package com.zenrira.yixun.manager;

public class RankTypeManager {
    private static RankTypeManager instance;

    private       String title = null;
    /**
     * Public, so callers may change it directly; it starts at 1 while title starts as null.
     */
    public int type  = 1;


    private RankTypeManager() {
    }

    public static synchronized RankTypeManager getInstance() {
        if (instance == null) {
            instance = new RankTypeManager();
        }
        return instance;
    }


    public void setData( int type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

}
