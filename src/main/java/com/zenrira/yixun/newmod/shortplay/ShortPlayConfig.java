/*
 * Constants shared by the short-play code: the SDK settings file name and two integer set codes.
 */
package com.zenrira.yixun.newmod.shortplay;

public class ShortPlayConfig {

    public static final String SHORT_PLAY_SDK_SETTINGS_CONFIG = "SDK_Setting_1388.json";
    public static final Integer LOCK_SET=1;
    public static final Integer FREE_SET=2;
}
