/*
 * A Dimension2D whose width and height are plain double fields, set through the constructor or
 * setSize and returned unrounded.
 */
package com.fr.base;

import java.awt.geom.Dimension2D;

/**
 * double精度的尺寸
 */
public class DoubleDimension2D extends Dimension2D {

    private double width;
    private double height;

    public DoubleDimension2D(double width, double height) {
        setSize(width, height);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
