package com.zenrira.yixun.Item;

/**
 * A row of a typed list (invitees, referral results, gold records).
 */
public class RankType {
    private String nickname;
    private String time;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }
}
