/*
 * Tests GlyphUtils: measured sizes of vertical, multi-line and rotated text; that drawing into the
 * measured box keeps every inked pixel blue and inside it and leaves the Graphics transform, font
 * and paint unchanged; that rotated lines match BaseUtils pixel for pixel; and that empty text or
 * a null rectangle draws nothing.
 */
package com.fr.chart.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fr.base.BaseUtils;
import com.fr.base.DoubleDimension2D;
import com.fr.general.FRFont;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GlyphUtilsTest {

    /**
     * 10pt blue Dialog, so ink is known by colour; these tests use align 1 for vertical and 0 for
     * horizontal text.
     */
    private static TextAttr attr(int align, int rotation) {
        TextAttr attr = new TextAttr();
        attr.setFRFont(FRFont.getInstance("Dialog", Font.PLAIN, 10, Color.BLUE));
        attr.setAlignText(align);
        attr.setRotation(rotation);
        return attr;
    }

    @Test
    public void measuresVerticalMultiLineAndRotatedText() {
        // At resolution 72 a 10pt font is 10 pixels, the width of one vertical column.
        Dimension2D vertical = GlyphUtils.calculateTextDimensionWithNoRotation("ab\u4e2d", attr(1, 0), 72);
        assertEquals(10, vertical.getWidth(), 1e-9);
        assertEquals(26, vertical.getHeight(), 1e-9);

        Dimension2D line = GlyphUtils.calculateTextDimensionWithNoRotation("ab", attr(0, 0), 72);
        // In Java source "ab\\na" holds a backslash and n, not a newline; measurement breaks lines
        // there, so height doubles and width is the wider line's.
        Dimension2D twoLines = GlyphUtils.calculateTextDimensionWithNoRotation("ab\\na", attr(0, 0), 72);
        assertEquals(line.getWidth(), twoLines.getWidth(), 1e-9);
        assertEquals(2 * line.getHeight(), twoLines.getHeight(), 1e-9);
        // Empty text with a null attribute still measures, as zero width.
        assertEquals(0, GlyphUtils.calculateTextDimensionWithNoRotation("", null, 72).getWidth(), 0);

        Dimension2D box = new DoubleDimension2D(100, 20);
        Dimension2D turned = GlyphUtils.calDimWithRotation(box, attr(0, 30));
        // 30 degrees on 100x20: width 100cos30 + 20sin30 = 86.6 + 10 = 96.6, height 100sin30 +
        // 20cos30 = 50 + 17.3 = 67.3.
        assertEquals(96.6, turned.getWidth(), 0.05);
        assertEquals(67.3, turned.getHeight(), 0.05);
        // With no attribute the same box object comes back, not a copy.
        assertSame(box, GlyphUtils.calDimWithRotation(box, null));

        // Turned 90 degrees, the vertical 10x26 size swaps to 26x10.
        Dimension2D verticalTurned = GlyphUtils.calculateTextDimensionWithRotation("ab\u4e2d", attr(1, 90), 72);
        assertEquals(26, verticalTurned.getWidth(), 1e-9);
        assertEquals(10, verticalTurned.getHeight(), 1e-9);
    }

    /** Draws at (50, 40) and returns the bounds of the drawn pixels, checking colour and Graphics state. */
    private static Rectangle2D draw(String text, TextAttr attr, double w, double h, boolean rotate) {
        // TYPE_INT_ARGB starts fully transparent, so any non-zero pixel is ink from the call.
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        Font font = new Font("Serif", Font.BOLD, 20);
        g.setFont(font);
        g.setPaint(Color.RED);
        AffineTransform transform = g.getTransform();
        Rectangle2D r = h < 0 ? null : new Rectangle2D.Double(50, 40, w, h);
        if (rotate) {
            GlyphUtils.drawLabelWithRotation(g, text, attr, r, 72);
        } else {
            GlyphUtils.drawLabelWithNoRotation(g, text, attr, r, 72);
        }
        // Drawing must leave the caller's transform, font and paint as they were.
        assertEquals(transform, g.getTransform());
        assertEquals(font, g.getFont());
        assertEquals(Color.RED, g.getPaint());

        Rectangle2D drawn = null;
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                int rgb = image.getRGB(x, y);
                if (rgb != 0) {
                    assertEquals(Color.BLUE.getRGB(), rgb);
                    assertTrue(text + " at " + x + "," + y, r.contains(x + 0.5, y + 0.5));
                    Rectangle2D pixel = new Rectangle2D.Double(x, y, 1, 1);
                    drawn = drawn == null ? pixel : drawn.createUnion(pixel);
                }
            }
        }
        return drawn;
    }

    @Test
    public void drawsInsideTheRectangle() {
        Dimension2D d = GlyphUtils.calculateTextDimensionWithNoRotation("ab\\nab", attr(0, 0), 72);
        Rectangle2D drawn = draw("ab\\nab", attr(0, 0), d.getWidth(), d.getHeight(), false);
        // Two lines were measured, so ink over half the height means the second line was drawn
        // too.
        assertTrue(drawn.getHeight() > d.getHeight() / 2);

        // Rotated text drawn into its rotated size must stay inside and fill over half of each
        // side.
        d = GlyphUtils.calculateTextDimensionWithRotation("ab\\nab", attr(0, 30), 72);
        drawn = draw("ab\\nab", attr(0, 30), d.getWidth(), d.getHeight(), true);
        assertTrue(drawn.getWidth() > d.getWidth() / 2 && drawn.getHeight() > d.getHeight() / 2);
        // the same text, unrotated, fits the unrotated size
        d = GlyphUtils.calculateTextDimensionWithNoRotation("ab\\nab", attr(0, 30), 72);
        assertTrue(draw("ab\\nab", attr(0, 30), d.getWidth(), d.getHeight(), false) != null);

        assertTrue(draw("ab\u4e2d", attr(1, 0), 10, 26, true).getHeight() > 13);
        // vertical text turned by +-90 goes down (up) one font size per character
        assertTrue(draw("ab", attr(1, 90), 10, 30, true).getHeight() > 10);
        assertTrue(draw("ab", attr(1, -90), 10, 30, true).getHeight() > 10);
    }

    @Test
    public void longLabelInkStaysInItsMeasuredBox() {
        String text = "Forty characters of label text, measured";
        // Resolution steps by 24, so only 72 and 96 run, each with sizes 8 to 16.
        for (int resolution = 72; resolution <= 96; resolution += 24) {
            for (int size = 8; size <= 16; size++) {
                TextAttr attr = new TextAttr();
                attr.setFRFont(FRFont.getInstance("Dialog", Font.PLAIN, size, Color.BLUE));
                Dimension2D d = GlyphUtils.calculateTextDimensionWithNoRotation(text, attr, resolution);
                BufferedImage image = new BufferedImage(500, 60, BufferedImage.TYPE_INT_ARGB);
                GlyphUtils.drawLabelWithNoRotation(image.createGraphics(), text, attr,
                        new Rectangle2D.Double(20, 10, d.getWidth(), d.getHeight()), resolution);
                // min and max become the leftmost inked column and one past the rightmost.
                int min = 500, max = 0;
                for (int x = 0; x < 500; x++) {
                    for (int y = 0; y < 60; y++) {
                        if (image.getRGB(x, y) != 0) {
                            min = Math.min(min, x);
                            max = Math.max(max, x + 1);
                        }
                    }
                }
                String at = size + "pt at " + resolution + ": ink " + min + ".." + max + ", box width " + d.getWidth();
                // One pixel of slack on each side; ink beyond it means the measured width is too
                // small for the drawn text.
                assertTrue(at, min >= 19 && max <= 20 + d.getWidth() + 1);
            }
        }
    }

    /** smoothed text drawn twice comes out darker than drawn once */
    private static Graphics2D smooth(BufferedImage image) {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return g;
    }

    @Test
    public void rotatedLinesAreDrawnOnce() {
        BufferedImage once = new BufferedImage(80, 60, BufferedImage.TYPE_INT_ARGB);
        BufferedImage label = new BufferedImage(80, 60, BufferedImage.TYPE_INT_ARGB);
        // BaseUtils gets a real newline and the label a backslash-n, so both must break the lines
        // the same way.
        BaseUtils.drawStringStyleInRotation(smooth(once), 80, 60, "ab\nab", GlyphUtils.createStyleFromTextAttr(attr(0, 30)), 72);
        GlyphUtils.drawLabelWithRotation(smooth(label), "ab\\nab", attr(0, 30), new Rectangle2D.Double(0, 0, 80, 60), 72);
        // Antialiased edges drawn twice would differ from one pass, so an exact match per pixel
        // shows each line was drawn once.
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                assertEquals(once.getRGB(x, y), label.getRGB(x, y));
            }
        }
    }

    @Test
    public void drawsNothingForEmptyTextOrNoRectangle() {
        // Empty text, or a null rectangle (h = -1), must leave the image blank on both the rotated
        // and unrotated paths, even with no attribute.
        assertNull(draw("", attr(0, 0), 40, 20, true));
        assertNull(draw("ab", attr(0, 0), 0, -1, true));
        assertNull(draw("", attr(1, 0), 40, 20, false));
        assertNull(draw("ab", null, 0, -1, false));
    }
}
