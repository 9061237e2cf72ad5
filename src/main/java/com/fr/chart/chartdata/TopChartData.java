/*
 * Base for chart data that keeps category and series present labels beside the original labels
 * held by subclasses, and shares the helpers that trim, merge and convert values.
 * getCategoryPresentLabel prefers a stored present label and falls back to
 * getCategoryOriginalLabel. Subclasses implement the present, huge-data and discard steps; the
 * discard helpers edit Lists in place, and getObjectNumber turns a cell into a Number by trying
 * numbers, dates and then parsed text. Equality compares only the two present label lists.
 */
package com.fr.chart.chartdata;

import com.fr.base.Utils;
import com.fr.base.present.Present;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.ChartConstants;
import com.fr.data.util.function.SumFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.DateUtils;
import com.fr.general.Inter;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * 图表数据接口（图表类型接口）
 */
public abstract class TopChartData implements ChartData {

    public static final String XML_TAG = "TopChartData";
	
	/**
	 * Subclasses such as NormalChartData start averaging categories once their count reaches this.
	 */
	protected static final int HUGE_DATA = 1000;
	
	/**
	 * 类别重命名列表（因为即使横坐标是时间类型，最后拿的值也是String的字符串）
	 */
	protected List categoryPresentList = new ArrayList();

	/**
	 * 系列重命名列表（因为即使横坐标是时间类型，最后拿的值也是String的字符串）
	 */
	protected List seriesPresentList = new ArrayList();

	public void clearSeries() {
		seriesPresentList.clear();
	}
	
	public void addSeriesPresent(Object obj) {
		seriesPresentList.add(obj);
	}
	
	public void addCategoryPresent(Object obj) {
		categoryPresentList.add(obj);
	}
	
	public void clearCate() {
		categoryPresentList.clear();
	}
	
	@Override
	public Object getCategoryPresentLabel(int idx) {
		if(categoryPresentList != null && idx < categoryPresentList.size()) {
			return categoryPresentList.get(idx);
		}
		
		return getCategoryOriginalLabel(idx);
	}

	protected abstract void dealPresent(Present categoryPresent,
			Present seriesPresent, Calculator cal);

	/**
	 * 过滤长得很的数据
	 */
	protected abstract void dealHugeData();

	protected abstract void dealDiscard(int categoryCount, int seriesCount,
			boolean isOtherCategoryAsLabels, boolean isOtherSeriesAsLabels,
			boolean nullAsZeroCategory, boolean nullAsZeroSeries);
	
	/**
	 * 用于模拟数据情况
	 */
	public abstract AbstractTableModel createTableModel4Demo();

	

	/**
	 * values2D holds one List of category values per series and is edited in place. Its width is
	 * taken from the first row, and -1 counts mean all. With other_2_series false, the extra
	 * series are folded backwards by summing. For example, 5 series with count 2 leave rows 0 and
	 * 1, plus row 2 holding the sum of rows 2..4.
	 */
	protected void dealDiscardOther2DValue(int categoryCount, int seriesCount, boolean other_2_category,
	        boolean other_2_series, List values2D) {
		int seriesLabelCount = values2D.size();
		int categoryLabelCount =  seriesLabelCount > 0 ? ((List) values2D.get(0)).size(): 0;
		
		// A count of -1, or one not below the available size, keeps everything; categoryCount 3
		// with 5 categories gives 3.
		int realCategoryCount = (categoryCount != -1 && categoryCount < categoryLabelCount) ? categoryCount : categoryLabelCount;
		int realSeriesCount = (seriesCount != -1 && seriesCount < seriesLabelCount) ? seriesCount : seriesLabelCount;	
		
		//舍弃其余部分的数据
		if (other_2_series) {
			for (int i = seriesLabelCount - 1; i >= realSeriesCount && i < values2D.size(); i--) {
				values2D.remove(i);
			}
		} else {
			for (int i = seriesLabelCount - 1; i > realSeriesCount && i < values2D.size(); i--) {
				List temp = (List) values2D.remove(i);
				List preValuesList = (List) values2D.get(i - 1);	
				
				SumFunction fun = new SumFunction();
				// Each cell j becomes the sum of the removed row's cell and the previous row's
				// cell; remove(j) then add(j) puts the sum back in the same column.
				for (int j = 0; preValuesList != null && j < preValuesList.size(); j++) {
					//把除去"其他"部分的其余部分，归合为一个系列，值相加
					fun.reset();
					if(j < temp.size()){
						fun.addData(temp.get(j));
					}
					if(j < preValuesList.size()){
						fun.addData(preValuesList.remove(j));
					}
					if(realSeriesCount != seriesLabelCount) {
						preValuesList.add(j, fun.getResult());	
					}
				}
			}
		}

		if (other_2_category) {
			for (int i = 0; i < realSeriesCount && i < values2D.size(); i++) {
				List values = (List) values2D.get(i);

				for (int j = categoryLabelCount - 1; j >= realCategoryCount && values != null && j < values.size(); j--) {
					values.remove(j);
				}
			}
		} else {
			for (int i = 0; i < values2D.size(); i++) {
				List values = (List) values2D.get(i);
				
				SumFunction fun = new SumFunction();
				// Trailing categories are removed from the end and summed, and the sum is appended
				// as one new last cell; row [1,2,3,4] with count 2 becomes [1,2,7].
				for (int j = categoryLabelCount - 1; j >= realCategoryCount && values != null && j < values.size(); j--) {
					fun.addData(values.remove(j));
				}
				if(realCategoryCount != categoryLabelCount && values != null) {
					values.add(fun.getResult());
				}
			}
		}		
	}

