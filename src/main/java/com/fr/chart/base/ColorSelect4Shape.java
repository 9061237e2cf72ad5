/*
 * Finds the outline of the closed shape under a clicked point of a chart image and returns it as a
 * GeneralPath. makesureImage turns the image into a thinned edge map held in colorValues, and
 * makesureClickPoint stores the click; both must run, as the five-argument constructor does,
 * before getSelectedPath is called. getSelectedPath rejects clicks that are not inside a solid
 * region or whose region reaches the image edge, then traces the boundary pixel by pixel with
 * getAllLinePoint, which keeps its state in a shared point list and a list of dead-end pixels. If
 * the traced outline does not enclose the click, getScanPath rebuilds it row by row from the
 * boundary pixels left and right of the click.
 */
package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.general.FRLogger;
import com.fr.stable.image4j.util.ImageUtil;

import java.awt.Image;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 计算区域曲线.
 */
public class ColorSelect4Shape {

    /**
     * Caps both the number of tracing steps in getSelectedPath and the size of the traced point
     * list, so a boundary that never closes still ends.
     */
    private static final int SAFE_NUMBER = 3000;

    private int selectX;

    private int selectY;

    /**
     * First pixel of the traced contour: the first differing pixel left of the click, or the click
     * itself. Meeting it again after more than 100 points ends the trace.
     */
    private int startX;

    private int startY;

    /**
     * Row stride for colorValues, also the right-hand bound of every horizontal scan.
     */
    private int imageWidth;

    //位图的颜色数组
    private int[] colorValues;

    /**
     * Kept for hasLoadedImage and to read the height for vertical scans; colorValues is derived
     * from it once.
     */
    private Image image;

    public ColorSelect4Shape() {

    }

    public ColorSelect4Shape(int selectX, int selectY, int width, int height, Image image) {
        makesureClickPoint(selectX, selectY);
        makesureImage(image, width, height);
    }

    /**
     * The edge image is still read if edge detection throws, since the error is only logged. It is
     * binarised, thinned to one-pixel lines and turned back into colors, indexed as y * width + x.
     * The height argument sizes these conversions, while later vertical scans read the height from
     * the image.
     */
    public void makesureImage(Image image, int width, int height) {
        this.image = image;
        imageWidth = width;
        CannyTest canny = new CannyTest();
        canny.setSourceImage(image);
        try {
            canny.process();
        } catch (Exception e) {
            FRLogger.getLogger().error("Error in Image to Edge");
        }

        int[] pixelValues = CannyTest.image2pixels(canny.getEdgeImage());

        int[] bin = ImageUtil.toBinary(pixelValues, width, height);
        int[] thinBin = ImageUtil.Thinner2(bin, width, height);
        // 颜色矩阵转换

        colorValues = ImageUtil.bin2Rgb(thinBin, width, height);


    }

    /**
     * Coordinates are truncated toward zero, so 12.9 becomes pixel 12.
     */
    public void makesureClickPoint(double x, double y) {
        selectX = (int) x;
        selectY = (int) y;
    }

    /**
     * Compares with ComparatorUtils.equals against the image given to makesureImage, so a caller
     * can tell whether the edge map for this image is already built.
     */
    public boolean hasLoadedImage(Image image) {
        return ComparatorUtils.equals(image, this.image);
    }

    public GeneralPath getSelectedPath() {
        GeneralPath gPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

        int rgb = getXYColorValue(selectX, selectY);

        // A click on a line, or in a region open to the image border, yields an empty path instead
        // of a trace.
        if (!check4SelectInLine() || outOfMap()) {
            return new GeneralPath();
        }

        startX = selectX;
        startY = selectY;
        int boundaryColor = 0;
        // Walks left to the first pixel of a different color and takes that color as the boundary
        // color. If there is none, boundaryColor stays 0 and the trace starts at the click point.
        for (int t = selectX; t > 0; t--) {
            int color = getXYColorValue(t, selectY);
            if (color != rgb) {
                boundaryColor = color;
                startX = t;
                break;
            }
        }

        int startNextX = startX;
        int startNextY = startY;
        gPath.moveTo(startX, startY);

        int times = 0;
        // -1 means no heading is known yet, so the first step derives one from its candidates.
        int direction = -1;
        // points holds the outline in order and is extended and backtracked by getAllLinePoint;
        // removeList keeps dead-end pixels so they are never revisited.
        LinkedList points = new LinkedList();
        List removeList = new ArrayList();

        points.add(new Point2D.Double(startNextX, startNextY));
        // Each step moves to the next boundary pixel; null means the loop closed or tracing gave
        // up.
        while (times < SAFE_NUMBER) {
            times++;
            int[] nextInfo = getAllLinePoint(new Point2D.Double(startNextX, startNextY), boundaryColor, direction, points, removeList);
            if (nextInfo == null) {
                break;
            }
            direction = nextInfo[0];
            startNextX = nextInfo[1];
            startNextY = nextInfo[2];

        }

        // The first stored point equals the moveTo point, so the path begins with a zero-length
        // segment.
        for (int j = 0; j < points.size(); j++) {
            Point2D node = (Point2D) points.get(j);
            gPath.lineTo((float) node.getX(), (float) node.getY());
        }

        //追踪到的轮廓不包含点击点时，改用逐行扫描
        if (!gPath.contains(new Point(selectX, selectY))) {
            try {
                return getScanPath(boundaryColor);

            } catch (Exception e) {
                FRLogger.getLogger().error("Error In Select Shape");
                return new GeneralPath();
            }
        }
        return gPath;

    }

