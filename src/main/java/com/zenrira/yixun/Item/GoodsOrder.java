package com.zenrira.yixun.Item;

/**
 * A shop order; status "0" is waiting for verification, "1" verified by the business.
 */
public class GoodsOrder {
    private String goodname;
    private String time;
    private String pin_code;
    private int goldmoney;
    private String order_number;
    private String status;
    private String business;
    private String image;

    public String getGoodname() {
        return goodname;
    }

    public String getTime() {
        return time;
    }

    public String getPin_code() {
        return pin_code;
    }

    public int getGoldmoney() {
        return goldmoney;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getStatus() {
        return status;
    }

    public String getBusiness() {
        return business;
    }

    public String getImage() {
        return image;
    }
}
