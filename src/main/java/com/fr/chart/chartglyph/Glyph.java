/*
 * Base of drawable chart pieces: each piece has bounds and draws itself at a given resolution.
 */
package com.fr.chart.chartglyph;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * 图形元素
 */
public abstract class Glyph implements Serializable {

    private static final long serialVersionUID = -3425846392741187467L;

    /**
     * Starts as an empty rectangle at the origin. setBounds keeps the passed object itself, not a
     * copy.
     */
    private Rectangle2D bounds = new Rectangle2D.Double();

    public Rectangle2D getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    /**
     * 按分辨率画出
     */
    public abstract void draw(Graphics g, int resolution);
}
