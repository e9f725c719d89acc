package com.zenrira.yixun.manager;

/**
 * The session token in memory; null until a login, a registration or a restore from
 * SharedPreferences sets it.
 */
public class TokenManager {
    private String token;

    private static TokenManager instance;

    private TokenManager() {
    }

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
