/*
 * Paints a shape with a background, which is chosen per data point from the condition collection
 * or from the series colour.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrBackground;
import com.fr.general.Background;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

/**
 * 用背景填充的形状
 */
public class ShapeGlyph extends Glyph {

    private static final long serialVersionUID = -1946532781823418402L;

    private Shape shape;
    private Background background;

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        // Bounds follow the shape's bounding box, so the shape must not be null here.
        setBounds(shape.getBounds2D());
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    /**
     * 数据点的条件背景, else the colour of its series
     */
    public void dealCondition(ConditionCollection collection, DataPoint dataPoint, Color[] seriesColors) {
        // getAttrByResult gives the attributes of the conditions matching this point; a null
        // AttrBackground means none of them set a background.
        AttrBackground attr = (AttrBackground) collection.getAttrByResult(dataPoint).getExisted(AttrBackground.class);
        if (attr != null) {
            setBackground(attr.getBackground());
        } else {
            // Indexed modulo the array length; for example, three colours and series index 4 give
            // colors[1].
            setBackground(ColorBackground.getInstance(seriesColors[dataPoint.getSeriesIndex() % seriesColors.length]));
        }
    }

    public void draw(Graphics g, int resolution) {
        // Nothing is drawn until both the shape and the background are set.
        if (shape != null && background != null) {
            background.paint(g, shape);
        }
    }
}
