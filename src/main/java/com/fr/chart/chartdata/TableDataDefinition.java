/*
 * Turns a data set result into chart data. When that data is a TopChartData, it trims it to the
 * first categories and series, drops all-null ones, limits oversize data and applies display
 * names. The subclass builds the raw chart data, and the settings kept here drive the later steps.
 * Only the trim settings are saved, as attributes on a tag the subclass opens.
 */
package com.fr.chart.chartdata;

import com.fr.base.present.Present;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * 数据集数据的定义: 由DataModel生成图表数据, 再按前N个类别和系列、空值、显示名处理
 */
public abstract class TableDataDefinition implements XMLReadable, Serializable {

	private static final long serialVersionUID = 6357240417153284931L;

	// 显示前几个类别和系列, -1表示全部
	private int topCate = -1;
	private int topSeries = -1;
	// 为true舍弃其余的类别(系列), 为false合并为一个"其他"
	private boolean discardOtherCate = false;
	private boolean discardOtherSeries = false;
	// 为true删除值全为空的类别(系列)
	private boolean discardNullCate = false;
	private boolean discardNullSeries = false;
	/**
	 * Display name settings are set in code only. writeXML and readXML skip them, so they do not
	 * survive a save and reload.
	 */
	private Present categoryPresent;
	private Present seriesPresent;

	/**
	 * 由数据集结果生成图表数据
	 */
	public abstract ChartData createChartData(DataModel dm);

	/**
	 * 生成图表数据, 图表数据是TopChartData时再依次舍弃其余部分、过滤过多的数据、重命名
	 */
	public ChartData createChartData(DataModel dm, Calculator calculator) {
		ChartData chartData = createChartData(dm);
		// Any other chart data type comes back as built, with none of these settings applied.
		if (chartData instanceof TopChartData) {
			TopChartData top = (TopChartData) chartData;
			// The order is fixed: trimming first, then the huge-data step, then renaming on the
			// result.
			top.dealDiscard(topCate, topSeries, discardOtherCate, discardOtherSeries, discardNullCate, discardNullSeries);
			top.dealHugeData();
			top.dealPresent(categoryPresent, seriesPresent, calculator);
		}
		return chartData;
	}

	public int getTopCate() {
		return topCate;
	}

	public void setTopCate(int topCate) {
		this.topCate = topCate;
	}

	public void setTopSeries(int topSeries) {
		this.topSeries = topSeries;
	}

	public void setDiscardOtherCate(boolean discardOtherCate) {
		this.discardOtherCate = discardOtherCate;
	}

	public void setDiscardOtherSeries(boolean discardOtherSeries) {
		this.discardOtherSeries = discardOtherSeries;
	}

	public void setDiscardNullCate(boolean discardNullCate) {
		this.discardNullCate = discardNullCate;
	}

	public boolean isDiscardNullSeries() {
		return discardNullSeries;
	}

	public void setDiscardNullSeries(boolean discardNullSeries) {
		this.discardNullSeries = discardNullSeries;
	}

	public void setCategoryPresent(Present categoryPresent) {
		this.categoryPresent = categoryPresent;
	}

	public void setSeriesPresent(Present seriesPresent) {
		this.seriesPresent = seriesPresent;
	}

	/**
	 * 写在子类已打开的标签上, 显示名(Present)不保存
	 */
	public void writeXML(XMLPrintWriter writer) {
		// Writes attributes only, so the caller must already have started its tag and must end it
		// itself.
		writer.attr("topCate", topCate).attr("topSeries", topSeries)
				.attr("discardOtherCate", discardOtherCate).attr("discardOtherSeries", discardOtherSeries)
				.attr("discardNullCate", discardNullCate).attr("discardNullSeries", discardNullSeries);
	}

	public void readXML(XMLableReader reader) {
		// Missing attributes fall back to the field defaults: -1, meaning all, for the counts and
		// false for the flags.
		if (!reader.isChildNode()) {
			topCate = reader.getAttrAsInt("topCate", -1);
			topSeries = reader.getAttrAsInt("topSeries", -1);
			discardOtherCate = reader.getAttrAsBoolean("discardOtherCate", false);
			discardOtherSeries = reader.getAttrAsBoolean("discardOtherSeries", false);
			discardNullCate = reader.getAttrAsBoolean("discardNullCate", false);
			discardNullSeries = reader.getAttrAsBoolean("discardNullSeries", false);
		}
	}
}
