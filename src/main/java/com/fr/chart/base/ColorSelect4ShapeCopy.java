/*
 * Traces an outline around a chosen pixel and returns it as a closed GeneralPath. The image
 * constructor turns the image into a row-major int array and records the chosen point. getPath
 * scans left along the point's row for the first pixel with a different value. It then follows
 * pixels of that value in one of eight directions, stepping three pixels at a time.
 * getColorInArray probes a 3×3 block beside the current point, getPointInArray makes the step, and
 * resetNewDir records the heading that decides where the next sweep starts. Every read goes
 * through getXYColorValue, which returns -11 outside the array.
 */
package com.fr.chart.base;

import com.fr.stable.image4j.util.ImageUtil;

import java.awt.Image;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择某个点的颜色 , 找图形
 */
public class ColorSelect4ShapeCopy {

    /**
     * Pixel values read as colorValues[y * imageWidth + x]; only the image constructor fills them,
     * so getPath needs that constructor.
     */
    private int[] colorValues;
    private int imageWidth;
    private int imageHeight;
    /**
     * getPath scans leftward along row selectY from here, and getOtherPoint4Connect measures
     * distances to this point.
     */
    private int selectX;
    private int selectY;

    public ColorSelect4ShapeCopy() {
    }

    /**
     * 带图片信息的构造器
     * @param x
     * @param y
     * @param image
     */
    public ColorSelect4ShapeCopy(int x, int y, int width, int height, Image image) {
        selectX = x;
        selectY = y;
        imageWidth = width;
        imageHeight = height;
        // width and height must describe the image so that index y * width + x lines up with the
        // array these calls return.
        int[] thinImg = ImageUtil.Thinner2(ImageUtil.toBinary( CannyTest.image2pixels( image ), width, height ), width, height);
        colorValues = ImageUtil.bin2Rgb(thinImg, width, height);
    }

    public GeneralPath getPath() {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        List listPoints = new ArrayList();
        // 八个方向
        int colorValue = getXYColorValue(this.selectX, this.selectY);  // 选中点的像素值

        // 找x轴边界点
        int x1 = this.selectX, y1 = this.selectY;
        // If no pixel to the left differs, colorOut stays 0 and x1 stays at selectX; column 0 is
        // never examined because the loop stops at i > 0.
        int colorOut = 0;
        for (int i = this.selectX; i > 0; i--){
            int color = getXYColorValue(i, this.selectY);

            if(color != colorValue){
                colorOut = color;
                x1 = i;
                break;
            }
        }
        // Direction codes: 0 right, 1 up-right, 2 up, 3 up-left, 4 left, 5 down-left, 6 down, 7
        // down-right, with y growing downward; -1 ends the trace.
        int direction = 7;  // 轮廓的走向

        Point2D startPoint = new Point2D.Double(x1, y1);

        listPoints.add(startPoint);
        path.moveTo((int)startPoint.getX(), (int)startPoint.getY());
        int circleNum = 0;  // 循环的总次数
        int haveNum = 0;
        // An iteration in which no probe matches changes nothing, so a stuck trace repeats until
        // the 5000 cap.
        while(direction != -1 && circleNum < 5000){
            circleNum ++;
            int oldDirection = direction;
            int dir = 0;
            // The sweep starts relative to the heading: +6 for an even heading, +7 for an odd one.
            // Heading 0 probes 6,7,0,1,2,3,5; heading 7 probes 6,7,0,1,2,4,5.
            if((direction % 2) == 0){
                dir = (direction + 6) % 8;
            }else{
                dir = (direction + 7) % 8;
            }
            for(int i = 0; i < 8; i ++){
                // 防止回过头再次检查这个点、走到为它的边界点
                if(((dir + i) % 8) == ((direction + 4) % 8)) continue;

                int c = this.getColorInArray(x1, y1, dir + i, colorOut);  // 判断最外层边界点的值
                if(c == colorOut){           // 找到边界色的点, 沿该方向继续走
                    Point2D p = getPointInArray(x1, y1, dir + i);
                    // resetNewDir of the one-step neighbour gives back (dir + i) % 8, so the new
                    // heading is the direction just taken, and only the first match in sweep order
                    // is used.
                    direction = resetNewDir(getPointWithDirection(x1, y1, dir + i), x1, y1);
                    x1 = (int)p.getX();
                    y1 = (int)p.getY();
                    // Point2D.Double compares coordinates, so contains finds earlier visits; 20
                    // revisits in a row end the trace, and any new point resets the count.
                    if(listPoints.contains(p)){
                        haveNum ++;
                        if(haveNum == 20){
                            direction = -1;
                        }
                    }else{
                        haveNum = 0;
                    }
                    listPoints.add(p);

                    // 判断是否到了起始点
                    if(listPoints.size() > 2){
                        Point2D point1 = (Point2D)listPoints.get(0);
                        Point2D point2 = (Point2D)listPoints.get(1);
                        Point2D point3 = (Point2D)listPoints.get(listPoints.size() - 2);
                        // Ends once the last two points repeat the first step, i.e. the newest
                        // equals point 2 and the one before it equals point 1.
                        if(p.getX() == point2.getX() && p.getY() == point2.getY() && point1.getX() == point3.getX() && point1.getY() == point3.getY()){
                            direction = -1;
                        }
                    }
                    break;
                }

            }
        }
        for(int i = 0; i < listPoints.size(); i ++){
            Point2D point = (Point2D)listPoints.get(i);
            path.lineTo((float)point.getX(), (float)point.getY());
        }
        path.closePath();
        return path;
    }

