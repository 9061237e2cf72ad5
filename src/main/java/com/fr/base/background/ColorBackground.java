/*
 * A Background that fills a shape with one colour and then restores the previous paint; a null
 * colour paints nothing. Instances are compared and hashed by their colour.
 */
package com.fr.base.background;

import com.fr.general.Background;
import com.fr.general.ComparatorUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

/**
 * 纯色背景
 */
public class ColorBackground extends Background {

    private Color color;

    private ColorBackground(Color color) {
        this.color = color;
    }

    public static ColorBackground getInstance(Color color) {
        // Each call makes a new instance, but equals compares colours, so two instances with the
        // same colour are equal.
        return new ColorBackground(color);
    }

    public Color getColor() {
        return color;
    }

    public void paint(Graphics g, Shape shape) {
        if (color == null) {
            return;
        }
        // The Graphics must be a Graphics2D, or the cast throws ClassCastException.
        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        g2d.setPaint(color);
        g2d.fill(shape);
        g2d.setPaint(oldPaint);
    }

    public boolean equals(Object obj) {
        return obj instanceof ColorBackground && ComparatorUtils.equals(color, ((ColorBackground) obj).color);
    }

    public int hashCode() {
        // The hash follows equals: the same colour gives the same hash.
        return color == null ? 0 : color.hashCode();
    }
}
