/*
 * Draws a vertical list of legend items, each a square marker followed by its label, starting at
 * the top-left corner of the bounds.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.GlyphUtils;

import java.awt.Graphics;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * 图例: each item's marker and label in a row, from the top of its bounds
 */
public class LegendGlyph extends Glyph {

    private static final long serialVersionUID = -2381072951845309417L;

    private static final int GAP = 4;

    private LegendItem[] items;

    public LegendGlyph() {
        this(new LegendItem[0]);
    }

    public LegendGlyph(LegendItem[] items) {
        this.items = items;
    }

    public LegendItem[] getItems() {
        return items;
    }

    public void draw(Graphics g, int resolution) {
        Rectangle2D bounds = getBounds();
        double y = bounds.getY();
        for (int i = 0; i < items.length; i++) {
            // The label's text height sets both the row height and the side of the marker square.
            Dimension2D dim = GlyphUtils.calculateTextDimensionWithNoRotation(items[i].getLabel(), null, resolution);
            double size = dim.getHeight();
            LineMarkerIcon icon = items[i].getLineMarkerIcon();
            if (icon != null && icon.getBackground() != null) {
                // An item with no marker or no marker background gets only its label, still
                // shifted right past the marker space.
                icon.getBackground().paint(g, new Rectangle2D.Double(bounds.getX(), y, size, size));
            }
            GlyphUtils.drawLabelWithNoRotation(g, items[i].getLabel(), null,
                    new Rectangle2D.Double(bounds.getX() + size + GAP, y, dim.getWidth(), size), resolution);
            // Example: a text height of 12 gives a 12×12 marker, puts the label 16 to the right
            // and puts the next row 16 lower.
            y += size + GAP;
        }
    }
}
