/*
 * Pairs a header-footer element with the page position where it is drawn; subclasses paint it with
 * its top-left corner at paintLocation.
 */
package com.fr.main.headerfooter;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * 在页面的某个位置画一个页眉页脚元素
 */
public abstract class HFPaintable {

    private HFElement hfElement;
    /**
     * Starts at the origin until setPaintLocation replaces it; the getter returns the stored
     * object itself.
     */
    private Point2D paintLocation = new Point2D.Double();

    protected HFPaintable(HFElement hfElement) {
        this.hfElement = hfElement;
    }

    public HFElement getHFElement() {
        return hfElement;
    }

    public Point2D getPaintLocation() {
        return paintLocation;
    }

    public void setPaintLocation(Point2D paintLocation) {
        this.paintLocation = paintLocation;
    }

    /**
     * 画元素, 左上角在paintLocation
     * @param g2d 画图
     * @param reportPageEx 页面类型
     */
    public abstract void paint(Graphics2D g2d, int reportPageEx);
}
