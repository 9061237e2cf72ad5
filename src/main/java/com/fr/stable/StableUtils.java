/*
 * Formats a colour's red, green and blue as a CSS rgb() string; alpha is left out.
 */
package com.fr.stable;

import java.awt.Color;

/**
 * 通用工具
 */
public class StableUtils {

    /**
     * java颜色转换为CSS颜色, e.g. rgb(255,0,0)
     */
    public static String javaColorToCSSColor(Color color) {
        return "rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
    }
}
