/*
 * Holds chart data as a category array, a series array and a grid where series_value_2D[s][c] is
 * the value of series s at category c. Reads fall back without throwing: out-of-range labels give
 * "" and missing cells give null. The inherited steps reshape the arrays in place: dealDiscard
 * drops all-empty rows and columns and trims to counts, dealHugeData averages long category runs
 * down, and dealPresent fills the present label lists from the original labels.
 */
package com.fr.chart.chartdata;

import com.fr.base.Utils;
import com.fr.base.present.Present;
import com.fr.data.util.function.AverageFunction;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class NormalChartData extends TopChartData implements NormalData {
    public static final String XML_TAG = "ReportChartData";

    private Object[] category_array = null;
    private Object[] series_array = null;
    private Object[][] series_value_2D = null;
		

	public NormalChartData() {

	}

	public NormalChartData(Object[] category, Object[] series,
			Object[][] values2D) {
		setCategory_array(category);
		setSeries_array(series);
		setSeries_value_2D(values2D);
	}

    @Override
	public Object getCategoryOriginalLabel(int idx) {
		if(getCategory_array() != null && getCategory_array().length > idx){
			return getCategory_array()[idx];
		}else{
			return "";
		}
	}
	
	@Override
    public int getCategoryLabelCount() {
		return getCategory_array() == null ? 0 : getCategory_array().length;
	}
	
	@Override
    public int getSeriesCount() {
		return getSeries_array() == null ? 0 : getSeries_array().length;
	}
	
	@Override
    public Object getSeriesPresentLabel(int idx) {
		// Present labels set by dealPresent take precedence over the originals; beyond their
		// range, or for a negative idx, the original series label is used.
		if(seriesPresentList != null && idx < seriesPresentList.size() && idx >= 0) {
			return seriesPresentList.get(idx);
		}
		
		return getSeriesOriginalLabel(idx);
	}
	
	@Override
    public Object getSeriesOriginalLabel(int idx){
		if(getSeries_array() != null
                && getSeries_array().length > idx
                && idx >= 0){
			return getSeries_array()[idx];
		}else{
			return "";
		}
	}
	
	@Override
    public Number getValueAt(int series, int category) {
		return getDataValue(series, category);
	}

	public void setCategory_array(Object[] category_array) {
		this.category_array = category_array;
	}

	public Object[] getCategory_array() {
		return category_array;
	}

	public void setSeries_array(Object[] series_array) {
		this.series_array = series_array;
	}

	public Object[] getSeries_array() {
		return series_array;
	}

	public void setSeries_value_2D(Object[][] series_value_2D) {
		this.series_value_2D = series_value_2D;
	}

	public Object[][] getSeries_value_2D() {
		return series_value_2D;
	}

	
	@Override
    public Number getDataValue(int series, int category) {
		return dealDataObject2Number(getDataObject(series, category));
	}
	
	private Object getDataObject(int series, int category) {
		if((getSeries_value_2D() != null && getSeries_value_2D().length > series) && (series >= 0)){
			Object[] values = getSeries_value_2D()[series];
			// A row shorter than the category count yields null for its missing cells instead of
			// throwing.
			if(values.length <= category){
				return null;
			}
			return values[category];
		}
		return null;
	}
	
	/**
	 * Conversion order: a Number is returned as is, null stays null, then Utils.objectToNumber is
	 * tried and finally Double.valueOf on the text, with null if both fail; unlike getObjectNumber
	 * in TopChartData, dates are not converted.
	 */
	private Number dealDataObject2Number(Object obj) {
		if(obj instanceof Number) {
			return (Number)obj;
		}
        if (obj == null) {
            return null;
        }
        Number number = Utils.objectToNumber(obj, true);
		if (number != null) {
			return number; 
		}

		try {
			return Double.valueOf(obj.toString());
		} catch (NumberFormatException e) {
			return null;
		}
	}


	/**
	 * 舍弃部分数据
	 * @param categoryCount 类别显示类别长度
	 * @param seriesCount 系列显示类别长度
	 * @param other_2_category 为true,表示舍弃其余部分，为false，表示其余部分合并为一个类别
	 * @param other_2_series 为true,表示舍弃其余部分，为false，表示其余部分合并为一个系列
	 * @param nullAsZeroCategory 为true,表示删除值全为空的类别
	 * @param nullAsZeroSeries 为true,表示删除值全为空的系列
	 */
	@Override
    protected void dealDiscard(int categoryCount, int seriesCount, boolean other_2_category, boolean other_2_series, boolean nullAsZeroCategory, boolean nullAsZeroSeries){
		
		// With no null removal and both counts -1, nothing would change, so the arrays are left
		// untouched.
		if (!nullAsZeroCategory && !nullAsZeroSeries && categoryCount == -1 && seriesCount == -1){
			return ;
		}
		//category_array和series_array不是List的实例， 而是list.toArray()的返回结果。
		List categoryList = new ArrayList(Arrays.asList(category_array));
		List seriesList = new ArrayList(Arrays.asList(series_array));
		List values2D = new ArrayList();	
		
		// Each flag starts true and stays true only while every cell seen in that row or column
		// fails Utils.objectToNumber; a category column that no row reaches stays true.
		boolean genNullCategory[] = new boolean[categoryList.size()];
		Arrays.fill(genNullCategory, true);
		boolean genNullSeries[] = new boolean[seriesList.size()];
		Arrays.fill(genNullSeries, true);
		
		for (int i = 0; i < series_value_2D.length; i++) {
			List subList = new ArrayList();
			values2D.add(subList);
			for (int j = 0; j < series_value_2D[i].length; j++) {
				subList.add(series_value_2D[i][j]);
				
				boolean isNull = Utils.objectToNumber(series_value_2D[i][j], true) == null;
				
				if (i < genNullSeries.length) {
					genNullSeries[i] = genNullSeries[i] && isNull;
				}
				if (j < genNullCategory.length) {
					genNullCategory[j] = genNullCategory[j] && isNull;
				}
			}
		}
		
		// Empty rows and columns go first, so the category and series counts then apply to what is
		// left.
		removeNullCateAndNullSeries(nullAsZeroCategory, nullAsZeroSeries, genNullCategory, 
				genNullSeries, values2D, seriesList, categoryList);

		// Values are trimmed before labels with the same counts; when parts are merged, the values
		// gain one summed cell or row and the label lists gain one localized other label, so
		// lengths stay equal.
		dealDiscardOther2DValue(categoryCount, seriesCount, other_2_category, other_2_series, values2D);
		dealDiscardOtherList(seriesCount, other_2_series, seriesList, true);
		dealDiscardOtherList(categoryCount, other_2_category, categoryList, true);
		
		// Each List row is turned back into an array at the same position: remove(i) then add(i)
		// keeps size and order.
		for(int i = 0; i < values2D.size(); i++) {
			values2D.add(i, ((List) values2D.remove(i)).toArray());
		}
		category_array = categoryList.toArray();
		series_array = seriesList.toArray();
		series_value_2D = (Object[][])values2D.toArray(new Object[values2D.size()][]);
	}

    /*
     * 删除所有为空的类别和系列。
     */
    private void removeNullCateAndNullSeries(boolean nullAsZeroCategory,
			boolean nullAsZeroSeries, boolean[] genNullCategory,
			boolean[] genNullSeries, List values2D, List seriesList,
			List categoryList) {
		
		if (nullAsZeroSeries) {
			// Removal runs from the highest index down, so removing one entry does not shift those
			// still to be checked.
			for (int i = genNullSeries.length - 1; i >= 0; i--) {
				if (genNullSeries[i]) {
					seriesList.remove(i);
					values2D.remove(i);
				}
			}
		}
		
		if (nullAsZeroCategory) {
			for (int i = genNullCategory.length - 1; i >= 0; i--) {
				if (genNullCategory[i]) {
					categoryList.remove(i);
					// A removed category drops its cell from every remaining row, keeping the
					// columns aligned with categoryList.
					for (int j = 0; j < values2D.size(); j++) {
						((List) values2D.get(j)).remove(i);
					}
				}
			}
		} 
	}

	@Override
    protected void dealPresent(Present categoryPresent, Present seriesPresent,
			Calculator calculator) {
		// Each present label is the string form of the Present result for the original label at
		// the same index; a null Present leaves that list as it was.
		if(categoryPresent != null){
			clearCate();
			for(int i = 0; i < getCategoryLabelCount(); i ++){
				addCategoryPresent(categoryPresent.present(getCategoryOriginalLabel(i), calculator).toString());
			}
		}
		
		if( seriesPresent != null){
			clearSeries();
			for(int i = 0; i < getSeriesCount(); i++){
				addSeriesPresent(seriesPresent.present(getSeriesOriginalLabel(i), calculator).toString());
			}
		}
		
	}	
	
	/**
	 * 过滤数据（可视化）
	 * 
	 */
	@Override
    protected void dealHugeData() {
		
		//根据数据的密集程度进行过滤，过滤用average
		int length = category_array.length;
		// With HUGE_DATA 1000 and 2500 categories, step is ceil(2500/1000) = 3; each group of 3
		// values is averaged, with a shorter last group, giving 834 points, and each group keeps
		// the label of its last category; series_array is unchanged.
		if (length < HUGE_DATA) {
			return;
		}

		int step = (int) Math.ceil((double) length / HUGE_DATA);
		AverageFunction fun = new AverageFunction();
		
		List returnCategoryArray = new ArrayList();
		List returnValueArray2D = new ArrayList();
		
		//为series
		for (int i = 0; i < series_array.length; i++) {
			List subList = new ArrayList();
			returnValueArray2D.add(subList);
			fun.reset();
			//为category
			for (int j = 0; j < category_array.length; j++) {
				fun.addData(series_value_2D[i][j]);
				if (j == category_array.length - 1 || (j + 1) % step == 0) {
					subList.add(fun.getResult());
					fun.reset();
				}
			}
		}
		
		for (int j = 0; j < category_array.length; j++) {
			if (j == category_array.length - 1 || (j + 1) % step == 0) {
				returnCategoryArray.add(category_array[j]);
			}
		}
		
		for(int i = 0; i < returnValueArray2D.size(); i++) {
			returnValueArray2D.add(i, ((List)returnValueArray2D.remove(i)).toArray());
		}
		
		this.category_array = returnCategoryArray.toArray();
		this.series_value_2D = (Object[][])returnValueArray2D.toArray(new Object[returnValueArray2D.size()][]);
	}

	@Override
	public AbstractTableModel createTableModel4Demo() {
		
		// One series per row, with the series label in column 0 and category c in column c + 1;
		// column 0 has an empty header.
		AbstractTableModel model = new AbstractTableModel() {

			private static final long serialVersionUID = -6050790362043167442L;

			@Override
			public int getRowCount() {
				return NormalChartData.this.getSeriesCount();
			}
			
			@Override
			public String getColumnName(int columnIndex) {
				if(columnIndex == 0) {
					return "";
				}
				return NormalChartData.this.getCategoryOriginalLabel(columnIndex - 1).toString();
			}

			@Override
			public int getColumnCount() {
				
				return NormalChartData.this.getCategoryLabelCount() + 1;
			}

			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				
				if(columnIndex == 0) {
					return NormalChartData.this.getSeriesOriginalLabel(rowIndex);
				}
				
				return NormalChartData.this.getValueAt(rowIndex, columnIndex - 1);
			}
		};
		
		return model;
	}

	
}
