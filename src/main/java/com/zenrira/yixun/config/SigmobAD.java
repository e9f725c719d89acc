/*
 * Holds fixed ad identifiers as instance fields and hands them out through getters; with no
 * setters, each instance returns the values assigned at declaration.
 */
package com.zenrira.yixun.config;

public class SigmobAD {
    /**
     * An app-level id, followed by one id per ad format.
     */
    private String sigmob_appid = "YOUR_SIGMOB_APP_ID";
    private String sigmob_splash_id = "YOUR_SIGMOB_SPLASH_ID";
    private String sigmob_banner_id = "YOUR_SIGMOB_BANNER_ID";
    private String sigmob_interstitial_id = "YOUR_SIGMOB_INTERSTITIAL_ID";
    private String sigmob_rewarded_id = "YOUR_SIGMOB_REWARDED_ID";

    public String getAppid() {
        return sigmob_appid;
    }

    public String getSplashid() {
        return sigmob_splash_id;
    }

    public String getRewardedid() {
        return sigmob_rewarded_id;
    }

    public String getInterstitialid() {
        return sigmob_interstitial_id;
    }

    public String getBannerid() {
        return sigmob_banner_id;
    }
}
