/*
 * Lists three unlock actions for an episode: ad, payment, none.
 */
package com.zenrira.yixun.newmod.episode.enums;

public enum  VideoUnlockTypeEnum {
    /**
     * 看广告
     */
    VIDEO_AD,
    /**
     * 付费点
     */
    VIDEO_PAY,
    /**
     * 空动作
     */
    VIDEO_NULL
}
