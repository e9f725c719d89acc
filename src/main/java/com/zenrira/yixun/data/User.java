package com.zenrira.yixun.data;

/**
 * The signed-in user as /api/user/userinfo describes it. Func.setUser builds it field by field.
 */
public class User {
    private int id;
    private String username;
    private String nickname;
    private String salt;
    private String mobile;
    private String avatar;
    private float gold;
    private String token;
    private int expiretime;
    private int expires_in;
    private int over_gold;
    private String oaid;
    private String invitation_code;
    private int whitelist;
    private String alipayaccount;
    private String alipayname;
    private int stores;
    private int puid;
    private int constraint;
    private int requests_number;
    private int bantime;
    private int identity;
    private int sign_in;
    private int sign_in_time;
    private String cycle_time;
    private long createTime;

    public User(int id, String username, String nickname, String salt, String mobile, String avatar, float gold,
                String token, int expiretime, int expires_in, int over_gold, String oaid, String invitation_code,
                int whitelist, String alipayaccount, String alipayname, int stores, int puid, int constraint,
                int requests_number, int bantime, int identity, int sign_in, int sign_in_time, String cycle_time) {
        this.id = id;
        this.username = username;
        this.nickname = nickname;
        this.salt = salt;
        this.mobile = mobile;
        this.avatar = avatar;
        this.gold = gold;
        this.token = token;
        this.expiretime = expiretime;
        this.expires_in = expires_in;
        this.over_gold = over_gold;
        this.oaid = oaid;
        this.invitation_code = invitation_code;
        this.whitelist = whitelist;
        this.alipayaccount = alipayaccount;
        this.alipayname = alipayname;
        this.stores = stores;
        this.puid = puid;
        this.constraint = constraint;
        this.requests_number = requests_number;
        this.bantime = bantime;
        this.identity = identity;
        this.sign_in = sign_in;
        this.sign_in_time = sign_in_time;
        this.cycle_time = cycle_time;
    }

    public int getUser_id() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getSalt() {
        return salt;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getGold() {
        return gold;
    }

    public String getToken() {
        return token;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public int getWhitelist() {
        return whitelist;
    }

    public String getAlipayaccount() {
        return alipayaccount;
    }

    public String getAlipayname() {
        return alipayname;
    }

    public int getPuid() {
        return puid;
    }

    public int getConstraint() {
        return constraint;
    }

    public int getRequests_number() {
        return requests_number;
    }

    public int getBantime() {
        return bantime;
    }

    public int getSign_in() {
        return sign_in;
    }

    public int getSign_in_time() {
        return sign_in_time;
    }

    public String getCycle_time() {
        return cycle_time;
    }

    public long getCreateTime() {
        return createTime;
    }
}
