package com.zenrira.yixun.utils;

/**
 * Null tests used before touching views, lists and strings that may not exist yet.
 */
public class StringsUtils {
    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
