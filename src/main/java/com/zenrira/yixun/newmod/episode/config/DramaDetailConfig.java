/*
 * Holds string keys for drama detail settings plus three mutable static payment values. None of
 * the keys is read or written here; they are plain constants. MoneyDialog reads
 * VIDEO_PAY_GIVE_GOLD and VIDEO_PAY_MONEY when it is constructed, so reassigning them changes only
 * dialogs built afterwards.
 */
package com.zenrira.yixun.newmod.episode.config;

/**
 * The payment fields at the end of the class are public static and not final, so any code in the
 * process can reassign them and every later reader sees the new value.
 */
public class DramaDetailConfig {
    public final static String TAG = "DramaDetailConfig";

    /**
     * Each value is the constant's name in lower case; keep the values distinct, because two keys
     * with one value would address the same entry in any map they index.
     */
    public static final String KEY_DRAMA_HIDE_FAVOR_BUTTON = "key_drama_hide_favor_button";
    public static final String KEY_DRAMA_HIDE_LIKE_BUTTON = "key_drama_hide_like_button";
    public static final String KEY_DRAMA_HIDE_MORE = "key_drama_hide_more";
    public static final String KEY_DRAMA_HIDE_CELLULAR_TOAST = "key_drama_hide_cellular_toast";
    public static final String KEY_DRAMA_HIDE_REWARD_DIALOG = "key_drama_hide_reward_dialog";
    public static final String KEY_DRAMA_HIDE_BACK = "key_drama_hide_back";
    public static final String KEY_DRAMA_HIDE_TOP_INFO = "key_drama_hide_top_info";
    public static final String KEY_DRAMA_HIDE_BOTTOM_INFO = "key_drama_hide_bottom_info";
    public static final String KEY_DRAMA_TOP_OFFSET = "key_drama_top_offset";
    public static final String KEY_DRAMA_BOTTOM_OFFSET = "key_drama_bottom_offset";
    public static final String KEY_DRAMA_PLAY_DURATION = "key_drama_play_duration";
    public static final String KEY_DRAMA_ICP_BOTTOM_MARGIN = "key_drama_icp_bottom_margin";
    public static final String KEY_DRAMA_SCRIPT_TOP_MARGIN = "key_drama_script_top_margin";
    public static final String KEY_DRAMA_ENABLE_CONTINUES_UNLOCK = "key_drama_enable_continues_unlock";
    public static final String KEY_DRAMA_ENABLE_INFINITY = "key_drama_enable_infinity";
    public static final String KEY_CUSTOM_REPORT_PAGE = "key_custom_report_page";
    public static final String KEY_DRAMA_LOCK_SET = "key_drama_lock_set";
    public static final String KEY_DRAMA_FREE_SET = "key_drama_free_set";
    public static final String KEY_DRAMA_AD_MODE = "key_drama_ad_mode";

    /**
     * The three insert keys share the "key_drama_insert_" prefix and differ only in their suffix.
     */
    public static final String KEY_DRAMA_INSERT_DRAW_AD = "key_drama_insert_draw_ad";
    public static final String KEY_DRAMA_INSERT_DRAW_AD_CONFIG = "key_drama_insert_draw_ad_config";
    public static final String KEY_DRAMA_INSERT_CUSTOM_VIEW = "key_drama_insert_custom_view";
    /**
     * Unlike every other key here, this value has no "key_" prefix, so searching stored data for
     * that prefix will not find it.
     */
    public static final String KEY_FROM_GID = "from_gid";
    /**
     * 是否开启付费
     */
    public static boolean VIDEO_PAY_START = false;
    /**
     * 支付
     */
    public static int VIDEO_PAY_MONEY = 100;
    /**
     * 赠送时的金币
     */
    public static int VIDEO_PAY_GIVE_GOLD = 0;

}
