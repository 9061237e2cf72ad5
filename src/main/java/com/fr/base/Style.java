/*
 * Immutable text style: font, rotation in degrees, vertical-text flag and left and right padding.
 * A style starts from a font with every other field 0. Each derive method copies all fields except
 * the one it changes, so an instance once shared never changes.
 */
package com.fr.base;

import com.fr.general.FRFont;

/**
 * 不可变的文字样式, derive 方法都返回新的Style
 */
public class Style {

    private final FRFont frFont;
    private final int rotation;
    private final int verticalText;
    private final int paddingLeft;
    private final int paddingRight;

    /**
     * Only getInstance and the derive methods call this, and every field is final.
     */
    private Style(FRFont frFont, int rotation, int verticalText, int paddingLeft, int paddingRight) {
        this.frFont = frFont;
        this.rotation = rotation;
        this.verticalText = verticalText;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    /**
     * 默认字体的样式
     */
    public static Style getInstance() {
        return getInstance(FRFont.getInstance());
    }

    public static Style getInstance(FRFont frFont) {
        // Rotation, vertical text and both paddings start at 0.
        return new Style(frFont, 0, 0, 0, 0);
    }

    public FRFont getFRFont() {
        return frFont;
    }

    /**
     * 旋转角度(度)
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * 1 表示竖排文字
     */
    public int getVerticalText() {
        return verticalText;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public Style deriveVerticalText(int verticalText) {
        return new Style(frFont, rotation, verticalText, paddingLeft, paddingRight);
    }

    public Style derivePadding(int paddingLeft, int paddingRight) {
        // Chaining keeps earlier changes: getInstance().deriveRotation(90).derivePadding(2, 3) has
        // rotation 90 and paddings 2 and 3.
        return new Style(frFont, rotation, verticalText, paddingLeft, paddingRight);
    }

    public Style deriveRotation(int rotation) {
        return new Style(frFont, rotation, verticalText, paddingLeft, paddingRight);
    }
}
