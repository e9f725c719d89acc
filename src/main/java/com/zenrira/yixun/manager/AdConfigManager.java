/*
 * Holds one shared set of ad settings: numeric slot ids, per-format switches, a reward limit, a
 * Sigmob app id and four Sigmob placement ids kept as strings. getInstance creates the single
 * instance on first use; setData or setAppId write values and the getters read them back. Until
 * setData runs, every number reads 0 and every Sigmob id reads "0".
 */
package com.zenrira.yixun.manager;

public class AdConfigManager {

    /**
     * Sigmob placement ids are strings, unlike the int slot ids below, and default to the text "0"
     * rather than null.
     */
    private String sigmob_splash_id, sigmob_banner_id, sigmob_interstitial_id,sigmob_rewarded_id;

    private int splash_id,   banner_id,   full_screen_id,   reward_id;
    /**
     * The *_open switches and max_show_reward are stored as plain ints; nothing here checks their
     * range.
     */
    private int splash_open, banner_open, full_screen_open, max_show_reward;
    private int sigmob_appid;

    private int    appId;
    /**
     * Created lazily by getInstance and never cleared, so it lives as long as the class stays
     * loaded.
     */
    private static AdConfigManager instance;

    private AdConfigManager() {
        this.appId = 0;
        this.splash_id = 0;
        this.banner_id = 0;
        this.full_screen_id = 0;
        this.reward_id = 0;
        this.splash_open = 0;
        this.banner_open = 0;
        this.full_screen_open = 0;
        this.max_show_reward = 0;
        this.sigmob_appid = 0;
        this.sigmob_splash_id          = "0";
        this.sigmob_banner_id          = "0";
        this.sigmob_interstitial_id    = "0";
        this.sigmob_rewarded_id        = "0";
    }

    /**
     * Synchronized on the class, so threads racing on the first call still share one instance.
     */
    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * Overwrites all fourteen values, appId included, so an earlier setAppId value is lost;
     * nothing is validated, and null Sigmob ids are stored and returned as given.
     */
    public void setData( int appId, int splash_id, int banner_id, int full_screen_id, int reward_id,
            int splash_open, int banner_open, int full_screen_open, int max_show_reward, int sigmob_appid,
            String sigmob_splash_id,String sigmob_banner_id,String sigmob_interstitial_id,String sigmob_rewarded_id) {
        this.appId = appId;
        this.splash_id = splash_id;
        this.banner_id = banner_id;
        this.full_screen_id = full_screen_id;
        this.reward_id = reward_id;
        this.splash_open = splash_open;
        this.banner_open = banner_open;
        this.full_screen_open = full_screen_open;
        this.max_show_reward = max_show_reward;
        this.sigmob_appid = sigmob_appid;
        this.sigmob_splash_id        = sigmob_splash_id;
        this.sigmob_banner_id        = sigmob_banner_id;
        this.sigmob_interstitial_id  = sigmob_interstitial_id;
        this.sigmob_rewarded_id      = sigmob_rewarded_id;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public int getSplash_id() {
        return splash_id;
    }

    public int getBanner_id() {
        return banner_id;
    }

    public int getFull_screen_id() {
        return full_screen_id;
    }

    public int getReward_id() {
        return reward_id;
    }

    public int getSplash_open() {
        return splash_open;
    }

    public int getBanner_open() {
        return banner_open;
    }

    public int getFull_screen_open() {
        return full_screen_open;
    }

    public int getMax_show_reward() {
        return max_show_reward;
    }

    public int getSigmob_appid() {
        return sigmob_appid;
    }

    public String getSigmob_splash_id() {
        return sigmob_splash_id;
    }

    public String getSigmob_banner_id() {
        return sigmob_banner_id;
    }

    public String getSigmob_interstitial_id() {
        return sigmob_interstitial_id;
    }

    public String getSigmob_rewarded_id() {
        return sigmob_rewarded_id;
    }
}
