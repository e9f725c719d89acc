/*
 * Two unlock kinds, ad or cash; NovDefaultListener starts with the ad kind.
 */
package com.zenrira.yixun.newmod.novel.enums;

public enum NovTypeEnum {
    NOV_TYPE_AD, //广告类型
    NOV_TYPE_MONEY //现金类型
}
