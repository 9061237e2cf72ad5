/*
 * A line-break element with zero width, one line height of the default font at resolution 96, and
 * a newline character as its text form.
 */
package com.fr.main.headerfooter;

import com.fr.base.DoubleDimension2D;
import com.fr.base.FRContext;
import com.fr.base.GraphHelper;

import java.awt.geom.Dimension2D;

/**
 * 换行: 一行默认字体的高度, 没有宽度
 */
public class NewLineHFElement extends AbstractHFElement {

    public Dimension2D getSize() {
        return new DoubleDimension2D(0, GraphHelper.getFontMetrics(
                FRContext.getDefaultValues().getFRFont().applyResolutionNP(96)).getHeight());
    }

    public String toString() {
        return "\n";
    }
}
