/*
 * Holds one plotted value with its category and series, its drawn shape and its data label. As a
 * Result, it lets a condition read its series or category index, its names or its value, so
 * conditional attributes can be matched point by point. toJSONObject gives its data for output.
 */
package com.fr.chart.chartglyph;

import com.fr.chart.base.ChartConstants;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.Condition;
import com.fr.data.condition.Result;
import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据点
 */
public class DataPoint implements Result, Serializable {

    private static final long serialVersionUID = 3356287126340961485L;

    /**
     * Has only a setter; it is read through toResult.
     */
    private int categoryIndex;
    private int seriesIndex;
    private String categoryName;
    private String categoryOriginalName;
    private String seriesName;
    private String seriesOriginalName;
    /**
     * A double cannot be null, so valueIsNull marks a missing value. Plot's label step skips
     * points with that flag set.
     */
    private double value;
    private boolean valueIsNull = false;
    private double percentValue;
    /**
     * When null, DataSeries.draw draws nothing for this point.
     */
    private Glyph drawImpl;
    private TextGlyph dataLabel;

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryOriginalName() {
        return categoryOriginalName;
    }

    public void setCategoryOriginalName(String categoryOriginalName) {
        this.categoryOriginalName = categoryOriginalName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesOriginalName(String seriesOriginalName) {
        this.seriesOriginalName = seriesOriginalName;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isValueIsNull() {
        return valueIsNull;
    }

    public void setValueIsNull(boolean valueIsNull) {
        this.valueIsNull = valueIsNull;
    }

    public double getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(double percentValue) {
        this.percentValue = percentValue;
    }

    public Glyph getDrawImpl() {
        return drawImpl;
    }

    public void setDrawImpl(Glyph drawImpl) {
        this.drawImpl = drawImpl;
    }

    public TextGlyph getDataLabel() {
        return dataLabel;
    }

    public void setDataLabel(TextGlyph dataLabel) {
        this.dataLabel = dataLabel;
    }

    /**
     * 数据点的数据
     */
    public JSONObject toJSONObject() throws JSONException {
        // The value is written even when valueIsNull is set. Null names drop their keys, because
        // org.json removes a key that is put with null.
        return new JSONObject().put("category", categoryName).put("series", seriesName)
                .put("value", value).put("valueIsNull", valueIsNull).put("percent", percentValue);
    }

    public boolean evalWithCondition(Condition condition, Calculator calculator) {
        // A null condition never matches.
        return condition == null ? false : condition.eval(this, calculator);
    }

    /**
     * 条件列对应的值; indexes are shown from 1
     */
    public Object toResult(CommonCondition condition) {
        String column = condition.getColumnName();
        if (ComparatorUtils.equals(column, ChartConstants.SERIES_INDEX)) {
            // Indexes are stored from 0, so series index 0 yields 1.
            return new Integer(seriesIndex + 1);
        } else if (ComparatorUtils.equals(column, ChartConstants.CATEGORY_INDEX)) {
            return new Integer(categoryIndex + 1);
        } else if (ComparatorUtils.equals(column, ChartConstants.SERIES_NAME)) {
            return seriesName;
        } else if (ComparatorUtils.equals(column, ChartConstants.CATEGORY_NAME)) {
            return categoryName;
        } else if (ComparatorUtils.equals(column, ChartConstants.VALUE)) {
            return new Double(value);
        }
        // A column with none of these names yields the point itself.
        return this;
    }
}
