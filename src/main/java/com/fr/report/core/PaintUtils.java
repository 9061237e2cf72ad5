package com.fr.report.core;

import java.util.StringTokenizer;

/**
 * 画图工具
 */
public class PaintUtils {

    /**
     * 把文字按行分开, null没有行
     * @param text 文字
     * @return 每个token是一行
     */
    public static StringTokenizer text2StringTokenizer(String text) {
        return new StringTokenizer(text == null ? "" : text, "\r\n");
    }
}
