/*
 * The marker of a legend item, painted as its background. With no background, nothing is painted.
 */
package com.fr.chart.chartglyph;

import com.fr.general.Background;

/**
 * 图例项的标记
 */
public class LineMarkerIcon {

    private Background background;

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }
}
