/*
 * Builds the legend drawing from the given items. It holds no settings, so equals treats every
 * Legend as equal to every other Legend.
 */
package com.fr.chart.chartattr;

import com.fr.chart.chartglyph.LegendGlyph;
import com.fr.chart.chartglyph.LegendItem;

import java.io.Serializable;

/**
 * 图例
 */
public class Legend implements Serializable {

    private static final long serialVersionUID = -4172392836407951163L;

    public LegendGlyph createLegendGlyph(LegendItem[] items) {
        return new LegendGlyph(items);
    }

    public boolean equals(Object obj) {
        return obj instanceof Legend;
    }
}
