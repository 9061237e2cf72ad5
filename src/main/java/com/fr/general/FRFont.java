/*
 * AWT font that also carries a foreground colour, which counts in equality and hashing alongside
 * the font attributes.
 */
package com.fr.general;

import java.awt.Color;
import java.awt.Font;

/**
 * 带前景色的字体
 */
public class FRFont extends Font implements Cloneable {

    private static final long serialVersionUID = 2375580624829346538L;

    private Color foreground;

    protected FRFont(String name, int style, int size, Color foreground) {
        super(name, style, size);
        // Null becomes black, so foreground is never null, which hashCode relies on.
        this.foreground = foreground == null ? Color.BLACK : foreground;
    }

    /**
     * 默认字体
     */
    public static FRFont getInstance() {
        // 12-point plain Dialog in black.
        return new FRFont(Font.DIALOG, Font.PLAIN, 12, Color.BLACK);
    }

    public static FRFont getInstance(String name, int style, int size, Color foreground) {
        return new FRFont(name, style, size, foreground);
    }

    public Color getForeground() {
        return foreground;
    }

    /**
     * 按分辨率换算的绘制字体, point size scaled by resolution / 72
     */
    public Font applyResolutionNP(int resolution) {
        // Scales the point size by resolution / 72, so 12 pt at 96 gives 16. The result is a plain
        // Font without the foreground.
        return deriveFont(getSize2D() * resolution / 72f);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object obj) {
        // Equal only to another FRFont with equal Font attributes and an equal foreground.
        return obj instanceof FRFont && super.equals(obj)
                && ComparatorUtils.equals(foreground, ((FRFont) obj).foreground);
    }

    public int hashCode() {
        return super.hashCode() ^ foreground.hashCode();
    }
}
