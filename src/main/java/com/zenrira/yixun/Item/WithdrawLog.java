package com.zenrira.yixun.Item;

/**
 * A withdraw record.
 */
public class WithdrawLog {
    private float money;
    private int gold;
    private String time;
    private String status_text;

    public float getMoney() {
        return money;
    }

    public int getGold() {
        return gold;
    }

    public String getTime() {
        return time;
    }

    public String getStatus_text() {
        return status_text;
    }
}
