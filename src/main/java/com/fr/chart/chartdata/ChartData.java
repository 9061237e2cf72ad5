package com.fr.chart.chartdata;

/**
 * 图表数据: 类别标签
 */
public interface ChartData {

	/**
	 * 类别个数
	 */
	public int getCategoryLabelCount();

	/**
	 * 第idx个类别的原始标签
	 */
	public Object getCategoryOriginalLabel(int idx);

	/**
	 * 第idx个类别的显示标签(重命名后)
	 */
	public Object getCategoryPresentLabel(int idx);
}
