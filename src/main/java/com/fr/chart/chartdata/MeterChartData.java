/*
 * Meter chart data built from parallel arrays of categories and values. An out-of-range index or a
 * null array gives "" for a label and null for a value.
 */
package com.fr.chart.chartdata;

import com.fr.base.Utils;

/**
 * 仪表盘的图表数据: 每个类别一个值
 */
public class MeterChartData implements ChartData {

	private Object[] categories;
	private Object[] values;

	public MeterChartData(Object[] categories, Object[] values) {
		this.categories = categories;
		this.values = values;
	}

	public int getCategoryLabelCount() {
		return categories == null ? 0 : categories.length;
	}

	public Object getCategoryOriginalLabel(int idx) {
		return categories != null && idx >= 0 && idx < categories.length ? categories[idx] : "";
	}

	/**
	 * Nothing is renamed here, so the present label equals the original one.
	 */
	public Object getCategoryPresentLabel(int idx) {
		return getCategoryOriginalLabel(idx);
	}

	/**
	 * 第idx个类别的值, 不是数字时为null
	 */
	public Number getValue(int idx) {
		return values != null && idx >= 0 && idx < values.length ? Utils.objectToNumber(values[idx], true) : null;
	}
}
