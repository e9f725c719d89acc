package com.zenrira.yixun.manager;

/**
 * The number of the tab the main screen shows, or should show next.
 */
public class FragmentNumManager {
    private int num;

    private static FragmentNumManager instance;

    private FragmentNumManager() {
    }

    public static synchronized FragmentNumManager getInstance() {
        if (instance == null) {
            instance = new FragmentNumManager();
        }
        return instance;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
