/*
 * Base for chart plots. It keeps the ordered data series, the shared condition collection, an
 * optional background and border colour, and turns them into drawing and JSON. Subclasses lay out
 * axes and data points through the two abstract layout methods and name themselves with
 * getPlotGlyphType. createColors4Series gives each series its fallback colour, and drawInfo paints
 * the frame in the parent's coordinates.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.ChartConstants;
import com.fr.general.Background;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绘图区
 */
public abstract class PlotGlyph extends Glyph {

    private static final long serialVersionUID = -2467109547264834187L;

    /**
     * Holds DataSeries in insertion order; getSeries casts by index, so only DataSeries may be
     * added.
     */
    private List seriesList = new ArrayList();
    /**
     * Shared by all data points of this plot when picking condition attributes.
     */
    private ConditionCollection conditionCollection = new ConditionCollection();
    /**
     * Either this or borderColor may be null, in which case drawInfo skips that part.
     */
    private Background background;
    private Color borderColor;

    public void addSeries(DataSeries series) {
        seriesList.add(series);
    }

    public int getSeriesSize() {
        return seriesList.size();
    }

    public DataSeries getSeries(int index) {
        return (DataSeries) seriesList.get(index);
    }

    public ConditionCollection getConditionCollection() {
        return conditionCollection;
    }

    public void setConditionCollection(ConditionCollection conditionCollection) {
        this.conditionCollection = conditionCollection;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * 每个系列的颜色, the default palette with the index wrapped
     */
    public Color[] createColors4Series() {
        Color[] colors = new Color[getSeriesSize()];
        for (int i = 0; i < colors.length; i++) {
            // Wraps around the palette, so series i gets colour i modulo the palette length; the
            // array length equals the series count.
            colors[i] = ChartConstants.CHART_COLOR_ARRAY[i % ChartConstants.CHART_COLOR_ARRAY.length];
        }
        return colors;
    }

    /**
     * 画绘图区的背景和边框, in the parent's coordinates
     */
    public void drawInfo(Graphics g) {
        if (background != null) {
            // The background is painted first, so the border lies on top of it.
            background.paint(g, getBounds());
        }
        if (borderColor != null) {
            Graphics2D g2d = (Graphics2D) g;
            // The colour is restored so later drawing is unaffected.
            Color oldColor = g2d.getColor();
            g2d.setColor(borderColor);
            g2d.draw(getBounds());
            g2d.setColor(oldColor);
        }
    }

    /**
     * 绘图区的位置和各系列的数据点
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        Rectangle2D bounds = getBounds();
        // Bounds are written as getBounds gives them, in the parent's coordinates.
        jo.put("bounds", new JSONObject().put("x", bounds.getX()).put("y", bounds.getY())
                .put("width", bounds.getWidth()).put("height", bounds.getHeight()));
        JSONArray series = new JSONArray();
        for (int i = 0; i < getSeriesSize(); i++) {
            DataSeries ds = getSeries(i);
            JSONArray points = new JSONArray();
            for (int j = 0; j < ds.getDataPointCount(); j++) {
                points.put(ds.getDataPoint(j).toJSONObject());
            }
            // Each series gives its index, its name and its points' JSON in point order.
            series.put(new JSONObject().put("index", ds.getSeriesIndex()).put("name", ds.getSeriesName()).put("points", points));
        }
        jo.put("series", series);
        return jo;
    }

    /**
     * 布局坐标轴
     */
    public abstract void layoutAxisGlyph(int resolution);

    /**
     * 布局各系列的数据点
     */
    public abstract void layoutDataSeriesGlyph(int resolution);

    public abstract String getPlotGlyphType();
}
