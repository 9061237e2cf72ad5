/*
 * Holds one Background as a condition attribute; the constructor sets it and there is no setter.
 */
package com.fr.chart.base;

import com.fr.general.Background;

/**
 * 条件属性: 背景
 */
public class AttrBackground {

    private Background background;

    public AttrBackground(Background background) {
        this.background = background;
    }

    public Background getBackground() {
        return background;
    }
}
