package com.zenrira.yixun.Item;

/**
 * An order verified by the merchant: the buyer, the goods, when, and the code.
 */
public class PinCodeDetails {
    private int user_id;
    private String goodname;
    private String time;
    private String pin_code;

    public int getUser_id() {
        return user_id;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getTime() {
        return time;
    }

    public String getPin_code() {
        return pin_code;
    }
}
