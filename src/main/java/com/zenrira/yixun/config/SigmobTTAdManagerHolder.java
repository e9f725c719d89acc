/*
 * Declares an empty class with no fields or methods.
 */
package com.zenrira.yixun.config;

public class SigmobTTAdManagerHolder {

}