    /**
     * Counts pixels matching the click color in the 10 by 10 window from selectX-5 to selectX+4
     * and selectY-5 to selectY+4. With count starting at 1, at least 70 of those 100 pixels must
     * match, so a click on a thin line fails.
     */
    private boolean check4SelectInLine() {
        int count = 1;

        int rgb = getXYColorValue(selectX, selectY);

        for (int i = selectX - 5; i < selectX + 5; i++) {
            for (int j = selectY - 5; j < selectY + 5; j++) {
                if (getXYColorValue(i, j) == rgb) {
                    count++;
                }
            }
        }

        return count > 70;
    }

    /**
     * Returns true when the click color runs unbroken from the click to the border in any of the
     * four axis directions, meaning the region is not enclosed. The left and upward walks end at
     * index 1, the right and downward walks at width-1 and height-1.
     */
    private boolean outOfMap() {
        int rgb = getXYColorValue(selectX, selectY);
        for (int i = selectX - 1; i > 0; i--) {
            if (getXYColorValue(i, selectY) != rgb) {
                break;
            }

            if (i == 1) {
                return true;
            }
        }


        for (int i = selectX + 1; i < imageWidth; i++) {
            if (getXYColorValue(i, selectY) != rgb) {
                break;
            }

            if (i == imageWidth - 1) {
                return true;
            }
        }


        for (int i = selectY - 1; i > 0; i--) {
            if (getXYColorValue(selectX, i) != rgb) {
                break;
            }

            if (i == 1) {
                return true;
            }
        }

        int height = image.getHeight(null);
        for (int i = selectY + 1; i < height; i++) {
            if (getXYColorValue(selectX, i) != rgb) {
                break;
            }

            if (i == height - 1) {
                return true;
            }
        }

        return false;

    }

    /**
     * One tracing step: collects the boundary-colored pixels in the 5 by 5 window around node that
     * are not on the path, not already picked this step and not discarded, then appends the chosen
     * one to points and returns its direction and coordinates. Returning null stops the trace.
     */
    private int[] getAllLinePoint(Point2D node, int boundaryColor, int direction, LinkedList points, List removeList) {

        List all = new ArrayList();

        int x = (int) node.getX();
        int y = (int) node.getY();
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {

                if (i == 2 && j == 2) {
                    continue;
                }

                int xx = i + x - 2;
                int yy = j + y - 2;
                if (getXYColorValue(xx, yy) == boundaryColor) {
                    Point2D nextNode = new Point2D.Double(xx, yy);
                    // Seeing the start again once the path has over 100 points means the contour
                    // has closed.
                    if (points.size() > 100 && nextNode.equals(new Point2D.Double(startX, startY))) {
                        return null;
                    }

                    if (points.contains(nextNode) || all.contains(nextNode) || removeList.contains(nextNode)) {
                        continue;
                    }
                    all.add(nextNode);
                }

            }
        }

        // Dead end. The node is dropped and barred from reuse, and the trace resumes from the
        // previous point. The direction is taken from the last two points, or left unset (-1) as
        // at the start when only the start point is left.
        if (all.isEmpty()) {
            if (points.size() > SAFE_NUMBER) {
                return null;
            }
            Point2D lastNode = (Point2D) points.getLast();
            double distance = Point2D.distanceSq(startX, startY, lastNode.getX(), lastNode.getY());
            // A dead end within squared distance 5 of the start counts as closed: a last point 2
            // px right and 1 px below gives 4 + 1 = 5, not closed, while 2 px right alone gives 4,
            // closed.
            if (distance < 5) {
                return null;
            }
            removeList.add(node);
            points.remove(node);
            Point2D newEndNode = (Point2D) points.get(points.size() - 1);
            int newEndDirection = points.size() < 2 ? -1 : getDirection(newEndNode, (Point2D) points.get(points.size() - 2));
            return getAllLinePoint(newEndNode, boundaryColor, newEndDirection, points, removeList);

        }

