/*
 * Mutable text settings for chart text: a font, a vertical-text flag and a rotation in degrees.
 * They start as a null font, flag 0 and rotation 0, and each setter replaces one value.
 */
package com.fr.chart.base;

import com.fr.general.FRFont;

/**
 * 文字属性: 字体, 竖排, 旋转角度
 */
public class TextAttr {

    private FRFont frFont;
    private int alignText;
    private int rotation;

    public TextAttr() {
    }

    /**
     * 字体, null 表示默认字体
     */
    public FRFont getFRFont() {
        return frFont;
    }

    public void setFRFont(FRFont frFont) {
        this.frFont = frFont;
    }

    /**
     * 1 表示竖排文字
     */
    public int getAlignText() {
        return alignText;
    }

    public void setAlignText(int alignText) {
        this.alignText = alignText;
    }

    /**
     * 旋转角度(度)
     */
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
