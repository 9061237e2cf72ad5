package com.fr.chart.chartattr;

import com.fr.chart.chartdata.ChartData;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartdata.NormalData;

/**
 * 图表数据的转换
 */
public class ChartXMLUtils {

	/**
	 * 转为仪表盘数据: MeterChartData as is; otherwise one value a category from the first series
	 * (none when the data has no series), keeping the original and the present category labels.
	 * @param chartData 图表数据
	 * @return 仪表盘数据
	 */
	public static MeterChartData chartData4Meter(final ChartData chartData) {
		if (chartData instanceof MeterChartData) {
			return (MeterChartData) chartData;
		}
		int count = chartData.getCategoryLabelCount();
		Object[] categories = new Object[count];
		Object[] values = new Object[count];
		for (int i = 0; i < count; i++) {
			categories[i] = chartData.getCategoryOriginalLabel(i);
			if (chartData instanceof NormalData && ((NormalData) chartData).getSeriesCount() > 0) {
				values[i] = ((NormalData) chartData).getValueAt(0, i);
			}
		}
		return new MeterChartData(categories, values) {
			public Object getCategoryPresentLabel(int idx) {
				return chartData.getCategoryPresentLabel(idx);
			}
		};
	}
}
