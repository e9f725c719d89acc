package com.zenrira.yixun.Item;

/**
 * A help entry: a question and its HTML answer.
 */
public class HelpList {
    private String userquestion;
    private String adminreplycontent;

    public String getUserquestion() {
        return userquestion;
    }

    public String getAdminreplycontent() {
        return adminreplycontent;
    }
}
