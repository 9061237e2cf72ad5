/*
 * Text label whose size is measured and whose text is drawn through GlyphUtils with its TextAttr;
 * layout code must set its bounds before it is drawn.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.GlyphUtils;
import com.fr.chart.base.TextAttr;

import java.awt.Graphics;
import java.awt.geom.Dimension2D;

/**
 * 文字标签
 */
public class TextGlyph extends Glyph {

    private static final long serialVersionUID = 4216329548791683624L;

    private String text;
    private TextAttr textAttr;

    public TextGlyph(String text, TextAttr textAttr) {
        this.text = text;
        this.textAttr = textAttr;
        // 未布局的标签没有位置, 不画
        setBounds(null);
    }

    public String getText() {
        return text;
    }

    public Dimension2D preferredDimensionWithNoRotation(int resolution) {
        // Size without rotation, which layout code uses to place and stack labels.
        return GlyphUtils.calculateTextDimensionWithNoRotation(text, textAttr, resolution);
    }

    public void draw(Graphics g, int resolution) {
        // Draws into whatever bounds layout set.
        GlyphUtils.drawLabelWithRotation(g, text, textAttr, getBounds(), resolution);
    }
}
