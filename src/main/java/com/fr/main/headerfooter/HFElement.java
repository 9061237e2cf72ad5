/*
 * Header or footer element that reports its size and can be cloned.
 */
package com.fr.main.headerfooter;

import java.awt.geom.Dimension2D;

/**
 * 页眉页脚元素
 */
public interface HFElement extends Cloneable {

    /**
     * 返回元素尺寸
     * @return 尺寸
     */
    public Dimension2D getSize();

    public Object clone() throws CloneNotSupportedException;
}
