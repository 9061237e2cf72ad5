package com.fr.chart.base;

import com.fr.general.Background;
import com.fr.general.ComparatorUtils;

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

    public boolean equals(Object obj) {
        return obj instanceof AttrBackground && ComparatorUtils.equals(background, ((AttrBackground) obj).background);
    }
}
