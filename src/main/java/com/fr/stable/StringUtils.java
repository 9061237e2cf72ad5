/*
 * Null-safe checks: empty is null or zero length; not blank is non-empty after trim.
 */
package com.fr.stable;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
