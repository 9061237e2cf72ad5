/*
 * Chart data with series, where each value is looked up by a series index and a category index.
 */
package com.fr.chart.chartdata;

/**
 * 有系列的图表数据: 值按[系列][类别]取
 */
public interface NormalData extends ChartData {

	public int getSeriesCount();

	public Object getSeriesOriginalLabel(int idx);

	public Object getSeriesPresentLabel(int idx);

	public Number getValueAt(int series, int category);

	public Number getDataValue(int series, int category);
}
