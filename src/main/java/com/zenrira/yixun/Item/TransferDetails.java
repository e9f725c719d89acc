package com.zenrira.yixun.Item;

/**
 * A gold transfer as one side sees it; status is "入账" (in) or "转出" (out).
 */
public class TransferDetails {
    private int user_uid;
    private int gold_transfer;
    private String time;
    private String status;

    public int getUser_uid() {
        return user_uid;
    }

    public int getGold_transfer() {
        return gold_transfer;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
