package com.zenrira.yixun.manager;

import com.zenrira.yixun.data.AppConfig;

/**
 * The server config from /api/ad/getConfig. It is null until that answer arrives, so the start
 * screen opens the main screen only once it is set.
 */
public class ConfigManager {
    private AppConfig config;

    private static ConfigManager instance;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public AppConfig getConfig() {
        return config;
    }
}
