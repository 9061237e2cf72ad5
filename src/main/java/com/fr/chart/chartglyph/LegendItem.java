/*
 * A legend entry made of a text label and an optional marker. With a null marker, LegendGlyph
 * draws the label alone and leaves the marker space empty.
 */
package com.fr.chart.chartglyph;

/**
 * 图例项: a marker and a label
 */
public class LegendItem {

    private String label;
    private LineMarkerIcon lineMarkerIcon;

    public LegendItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public LineMarkerIcon getLineMarkerIcon() {
        return lineMarkerIcon;
    }

    public void setLineMarkerIcon(LineMarkerIcon lineMarkerIcon) {
        this.lineMarkerIcon = lineMarkerIcon;
    }
}
