/*
 * Null-safe equality: the same reference (including both null), or obj1.equals(obj2).
 */
package com.fr.general;

/**
 * 比较工具
 */
public class ComparatorUtils {

    /**
     * 判断两个对象是否相等, null-safe
     */
    public static boolean equals(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }
}
