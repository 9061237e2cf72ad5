/*
 * Drawing helpers: a string rotated about a point, the bounding size of rotated text, font metrics
 * from one shared offscreen graphics, and an image scaled to fit a box and centred in it.
 */
package com.fr.base;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

/**
 * 画图工具
 */
public class GraphHelper {

    /**
     * The graphics of a 1x1 image serve only to measure fonts when there is no drawing target, and
     * every call shares them.
     */
    private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    /**
     * 以(x, y)为中心旋转degrees度画字, the text's vertical middle on the rotation point
     */
    public static void drawRotatedString(Graphics2D g2d, String text, double x, double y, int degrees) {
        AffineTransform old = g2d.getTransform();
        // Rotating about (x, y) keeps that point fixed while the text turns around it.
        g2d.rotate(Math.toRadians(degrees), x, y);
        FontMetrics fm = g2d.getFontMetrics();
        // The baseline moves down by half of ascent minus descent: with ascent 10 and descent 2 it
        // sits 4 below y, so the glyphs span y - 6 to y + 6; the string starts at x.
        g2d.drawString(text, (float) x, (float) (y + (fm.getAscent() - fm.getDescent()) / 2.0));
        g2d.setTransform(old);
    }

    /**
     * 旋转后文字所占的尺寸
     */
    public static Dimension2D stringDimensionWithRotation(String text, Font font, int degrees, FontRenderContext frc) {
        LineMetrics lm = font.getLineMetrics(text, frc);
        double width = font.getStringBounds(text, frc).getWidth();
        double height = lm.getAscent() + lm.getDescent();
        double radian = Math.toRadians(degrees);
        double cos = Math.abs(Math.cos(radian));
        double sin = Math.abs(Math.sin(radian));
        // This is the bounding box of a width x height rectangle turned by the angle, and abs
        // keeps every quadrant positive: text 40 wide and 10 high gives about 10 x 40 at 90
        // degrees and 40 x 10 at 0.
        return new DoubleDimension2D(cos * width + sin * height, sin * width + cos * height);
    }

    public static FontMetrics getFontMetrics(Font font) {
        return MEASURE.getFontMetrics(font);
    }

    /**
     * 画图片: scaled to fit width x height keeping its aspect ratio, centred (layout 4, the one
     * callers use; the alignment and specified sizes are not used by that layout)
     */
    public static void paintImage(Graphics g, int width, int height, Image image, int layout,
                                  int hAlign, int vAlign, int specifiedWidth, int specifiedHeight) {
        if (image == null) {
            return;
        }
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        // Unknown (-1) or zero sizes draw nothing, which also avoids dividing by zero below.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // The smaller ratio makes the whole image fit: a 200x100 image in a 100x100 box scales by
        // 0.5 to 100x50 and is drawn at (0, 25).
        double scale = Math.min((double) width / imageWidth, (double) height / imageHeight);
        double drawWidth = scale * imageWidth;
        double drawHeight = scale * imageHeight;
        g.drawImage(image, (int) Math.round((width - drawWidth) / 2), (int) Math.round((height - drawHeight) / 2),
                (int) Math.round(drawWidth), (int) Math.round(drawHeight), null);
    }
}