	/**
	 * 包括series和category list的操作
	 */
	protected void dealDiscardOtherList(int realCount, boolean otherAsLabels,
			List seriesList, boolean genSubString) {
		int length = seriesList.size();
		// A count of -1, or one larger than the list, keeps all items.
		int keptCount = (realCount == -1 || realCount > length) ? length : realCount;

		if (otherAsLabels) {
			// 舍弃其余部分的数据
			for (int i = length - 1; i >= keptCount; i--) {
				seriesList.remove(i);
			}
		} else {
			// With genSubString, the dropped tail is replaced by one localized text from
			// Inter.getLocText; otherwise the tail items are summed into one appended value.
			if (genSubString) {
				// 规定把其余部分合并为一个以“其余 ”为落款的类别
				for (int i = length - 1; i >= keptCount; i--) {
					seriesList.remove(i);
				}
				
				if(keptCount != length) {
					seriesList.add(Inter.getLocText("ParameterD-The_Other"));
				}
				
			} else {
				SumFunction fun = new SumFunction();

				for (int i = length - 1; i >= keptCount; i--) {
					fun.addData(seriesList.remove(i));
				}
				
				if(keptCount != length) {
					seriesList.add(fun.getResult());
				}
			}
		}
	}

	protected Number getDataValue(int series, int category, Object[][] value2D) {
		
		// A negative series, a missing grid or a short row gives null instead of an exception.
		if ((value2D != null && value2D.length > series) && (series >= 0)) {
			Object[] values = value2D[series];
			if (values.length <= category) {
				return null;
			}
			return getObjectNumber(category, values);
		}
		return null;
	}
	
	protected Number getObjectNumber(int index, Object[] values) {
		if (values == null || index >= values.length) {
			return null;
		}
		Object obj = values[index];
		
		if (obj instanceof Number) {
			return (Number) obj;
		}
		
		if (obj == null) {
			return null;
		}
		
		Number number = Utils.objectToNumber(obj, true);
		if (number != null) {
			return number; 
		}

		// A value that is not a number but reads as a date becomes its ChartBaseUtils.date2Int
		// value for ChartConstants.SECOND_TYPE, as a Double, so date cells can be plotted.
		Date date = DateUtils.object2Date(obj, true);
		if(date != null){
			return new Double(ChartBaseUtils.date2Int(date, ChartConstants.SECOND_TYPE));
		}
		
		// Text that is neither a number nor a date gets one last Double.valueOf try and yields
		// null if that fails.
		try {
			return Double.valueOf(obj.toString());
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	/**
	 * 判断两个类是否相等，包括变量值都要相等
	 */
	public boolean equals(Object obj){
		// Only the present label lists are compared, so two objects with different data but equal
		// present labels are equal.
		return obj instanceof TopChartData && ComparatorUtils.equals(((TopChartData)obj).seriesPresentList, this.seriesPresentList) &&
		ComparatorUtils.equals(((TopChartData)obj).categoryPresentList, this.categoryPresentList);
	}
	
	
}
