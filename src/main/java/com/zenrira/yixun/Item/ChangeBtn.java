package com.zenrira.yixun.Item;

/**
 * A withdraw amount button: the amount in yuan and its label.
 */
public class ChangeBtn {
    private final float num;
    private final String text;

    public ChangeBtn(float num, String text) {
        this.num = num;
        this.text = text;
    }

    public float getNum() {
        return num;
    }

    public String getText() {
        return text;
    }
}
