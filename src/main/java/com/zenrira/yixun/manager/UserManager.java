/*
 * Keeps the current user and a daily count in one lazily created shared instance, and forwards a
 * few User getters so callers need not fetch the User first.
 */
package com.zenrira.yixun.manager;

import com.zenrira.yixun.data.User;

public class UserManager {

    //用户基础信息
    private User user = new User(0, "", "", "",
            "", "", 0, "", 0,
            0, 0, "", "", 1, "", "", 0,
            0, 0, 0, 0, 0, 0, 0, "");

    /**
     * Starts at 0 from the constructor; only setToday_log_num changes it.
     */
    private int today_log_num;

    private static UserManager instance;

    private UserManager() {
        today_log_num = 0;
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * The reference is stored as given; the forwarding getters below call into it, so setting null
     * makes them throw NullPointerException.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setToday_log_num(int today_log_num) {
        this.today_log_num = today_log_num;
    }

    public int getToday_log_num() {
        return today_log_num;
    }

    public int getUserId() {
        return user.getUser_id();
    }

    public String getInvitation_code() {
        return user.getInvitation_code();
    }

    public int getWhitelist() {
        return user.getWhitelist();
    }

    public String getAlipayaccount() {
        return user.getAlipayaccount();
    }

    public String getAlipayname() {
        return user.getAlipayname();
    }
}
