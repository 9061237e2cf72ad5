/*
 * Abstract painter that fills a given shape.
 */
package com.fr.general;

import java.awt.Graphics;
import java.awt.Shape;

/**
 * 背景
 */
public abstract class Background implements Cloneable {

    /**
     * 在指定区域画背景
     */
    public abstract void paint(Graphics g, Shape shape);

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields shallowly.
        return super.clone();
    }
}
