package com.zenrira.yixun.Item;

/**
 * A row of the gold ranking.
 */
public class Rank {
    private String nickname;
    private int all_show_ad_gold;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public int getAll_show_ad_gold() {
        return all_show_ad_gold;
    }

    public String getAvatar() {
        return avatar;
    }
}