    /**
     * 判断的这个方向上是否有直线 、 方向搜索
     * @param x
     * @param y
     * @param direction
     * @param colorValue
     * @return
     */
    private int getColorInArray(int x, int y, int direction, int colorValue){
        // After the one-pixel shift, the offsets place a 3×3 window centred two pixels away in the
        // given direction. Direction 0 reads columns x+1..x+3 and rows y-1..y+1; direction 2 reads
        // columns x-1..x+1 and rows y-3..y-1.
        int offsetX = 0;
        int offsetY = 0;
        switch(direction % 8){
            case 0:
                x++;
                offsetY = 1;
                break;
            case 1:
                x++;
                y--;
                offsetX = 0;
                offsetY = 0;
                break;
            case 2:
                y--;
                offsetX = -1;
                break;
            case 3:
                x--;
                y--;
                offsetX = -2;
                offsetY = 0;
                break;
            case 4:
                x--;
                offsetX = -2;
                offsetY = 1;
                break;
            case 5:
                x--;
                y++;
                offsetX = -2;
                offsetY = 2;
                break;
            case 6:
                y++;
                offsetX = -1;
                offsetY = 2;
                break;
            default:
                x++;
                y++;
                offsetX = 0;
                offsetY = 2;
                break;
        }

        int i = 0;
        int j = 0;
        int inColor = -11;
        boolean isFind = false;
        // The break plus !isFind stop reading after the first hit; the outer loop then finishes
        // without further reads.
        for(i = 0; i < 3; i ++){
            for(j = 0; j < 3 && !isFind; j ++){
                int c = getXYColorValue(x + i + offsetX, y - j + offsetY);
                if(c == colorValue){
                    inColor = colorValue;
                    isFind = true;
                    break;
                }
            }
        }
        return inColor;
    }

    /**
     * Picks the point nearest (selectX, selectY) by squared distance; the strict < keeps the
     * earlier index on ties, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    private Point2D getOtherPoint4Connect(Point2D[] points){
        int index = 0;
        double length = 0.0D;

        for(int i = 0; i < points.length; i++){
            double x = points[i].getX() - this.selectX;
            double y = points[i].getY() - this.selectY;

            if(i == 0){
                index = 0;
                length = x * x + y * y;
            }else if((x * x + y * y) < length){
                index = i;
                length = x * x + y * y;
            }
        }
        return points[index];
    }

    /**
     * 看点的值偏转的方向
     * @param p
     * @param x
     * @param y
     * @return
     */
    private int resetNewDir(Point2D p, int x, int y){
        // Maps a one-step neighbour back to its code, e.g. (x+1, y-1) gives 1. Other offsets fall
        // back: same column with any row but y+1 gives 2, column x-1 gives 3, and anything else
        // gives 0.
        int nx = (int)p.getX();
        int ny = (int)p.getY();

        int direction = 0;
        if(nx == x){
            if(ny == y + 1){
                direction = 6;
            }else{
                direction = 2;
            }
        }else if(nx == x - 1){
            if(ny == y){
                direction = 4;
            }else if(ny == y + 1){
                direction = 5;
            }else{
                direction = 3;
            }
        }else if(nx == x + 1){
            if(ny == y){
                direction = 0;
            }else if(ny == y + 1){
                direction = 7;
            }else if(ny == y - 1){
                direction = 1;
            }
        }
        return direction;
    }

    /**
     * 获取下一点的像素值
     * @param x
     * @param y
     * @param direction
     * @return
     */
    private int getColorValueWithDirection(int x, int y, int direction){
        Point2D point = this.getPointWithDirection(x, y, direction);
        return this.getXYColorValue((int)point.getX(), (int)point.getY());
    }

    /**
     * Steps three pixels, one past the centre of the block getColorInArray checked; direction 5
     * from (10, 10) gives (7, 13).
     */
    private Point2D getPointInArray(int x, int y, int direction){
        int newX = x;
        int newY = y;
        switch(direction % 8){
            case 0:
                newX = x + 1 + 2;
                break;
            case 1:
                newX = x + 1 + 2;
                newY = y - 1 - 2;
                break;
            case 2:
                newY = y - 1 - 2;
                break;
            case 3:
                newX = x - 1 - 2;
                newY = y - 1 - 2;
                break;
            case 4:
                newX = x - 1 - 2;
                break;
            case 5:
                newX = x - 1 - 2;
                newY = y + 1 + 2;
                break;
            case 6:
                newY = y + 1 + 2;
                break;
            default:
                newX = x + 1 + 2;
                newY = y + 1 + 2;
                break;
        }
        return new Point2D.Double(newX, newY);
    }

    /**
     * 在八个方向上找点
     * @param x
     * @param y
     * @param direction
     * @return
     */
    private Point2D getPointWithDirection(int x, int y, int direction){
        int newX = x;
        int newY = y;
        switch(direction % 8){
            case 0:
                newX = x + 1;
                break;
            case 1:
                newX = x + 1;
                newY = y - 1;
                break;
            case 2:
                newY = y - 1;
                break;
            case 3:
                newX = x - 1;
                newY = y - 1;
                break;
            case 4:
                newX = x - 1;
                break;
            case 5:
                newX = x - 1;
                newY = y + 1;
                break;
            case 6:
                newY = y + 1;
                break;
            default:
                newX = x + 1;
                newY = y + 1;
                break;
        }
        return new Point2D.Double(newX, newY);
    }

    /**
     * -11 marks outside the image.
     */
    private int getXYColorValue(int x, int y){
        // Rows below the image are not tested against imageHeight; the array-length check returns
        // -11 for them instead.
        if(x < 0 || y < 0 || x >= this.imageWidth) return -11;
        int index = y * this.imageWidth + x;
        if(index < this.colorValues.length){
            return this.colorValues[index];
        }
        return -11;
    }
}