        // judgeDirection points back toward the previous pixel. At the start, the first
        // candidate's direction, or its opposite when it is outside 1..7, serves as the reference.
        int judgeDirection = direction == -1 ? -1 : (direction + 8) % 16;
        int turnIndex = 0;
        int mark = 16;
        for (int i = 0; i < all.size(); i++) {
            int iDirection = getDirection(node, (Point2D) all.get(i));
            if (judgeDirection == -1) {
                if (iDirection > 0 && iDirection < 8) {
                    judgeDirection = iDirection;
                } else {
                    judgeDirection = (iDirection + 8) % 16;
                }
            }
            // turn counts steps downward from judgeDirection to the candidate, and the smallest
            // turn above 2 wins, skipping the codes nearest the way back. Example: arriving with
            // direction 0 gives judgeDirection 8, and candidates 4, 0 and 12 give turns 4, 8 and
            // 12, so the pixel in direction 4 is taken.
            int turn = nextToDir(iDirection, judgeDirection);
            if (turn < mark && turn > 2) {
                mark = turn;
                turnIndex = i;
            }
        }
        // With a candidate chosen this equals its direction; when no turn exceeded 2, mark stays
        // 16, the first candidate is taken and judgeDirection is reported.
        int fixDirection = (judgeDirection - mark + 16) % 16;
        Point2D tNode = (Point2D) all.get(turnIndex);
        points.add(tNode);
        return new int[]{fixDirection, (int) tNode.getX(), (int) tNode.getY()};


    }

    /**
     * Returns the smallest mark in 1..15 with (judge - mark) mod 16 equal to y, or 16 when y
     * equals judge.
     */
    private int nextToDir(int y, int judge) {

        int mark = 1;
        for (; mark < 16; mark++) {
            int dir = (judge - mark + 16) % 16;
            if (dir == y) {
                break;
            }
        }
        return mark;
    }

    /**
     * Encodes the offset between two pixels as one of 16 codes: 0 for +x, 4 for -y, 8 for -x and
     * 12 for +y, with slopes of 1/2, 1 and 2 between them; for example (2, 1) gives 15 and (1, -2)
     * gives 3. Every offset in the 5 by 5 window has a code; other offsets give -1.
     */
    private int getDirection(Point2D pre, Point2D tNode) {
        double x = tNode.getX() - pre.getX();
        double y = tNode.getY() - pre.getY();

        if (x > 0 && y == 0) {
            return 0;
        }
        if (x > 0 && y > 0 && y / x == 1 / 2d) {
            return 15;
        }
        if (x > 0 && y > 0 && x == y) {
            return 14;

        }
        if (x > 0 && y > 0 && y / x == 2) {
            return 13;

        }

        if (x == 0 && y > 0) {
            return 12;

        }

        if (x < 0 && y > 0 && y / x == -2) {
            return 11;
        }
        if (x < 0 && y > 0 && y == -x) {
            return 10;
        }
        if (x < 0 && y > 0 && y / x == -1 / 2d) {
            return 9;
        }
        if (x < 0 && y == 0) {
            return 8;
        }
        if (x < 0 && y < 0 && y / x == 1 / 2d) {
            return 7;
        }
        if (x < 0 && y < 0 && y == x) {
            return 6;
        }
        if (x < 0 && y < 0 && y / x == 2) {
            return 5;
        }
        if (x == 0 && y < 0) {
            return 4;
        }
        if (x > 0 && y < 0 && y / x == -2) {
            return 3;
        }
        if (x > 0 && y < 0 && y == -x) {
            return 2;
        }
        if (x > 0 && y < 0 && y / x == -1 / 2d) {
            return 1;
        }
        return -1;

    }

    /**
     * Coordinates outside the image give -11, which is never a boundary color.
     */
    private int getXYColorValue(int x, int y) {
        // Columns past the width return -11 rather than wrapping into the next row, and rows past
        // the last fail the length check below.
        if (x < 0 || y < 0 || x >= imageWidth) {
            return -11;
        }
        if (y * imageWidth + x >= colorValues.length) {
            return -11;
        }

        return colorValues[y * imageWidth + x];
    }

    /**
     * Fallback outline: finds the boundary left and right of the click on its row, traces the
     * lower half from the left point and the upper half from the right point, and closes the
     * collected points into one polygon.
     */
    private GeneralPath getScanPath(int boundaryColor) {
        List list = new ArrayList();

        int x = selectX;
        int y = selectY;

        int leftX = getLeftLineXInSameY(x, y, boundaryColor);
        int rightX = getRightLineXInSameY(x, y, boundaryColor);


        dealPointInLowWave(leftX, rightX, y, list, boundaryColor);

        dealPointInLowWave(rightX, leftX, y, list, boundaryColor);

        GeneralPath gp = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Point2D node = (Point2D) list.get(i);
            if (i == 0) {
                gp.moveTo((float) node.getX(), (float) node.getY());
            } else {
                gp.lineTo((float) node.getX(), (float) node.getY());
            }
        }

        gp.closePath();

        return gp;
    }

    /**
     * From a point on one side, finds the far boundary in the midpoint column below (starting
     * left) or above (starting right), walks out along one side and back along the other, adding
     * the pixel just outside the boundary on each row. A row is taken only when its x lies within
     * 10 px of the last taken x, dropping jumps into other shapes, but the end row is always
     * taken. The 400-point cap is checked only on entry.
     */
    private void dealPointInLowWave(int currentX, int otherSideX, int currentY, List list, int boundaryColor) {
        if (list.size() > 400) {
            return;
        }


        int centerX = (currentX + otherSideX) / 2;
        int limit = 10;

        int preLeftX = currentX;

        Point2D point = new Point2D.Double(currentX, currentY);
        list.add(point);

        if (currentX < centerX) {
            int endY = getScanBottomEndY(centerX, currentY, boundaryColor);
            for (int i = currentY; i <= endY; i++) {
                int leftX = getLeftLineXInSameY(centerX, i, boundaryColor);

                if (Math.abs(preLeftX - leftX) < limit) {
                    preLeftX = leftX;
                    point = new Point2D.Double(leftX - 1, i);
                    list.add(point);
                }
            }

            for (int i = endY; i >= currentY; i--) {
                int rightX = getRightLineXInSameY(centerX, i, boundaryColor);
                if (Math.abs(preLeftX - rightX) < limit || i == endY) {
                    preLeftX = rightX;
                    point = new Point2D.Double(rightX + 1, i);
                    list.add(point);
                }
            }
        } else {
            int endY = getScanTopEndY(centerX, currentY, boundaryColor);
            for (int i = currentY; i >= endY; i--) {
                int rightX = getRightLineXInSameY(centerX, i, boundaryColor);

                if (Math.abs(preLeftX - rightX) < limit) {
                    preLeftX = rightX;
                    point = new Point2D.Double(rightX + 1, i);
                    list.add(point);
                }
            }

            for (int i = endY; i <= currentY; i++) {
                int leftX = getLeftLineXInSameY(centerX, i, boundaryColor);
                if (Math.abs(preLeftX - leftX) < limit || i == endY) {
                    preLeftX = leftX;
                    point = new Point2D.Double(leftX - 1, i);
                    list.add(point);
                }
            }
        }
    }


    /**
     * First row at or below y whose pixel in column x has the boundary color; y itself when none
     * is found before the bottom.
     */
    private int getScanBottomEndY(int x, int y, int boundaryColor) {
        for (int i = y; i < image.getHeight(null); i++) {
            if (getXYColorValue(x, i) == boundaryColor) {
                return i;
            }

        }
        return y;
    }

    /**
     * Mirrors getScanBottomEndY upward, stopping before row 0.
     */
    private int getScanTopEndY(int x, int y, int boundaryColor) {
        for (int i = y; i > 0; i--) {
            if (getXYColorValue(x, i) == boundaryColor) {
                return i;
            }

        }
        return y;
    }


    /**
     * Nearest boundary pixel at or left of x on row y, scanning no further than column 1; returns
     * x when none is found. getRightLineXInSameY mirrors this up to the last column.
     */
    private int getLeftLineXInSameY(int x, int y, int boundaryColor) {
        int result = x;
        for (int i = x; i > 0; i--) {
            if (getXYColorValue(i, y) == boundaryColor) {
                result = i;
                break;
            }
        }
        return result;
    }

    private int getRightLineXInSameY(int x, int y, int boundaryColor) {
        int result = x;
        for (int i = x; i < imageWidth; i++) {
            if (getXYColorValue(i, y) == boundaryColor) {
                result = i;
                break;
            }
        }
        return result;
    }
}
