/*
 * Declares an empty class with no fields or methods.
 */
package com.zenrira.yixun.common;

public class DemoHelper {

}
