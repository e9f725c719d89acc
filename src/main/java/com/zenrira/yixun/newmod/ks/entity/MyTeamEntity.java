package com.zenrira.yixun.newmod.ks.entity;

/**
 * A member row of the team list.
 */
public class MyTeamEntity {
    private int id;
    private String name;
    private String time;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
