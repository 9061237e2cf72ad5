/*
 * Base for chart plot settings: it holds the legend, an optional data label template and condition
 * attributes. install4PlotGlyph hands the conditions to a plot glyph and lets the subclass add
 * series, and createDataPointLabel then fills point labels from the template. readXML and writeXML
 * save whether a legend exists and the template, but not the conditions. Subclasses supply the
 * glyph, the series and the data pane name.
 */
package com.fr.chart.chartattr;

import com.fr.base.MOD_COLUMN_ROW;
import com.fr.base.Utils;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.DataPoint;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.TextGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 绘图区属性: legend, data label template and conditions
 */
public abstract class Plot implements Serializable, XMLable {

    private static final long serialVersionUID = 2306184129431784352L;

    /**
     * Null means no legend: writeXML then omits the Legend tag, and reading such XML leaves the
     * legend null again.
     */
    private Legend legend = new Legend();
    // 数据标签模板, null: no labels
    private String dataLabelTemplate;
    /**
     * Not saved to XML and not compared in equals. clone gives the copy its own collection.
     */
    private ConditionCollection conditionCollection = new ConditionCollection();

    /**
     * 按图表数据生成绘图区
     */
    public abstract PlotGlyph createPlotGlyph(ChartData chartData);

    protected abstract void addSeries2PlotGlyph(PlotGlyph plotGlyph, ChartData chartData);

    public abstract String getPlotDataPaneName();

    /**
     * 把条件属性交给绘图区, 并添加系列
     */
    public void install4PlotGlyph(PlotGlyph plotGlyph, ChartData chartData) {
        // Conditions go to the glyph before the subclass adds its series.
        plotGlyph.setConditionCollection(conditionCollection);
        addSeries2PlotGlyph(plotGlyph, chartData);
    }

    protected void createDataPointLabel(PlotGlyph plotGlyph) {
        createDataLabel4EverySeries(plotGlyph);
    }

    /**
     * 按模板为每个有值的数据点生成标签
     */
    protected void createDataLabel4EverySeries(PlotGlyph plotGlyph) {
        // Without a template no label is set, and any labels already on the points stay.
        if (dataLabelTemplate == null) {
            return;
        }
        // Shows at most two decimals and drops trailing zeros: 3.14159 gives "3.14" and 3.0 gives
        // "3". The percent format multiplies by 100, so 0.256 gives "25.6%".
        DecimalFormat valueFormat = new DecimalFormat("#.##");
        DecimalFormat percentFormat = new DecimalFormat("#.##%");
        for (int i = 0; i < plotGlyph.getSeriesSize(); i++) {
            DataSeries series = plotGlyph.getSeries(i);
            for (int j = 0; j < series.getDataPointCount(); j++) {
                DataPoint dp = series.getDataPoint(j);
                // Points whose value is null get no label and keep whatever label they had before.
                if (dp.isValueIsNull()) {
                    continue;
                }
                String text = Utils.replace(dataLabelTemplate, ChartConstants.VALUE_PARA, valueFormat.format(dp.getValue()));
                text = Utils.replace(text, ChartConstants.CATEGORY_PARA, Utils.objectToString(dp.getCategoryName()));
                text = Utils.replace(text, ChartConstants.SERIES_PARA, Utils.objectToString(dp.getSeriesName()));
                text = Utils.replace(text, ChartConstants.PERCENT_PARA, percentFormat.format(dp.getPercentValue()));
                // The break-line placeholder is replaced last and becomes a newline in the label
                // text.
                text = Utils.replace(text, ChartConstants.BREAKLINE_PARA, "\n");
                dp.setDataLabel(new TextGlyph(text, null));
            }
        }
    }

    public void setDataLabelTemplate(String dataLabelTemplate) {
        this.dataLabelTemplate = dataLabelTemplate;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setLegend(Legend legend) {
        this.legend = legend;
    }

    /**
     * 不显示图例
     */
    public void resetNullLegendAttr() {
        legend = null;
    }

    public ConditionCollection getConditionCollection() {
        return conditionCollection;
    }

    /**
     * 清空条件属性, 并还原之前图表的图例
     */
    public void clearConditionAttrAndRenewLegend(Plot plot) {
        conditionCollection.clearConditionAttr();
        if (plot != null) {
            // The given plot's legend object is shared, not copied. A null plot leaves the current
            // legend unchanged.
            legend = plot.getLegend();
        }
    }

    public DataSeries createDataSeries(int seriesIndex) {
        return new DataSeries(seriesIndex);
    }

    public DataPoint createDataPoint() {
        return new DataPoint();
    }

    /**
     * 计算公式; the base plot holds none
     */
    public void dealFormula(Calculator calculator) {
    }

    /**
     * 移动公式中的行列; the base plot holds none
     */
    public void modFormulaString(MOD_COLUMN_ROW cr) {
    }

    public void readXML(XMLableReader reader) {
        // Called once per node. The root node clears the legend and only a following Legend child
        // creates one again, so XML without that tag loads with no legend.
        if (!reader.isChildNode()) {
            legend = null;
        } else if ("Legend".equals(reader.getTagName())) {
            legend = new Legend();
        } else if (ChartConstants.XML_TAG.equals(reader.getTagName())) {
            dataLabelTemplate = reader.getAttrAsString("template", null);
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        if (legend != null) {
            writer.startTAG("Legend").end();
        }
        if (dataLabelTemplate != null) {
            writer.startTAG(ChartConstants.XML_TAG).attr("template", dataLabelTemplate).end();
        }
    }

    public boolean equals(Object obj) {
        // Conditions are not compared. Because Legend.equals accepts any Legend, legend contents
        // never make two plots differ.
        return obj instanceof Plot && ComparatorUtils.equals(legend, ((Plot) obj).legend)
                && ComparatorUtils.equals(dataLabelTemplate, ((Plot) obj).dataLabelTemplate);
    }

    public Object clone() throws CloneNotSupportedException {
        Plot cloned = (Plot) super.clone();
        // The copy gets its own condition list, so clearing conditions on one plot leaves the
        // other unchanged. The legend object is still shared.
        cloned.conditionCollection = (ConditionCollection) conditionCollection.clone();
        return cloned;
    }
}
