/*
 * Null-safe blank checks; isNoneBlank is the negation of isBlank.
 */
package com.lanrelor.reunion.utils;

public class CommonUtil {
    /**
     * null、空串或全是空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNoneBlank(String str) {
        return !isBlank(str);
    }
}
