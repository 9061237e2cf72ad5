/*
 * A series of data points kept in the order they were added. Their shapes are drawn in one pass
 * and their labels in another.
 */
package com.fr.chart.chartglyph;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系列
 */
public class DataSeries implements Serializable {

    private static final long serialVersionUID = 6519382043286437112L;

    /**
     * Fixed at construction; there is no setter.
     */
    private int seriesIndex;
    private String seriesName;
    private List dataPointList = new ArrayList();

    public DataSeries(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void addDataPoint(DataPoint dataPoint) {
        dataPointList.add(dataPoint);
    }

    public int getDataPointCount() {
        return dataPointList.size();
    }

    public DataPoint getDataPoint(int index) {
        // The index must be from 0 to count - 1, otherwise the list throws.
        return (DataPoint) dataPointList.get(index);
    }

    /**
     * 画各数据点的图形
     */
    public void draw(Graphics g, int resolution) {
        // Points without a shape are skipped.
        for (int i = 0; i < getDataPointCount(); i++) {
            Glyph glyph = getDataPoint(i).getDrawImpl();
            if (glyph != null) {
                glyph.draw(g, resolution);
            }
        }
    }

    /**
     * 画各数据点的标签
     */
    public void drawLabel(Graphics g, int resolution) {
        // Labels are painted only here and not by draw, so they can be painted after the shapes of
        // every series.
        for (int i = 0; i < getDataPointCount(); i++) {
            TextGlyph label = getDataPoint(i).getDataLabel();
            if (label != null) {
                label.draw(g, resolution);
            }
        }
    }
}
