package com.fr.chart.base;

import org.junit.Test;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ColorSelect4ShapeTest {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * 200x120, white; two filled squares (20,20)-(100,100) and (100,20)-(180,100) outlined by dark
     * 2-pixel lines sharing x = 100. The white around them runs out to the border.
     */
    private static BufferedImage picture() {
        BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = white(image);
        g.setColor(new Color(255, 240, 180));
        g.fillRect(20, 20, 80, 80);
        g.setColor(new Color(180, 220, 255));
        g.fillRect(100, 20, 80, 80);
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(2));
        g.drawRect(20, 20, 80, 80);
        g.drawRect(100, 20, 80, 80);
        g.dispose();
        return image;
    }

    /** a white picture, its Graphics set to draw 2-pixel dark lines */
    private static Graphics2D white(BufferedImage image) {
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(2));
        return g;
    }

    private static void assertRegion(GeneralPath path, int x, int y, int minX, int maxX) {
        assertTrue(path.contains(x, y));
        Rectangle2D b = path.getBounds2D();
        assertEquals(minX, b.getMinX(), 3);
        assertEquals(maxX, b.getMaxX(), 3);
        assertEquals(20, b.getMinY(), 3);
        assertEquals(100, b.getMaxY(), 3);
    }

    @Test
    public void selectedPathGoesRoundTheClickedRegion() {
        BufferedImage image = picture();
        ColorSelect4Shape select = new ColorSelect4Shape(60, 60, 200, 120, image);
        assertRegion(select.getSelectedPath(), 60, 60, 20, 100);

        assertTrue(select.hasLoadedImage(image));
        select.makesureClickPoint(140.7, 50.2);
        assertRegion(select.getSelectedPath(), 140, 50, 100, 180);
    }

    @Test
    public void regionRunningToTheBorderGivesEmptyPath() {
        ColorSelect4Shape select = new ColorSelect4Shape(10, 60, 200, 120, picture());
        assertTrue(select.getSelectedPath().getBounds2D().isEmpty());
        // near the bottom border the 10x10 sample window reaches past the last row
        select.makesureClickPoint(100, 117);
        assertTrue(select.getSelectedPath().getBounds2D().isEmpty());
    }

    @Test
    public void thinTriangleIsSelectedThoughTheFirstStepIsADeadEnd() {
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = white(image);
        g.setStroke(new BasicStroke(1));
        g.drawPolygon(new int[]{20, 28, 25}, new int[]{7, 15, 35}, 3);
        assertTrue(new ColorSelect4Shape(26, 25, 60, 60, image).getSelectedPath().contains(26, 25));
    }

    @Test
    public void scanReachesTheTopWhenTheBottomLineHasAGap() {
        // a stroke left of the point turns the trace away, so the rows are scanned; under the
        // middle of the rows the bottom line has a gap
        BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = white(image);
        g.drawPolyline(new int[]{100, 20, 20, 180, 180, 130}, new int[]{100, 100, 20, 20, 100, 100}, 6);
        g.drawLine(50, 50, 50, 70);
        Rectangle2D b = new ColorSelect4Shape(70, 60, 200, 120, image).getSelectedPath().getBounds2D();
        assertEquals(20, b.getMinY(), 3);
        assertEquals(180, b.getMaxX(), 3);
    }

    @Test(timeout = 3000)
    public void scanStopsAtTheRightEdgeWhereTheRightLineHasAGap() {
        // rows 31 to 39 have no line right of the point; a line runs down the image's left edge
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = white(image);
        g.drawPolyline(new int[]{116, 116, 20, 20, 116, 116}, new int[]{30, 20, 20, 60, 60, 40}, 6);
        g.drawLine(50, 42, 50, 58);
        g.fillRect(0, 0, 2, 80);
        Rectangle2D b = new ColorSelect4Shape(70, 50, 120, 80, image).getSelectedPath().getBounds2D();
        assertEquals(20, b.getMinY(), 3);
        assertEquals(116, b.getMaxX(), 3);
    }

    @Test
    public void copyTracesAlongTheLinesFromThePoint() {
        BufferedImage image = picture();
        GeneralPath path = new ColorSelect4ShapeCopy(60, 60, 200, 120, image).getPath();
        float[] c = new float[6];
        int points = 0;
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            if (it.currentSegment(c) == PathIterator.SEG_CLOSE) {
                continue;
            }
            if (points++ == 0) {
                // starts on the line left of the point
                assertEquals(20, c[0], 2);
                assertEquals(60, c[1], 0);
            }
            assertTrue(nearLine(image, (int) c[0], (int) c[1]));
        }
        assertTrue(points > 20);
        assertTrue(path.contains(60, 60));

        // a region at the right edge: nothing past the edge is read, as a line at the left edge
        image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = white(image);
        g.drawRect(40, 20, 79, 40);
        g.fillRect(0, 0, 2, 80);
        assertTrue(new ColorSelect4ShapeCopy(80, 40, 120, 80, image).getPath().contains(80, 40));
    }

    private static boolean nearLine(BufferedImage image, int x, int y) {
        for (int i = x - 3; i <= x + 3; i++) {
            for (int j = y - 3; j <= y + 3; j++) {
                if (i >= 0 && j >= 0 && i < 200 && j < 120 && image.getRGB(i, j) == Color.DARK_GRAY.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }
}
